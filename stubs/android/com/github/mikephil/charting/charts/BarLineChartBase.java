/*
 * Stand-in for MPAndroidChart (a chart renderer, not served here): views that keep their data
 * and draw it plainly.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;

public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mPinchZoom;
    private boolean mScaleEnabled = true;

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setPinchZoom(boolean enabled) {
        // Pinch zoom and scale are only stored, because this stub handles no touches, unlike
        // MPAndroidChart.
        mPinchZoom = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    /** 数据全部画出，可见范围不限 */
    public void setVisibleXRange(float minXRange, float maxXRange) {
    }

    /** 数值 y 在图中的纵坐标 */
    protected float yPosition(float y) {
        float max = mData.getYMax() <= 0 ? 1 : mData.getYMax();
        return getPaddingTop() + height() * (1 - y / max);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(0xFFDDDDDD);
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawGridLinesEnabled()) {
            // Always draws five grid lines, whatever setLabelCount gave, whereas MPAndroidChart
            // places them at the axis label values.
            for (int i = 0; i <= 4; i++) {
                float y = getPaddingTop() + height() * i / 4f;
                canvas.drawLine(getPaddingLeft(), y, getPaddingLeft() + width(), y, mPaint);
            }
        }
        if (mXAxis.isEnabled() && mXAxis.isDrawAxisLineEnabled()) {
            float y = getPaddingTop() + height();
            canvas.drawLine(getPaddingLeft(), y, getPaddingLeft() + width(), y, mPaint);
        }
    }
}
