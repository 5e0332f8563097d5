/*
 * A drawing pad that records finger strokes into one Path and redraws it in black over a white
 * background. It tells a listener when the pad goes from empty to drawn and back. It can write the
 * drawing to a PNG file, optionally cropped to the strokes plus a margin, and remembers the path
 * of the last successful save.
 */
package com.cylevia.aijiati.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 签名板：手指画线，可清除，保存为 PNG
 */
public class SignatureView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private float mLastX;
    private float mLastY;
    /**
     * True once a move or lift has been recorded since construction or the last clear.
     */
    private boolean mTouched;
    private String mSavePath;
    /**
     * Called only when mTouched actually changes, not on every stroke.
     */
    private TouchDataListener mTouchDataListener;

    public SignatureView(Context context) {
        this(context, null);
    }

    public SignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(8f);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        setBackgroundColor(Color.WHITE);
    }

    public interface TouchDataListener {
        void onData(boolean touched);
    }

    public void setTouchDataListener(TouchDataListener listener) {
        mTouchDataListener = listener;
    }

    public boolean getTouched() {
        return mTouched;
    }

    public String getSavePath() {
        return mSavePath;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A press only starts a new subpath. A tap with no movement is still recorded
                // through the lineTo on release.
                mPath.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                // Smooths the stroke by using the previous point as the control point and ending
                // at the midpoint: after (0,0), a move to (10,20) curves to (5,10).
                mPath.quadTo(mLastX, mLastY, (x + mLastX) / 2, (y + mLastY) / 2);
                setTouched(true);
                break;
            case MotionEvent.ACTION_UP:
                mPath.lineTo(x, y);
                setTouched(true);
                break;
            default:
                break;
        }
        // The last point is stored after every event, because the next move's curve starts from
        // it.
        mLastX = x;
        mLastY = y;
        invalidate();
        // Returning true claims the gesture, so the move and release events keep arriving.
        return true;
    }

    private void setTouched(boolean touched) {
        if (mTouched != touched) {
            mTouched = touched;
            if (mTouchDataListener != null) {
                mTouchDataListener.onData(touched);
            }
        }
    }

    public void clear() {
        mPath.reset();
        setTouched(false);
        invalidate();
    }

    /**
     * 保存签名
     *
     * @param clearBlank 是否去掉四周空白
     * @param blank      去掉空白后保留的边距
     */
    public void save(String path, boolean clearBlank, int blank) throws IOException {
        // At least 1x1, because creating a zero-sized bitmap throws before the view is laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The white fill is needed because the view's own background is not drawn into this
        // bitmap.
        canvas.drawColor(Color.WHITE);
        canvas.drawPath(mPath, mPaint);
        if (clearBlank && !mPath.isEmpty()) {
            android.graphics.RectF bounds = new android.graphics.RectF();
            // Computes the exact bounds of the path's curves.
            mPath.computeBounds(bounds, true);
            // The margin is the stroke width plus blank, so round caps are not clipped: bounds
            // left 100 with stroke 8 and blank 10 gives left 82.
            int pad = (int) mPaint.getStrokeWidth() + blank;
            int left = Math.max(0, (int) bounds.left - pad);
            int top = Math.max(0, (int) bounds.top - pad);
            int right = Math.min(bitmap.getWidth(), (int) bounds.right + pad);
            int bottom = Math.min(bitmap.getHeight(), (int) bounds.bottom + pad);
            // The crop is skipped unless the clamped rectangle still has a positive area.
            if (right > left && bottom > top) {
                bitmap = Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
            }
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The path is stored only after the write succeeds; on failure the earlier value is kept.
        mSavePath = path;
    }
}
