/*
 * Stand-in for MPAndroidChart (a chart renderer, not served here): views that keep their data
 * and draw it plainly.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;

public abstract class Chart<T extends ChartData<?>> extends View {
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    protected T mData;
    private boolean mTouchEnabled = true;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The description and legend are kept but never drawn here, unlike MPAndroidChart.
     */
    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setData(T data) {
        mData = data;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    protected float width() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    protected float height() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }
}
