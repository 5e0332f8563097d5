/*
 * A PopupWindow whose dismissal can wait for an exit animation supplied by a listener. The
 * listener gets an EndCallBack and must call back() to actually close the window. Without a
 * listener, dismiss closes at once.
 */
package com.cylevia.aijiati.widget;

import android.view.View;
import android.widget.PopupWindow;

/**
 * 关闭前先播放退出动画的 PopupWindow
 */
public class AnimatorPopupWindow extends PopupWindow {

    private AnimatorOutListener mAnimatorOutListener;
    /**
     * True from the start of the exit animation until its callback, so repeated dismiss calls in
     * between are ignored.
     */
    private boolean mDismissing;

    public AnimatorPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    public void setAnimatorOutListener(AnimatorOutListener listener) {
        mAnimatorOutListener = listener;
    }

    @Override
    public void dismiss() {
        if (mAnimatorOutListener == null) {
            super.dismiss();
            return;
        }
        if (mDismissing) {
            return;
        }
        mDismissing = true;
        mAnimatorOutListener.animatorOut(new EndCallBack() {
            @Override
            public void back() {
                mDismissing = false;
                // This calls PopupWindow's own dismiss directly, because calling this.dismiss
                // would start the exit animation again.
                AnimatorPopupWindow.super.dismiss();
            }
        });
    }

    public interface AnimatorOutListener {
        void animatorOut(EndCallBack endCallBack);
    }

    public interface EndCallBack {
        void back();
    }
}
