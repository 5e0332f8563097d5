/*
 * Stand-in for AndroidX fragment (not served here): a pager adapter whose pages are fragments,
 * added through the activity's FragmentManager.
 */
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public abstract class FragmentPagerAdapter extends PagerAdapter {
    private final FragmentManager mFragmentManager;

    public FragmentPagerAdapter(FragmentManager fm) {
        mFragmentManager = fm;
    }

    public abstract Fragment getItem(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // This calls getItem every time. AndroidX reuses a fragment already added under the item's
        // tag.
        Fragment fragment = getItem(position);
        mFragmentManager.add(container, fragment);
        return fragment;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
