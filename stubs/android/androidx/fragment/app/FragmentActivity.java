/*
 * Stand-in for AndroidX fragment (not served here): an Activity that hosts fragments and hands
 * them activity and permission results that they asked for.
 */
package androidx.fragment.app;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;

public class FragmentActivity extends Activity {
    private final FragmentManager mFragmentManager = new FragmentManager(this);
    private final SparseArray<Fragment> mResultTargets = new SparseArray<>();

    public FragmentManager getSupportFragmentManager() {
        return mFragmentManager;
    }

    void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode) {
        mResultTargets.put(requestCode, fragment);
        startActivityForResult(intent, requestCode);
    }

    void requestPermissionsFromFragment(Fragment fragment, String[] permissions, int requestCode) {
        mResultTargets.put(requestCode, fragment);
        requestPermissions(permissions, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Fragment target = mResultTargets.get(requestCode);
        if (target != null) {
            mResultTargets.remove(requestCode);
            target.onActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Fragment target = mResultTargets.get(requestCode);
        if (target != null) {
            mResultTargets.remove(requestCode);
            target.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fragments only get resumed and paused here, with no start or stop. AndroidX also moves
        // them through onStart and onStop with the activity.
        mFragmentManager.resumeAll();
    }

    @Override
    protected void onPause() {
        mFragmentManager.pauseAll();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mFragmentManager.destroyAll();
        super.onDestroy();
    }
}
