/*
 * A ViewPager that ignores all touch input, so pages change only when code selects them.
 */
package com.cylevia.aijiati.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 不能左右滑动切换的 ViewPager，只由底部 tab 切换
 */
public class NonSwipeableViewPager extends ViewPager {

    public NonSwipeableViewPager(Context context) {
        super(context);
    }

    public NonSwipeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepts, so child views inside each page still receive their touches.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false consumes no events, so a swipe never moves the pager.
        return false;
    }
}
