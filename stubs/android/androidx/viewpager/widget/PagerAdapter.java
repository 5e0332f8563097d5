/*
 * Stand-in for AndroidX viewpager (Google's repository is not reachable): the pages of a
 * ViewPager.
 */
package androidx.viewpager.widget;

import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {
    public abstract int getCount();

    /**
     * Abstract here. AndroidX's default throws unless overridden.
     */
    public abstract Object instantiateItem(ViewGroup container, int position);

    public abstract boolean isViewFromObject(View view, Object object);
}
