/*
 * Draws a loading animation: two fixed dots with a smaller dot sliding between them, joined by a
 * bar to the nearer fixed dot when close to it. A repeating ValueAnimator runs the progress from 0
 * to 1 and back every 1.5 s and triggers each redraw. It runs only while the view is shown.
 */
package com.cylevia.aijiati.widget.loading;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 页面加载中：一个圆点在两个固定圆点之间来回移动，靠近时相互粘连
 */
public class AdhesionLoadingView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The value sequence 0, 1, 0 makes each cycle go there and back without reversing the
     * animator.
     */
    private final ValueAnimator mAnimator = ValueAnimator.ofFloat(0f, 1f, 0f);
    private float mProgress;

    public AdhesionLoadingView(Context context) {
        this(context, null);
    }

    public AdhesionLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.parseColor("#1E88E5"));
        mAnimator.setDuration(1500);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(animation -> {
            mProgress = (float) animation.getAnimatedValue();
            invalidate();
        });
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // isShown also checks ancestors, so the animation stops whenever any parent is hidden.
        if (visibility == VISIBLE && isShown()) {
            mAnimator.start();
        } else {
            mAnimator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Sizes follow the shorter side: a 240x120 view gives radius 10, with fixed dots 40 px
        // either side of the centre.
        float radius = Math.min(getWidth(), getHeight()) / 12f;
        float cy = getHeight() / 2f;
        float left = getWidth() / 2f - radius * 4;
        float right = getWidth() / 2f + radius * 4;
        canvas.drawCircle(left, cy, radius, mPaint);
        canvas.drawCircle(right, cy, radius, mPaint);
        // Progress 0 puts the moving dot on the left dot, and progress 1 puts it on the right.
        float x = left + (right - left) * mProgress;
        canvas.drawCircle(x, cy, radius * 0.8f, mPaint);
        float gap = Math.min(Math.abs(x - left), Math.abs(right - x));
        // The bar appears within two radii of the nearer fixed dot, 20 px at radius 10, and is 0.8
        // radius tall.
        if (gap < radius * 2) {
            float anchor = Math.abs(x - left) < Math.abs(right - x) ? left : right;
            canvas.drawRect(Math.min(anchor, x), cy - radius * 0.4f, Math.max(anchor, x), cy + radius * 0.4f, mPaint);
        }
    }
}
