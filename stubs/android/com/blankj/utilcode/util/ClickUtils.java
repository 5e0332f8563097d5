/*
 * Stand-in for blankj utilcode's ClickUtils (not served here): a listener that fires after the
 * given number of clicks, each within the interval of the one before.
 */
package com.blankj.utilcode.util;

import android.os.SystemClock;
import android.view.View;

public final class ClickUtils {
    public abstract static class OnMultiClickListener implements View.OnClickListener {
        private static final long INTERVAL_DEFAULT_VALUE = 666;
        private final int mTriggerClickCount;
        private long mLastClickTime;
        private int mClickCount;

        public OnMultiClickListener(int triggerClickCount) {
            mTriggerClickCount = triggerClickCount;
        }

        public abstract void onTriggerClick(View v);

        public void onBeforeTriggerClick(View v, int count) {
        }

        @Override
        public final void onClick(View v) {
            long now = SystemClock.elapsedRealtime();
            mClickCount = now - mLastClickTime < INTERVAL_DEFAULT_VALUE ? mClickCount + 1 : 1;
            mLastClickTime = now;
            if (mClickCount >= mTriggerClickCount) {
                mClickCount = 0;
                onTriggerClick(v);
            } else {
                onBeforeTriggerClick(v, mClickCount);
            }
        }
    }
}
