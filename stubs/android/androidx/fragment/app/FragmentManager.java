/*
 * Stand-in for AndroidX fragment (not served here): adds a fragment's view to a container and
 * runs its lifecycle with the activity's.
 */
package androidx.fragment.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {
    private final FragmentActivity mActivity;
    private final List<Fragment> mAdded = new ArrayList<>();
    private boolean mResumed;

    FragmentManager(FragmentActivity activity) {
        mActivity = activity;
    }

    public List<Fragment> getFragments() {
        return new ArrayList<>(mAdded);
    }

    /** 创建碎片的视图并放进容器 */
    public void add(ViewGroup container, Fragment fragment) {
        // Attaches and creates the fragment and builds its view at once, with a null saved state.
        // AndroidX does this through a committed FragmentTransaction and passes any saved state.
        fragment.mActivity = mActivity;
        mAdded.add(fragment);
        fragment.onAttach(mActivity);
        fragment.onCreate(null);
        View view = fragment.onCreateView(LayoutInflater.from(mActivity), container, null);
        fragment.mView = view;
        if (view != null) {
            container.addView(view);
            fragment.onViewCreated(view, null);
        }
        if (mResumed) {
            fragment.mResumed = true;
            fragment.onResume();
        }
    }

    void resumeAll() {
        mResumed = true;
        for (Fragment fragment : mAdded) {
            if (!fragment.mResumed) {
                fragment.mResumed = true;
                fragment.onResume();
            }
        }
    }

    void pauseAll() {
        mResumed = false;
        for (Fragment fragment : mAdded) {
            if (fragment.mResumed) {
                fragment.mResumed = false;
                fragment.onPause();
            }
        }
    }

    void destroyAll() {
        for (Fragment fragment : mAdded) {
            fragment.onDestroyView();
            fragment.onDestroy();
        }
        mAdded.clear();
    }
}
