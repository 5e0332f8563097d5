/*
 * Builds a FrameLayout that wraps one content layout inflated from a layout id. Callers chain
 * newBuilder, contentView and build, then place getRootLayout into their screen. The root and its
 * single child are created once, in the constructor.
 */
package com.cylevia.aijiati.widget.ycstatelib;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

/**
 * 页面状态布局：根布局里放内容布局
 */
public class StateLayoutManager {

    private final FrameLayout mRootLayout;

    private StateLayoutManager(Builder builder) {
        mRootLayout = new FrameLayout(builder.mActivity);
        // Inflating with the root as parent but attachToRoot false gives the child FrameLayout
        // layout params from its XML before addView adds it.
        mRootLayout.addView(LayoutInflater.from(builder.mActivity).inflate(builder.mContentLayoutId, mRootLayout, false));
    }

    public static Builder newBuilder(Activity activity) {
        return new Builder(activity);
    }

    public FrameLayout getRootLayout() {
        return mRootLayout;
    }

    public static class Builder {
        private final Activity mActivity;
        /**
         * Stays 0 until contentView is called, and 0 names no layout resource, so build needs
         * contentView first.
         */
        private int mContentLayoutId;

        Builder(Activity activity) {
            mActivity = activity;
        }

        public Builder contentView(int layoutId) {
            mContentLayoutId = layoutId;
            return this;
        }

        public StateLayoutManager build() {
            return new StateLayoutManager(this);
        }
    }
}
