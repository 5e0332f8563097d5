/*
 * Lets the user pinch-zoom the shown image with two fingers, but only after enable has been
 * called. Touches with more than one pointer go to a ScaleGestureDetector. Its onScale keeps a
 * running total in mScale, clamped between 1 and mMaxScale, and applies only the step from the old
 * total to the new one onto mScaleMatrix, around the gesture's focus point. The first pinch
 * switches the view to matrix scaling.
 */
package com.cylevia.aijiati.widget.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可双指缩放的图片
 */
public class PhotoView extends ImageView {

    private final Matrix mScaleMatrix = new Matrix();
    private final ScaleGestureDetector mScaleDetector;
    private boolean mEnabled;
    private float mMaxScale = 2.5f;
    private float mScale = 1f;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The clamp works on the running total, not on each gesture step. For example,
                // mScale 2 and a detector factor of 1.5 ask for 3, which is clamped to 2.5, so
                // factor becomes 1.25. If setMaxScale is given a value below 1, the outer max wins
                // and the scale stays at 1.
                float scale = Math.max(1f, Math.min(mMaxScale, mScale * detector.getScaleFactor()));
                float factor = scale / mScale;
                mScale = scale;
                if (getScaleType() != ScaleType.MATRIX) {
                    // The current image matrix is copied before switching to MATRIX, so the
                    // picture keeps its fitted position instead of jumping to mScaleMatrix's
                    // untouched identity placement.
                    mScaleMatrix.set(getImageMatrix());
                    setScaleType(ScaleType.MATRIX);
                }
                mScaleMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(mScaleMatrix);
                return true;
            }
        });
    }

    /** 开启缩放手势 */
    public void enable() {
        mEnabled = true;
    }

    /** 关闭缩放手势 */
    public void disenable() {
        mEnabled = false;
    }

    public void setMaxScale(float maxScale) {
        mMaxScale = maxScale;
    }

    public float getScale() {
        return mScale;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Single-finger events, and every event while disabled, fall through to ImageView's own
        // handling.
        if (mEnabled && event.getPointerCount() > 1) {
            mScaleDetector.onTouchEvent(event);
            return true;
        }
        return super.onTouchEvent(event);
    }
}
