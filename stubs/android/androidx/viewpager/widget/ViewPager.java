/*
 * Stand-in for AndroidX viewpager (not served here): shows one page of its adapter at a time.
 * Every page is made when the adapter is set; the first layout, a horizontal swipe of a third of
 * the width, or setCurrentItem tells the listener of the page shown.
 */
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class ViewPager extends FrameLayout {
    private PagerAdapter mAdapter;
    private OnPageChangeListener mListener;
    private int mCurrentItem;
    private float mDownX;
    private boolean mFirstLayout = true;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    public static class SimpleOnPageChangeListener implements OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /** 全部页面在设置适配器时已创建 */
    public void setOffscreenPageLimit(int limit) {
    }

    /**
     * setOffscreenPageLimit ignores its limit because every page is kept. AndroidX keeps only that
     * many pages on each side of the current one.
     */
    public void setAdapter(PagerAdapter adapter) {
        removeAllViews();
        mAdapter = adapter;
        mCurrentItem = 0;
        for (int position = 0; position < adapter.getCount(); position++) {
            FrameLayout page = new FrameLayout(getContext());
            addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            adapter.instantiateItem(page, position);
        }
        showCurrent();
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mListener = listener;
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        // Out-of-range items are ignored, and so is smoothScroll. AndroidX clamps the item to the
        // first or last page.
        if (mAdapter == null || item < 0 || item >= mAdapter.getCount()) {
            return;
        }
        mCurrentItem = item;
        showCurrent();
        // onPageSelected fires even for the page already shown, and scroll states never fire.
        // AndroidX skips onPageSelected then and reports scroll states.
        if (mListener != null) {
            mListener.onPageScrolled(item, 0f, 0);
            mListener.onPageSelected(item);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // 首次布局时告知当前页
        if (mFirstLayout && mAdapter != null && mListener != null) {
            mFirstLayout = false;
            mListener.onPageScrolled(mCurrentItem, 0f, 0);
        }
    }

    private void showCurrent() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == mCurrentItem ? VISIBLE : GONE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - mDownX) > getWidth() / 3f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = event.getX();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - mDownX;
            if (Math.abs(dx) > getWidth() / 3f) {
                setCurrentItem(mCurrentItem + (dx < 0 ? 1 : -1));
            }
        }
        return true;
    }
}
