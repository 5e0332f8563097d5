/*
 * Stand-in for MPAndroidChart (a chart renderer, not served here): views that keep their data
 * and draw it plainly.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public class BarChart extends BarLineChartBase<BarData> {
    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            return;
        }
        // No value texts or axis labels are drawn here, unlike MPAndroidChart.
        mPaint.setStyle(Paint.Style.FILL);
        for (BarDataSet set : mData.getDataSets()) {
            List<BarEntry> entries = set.getEntries();
            float slot = width() / Math.max(1, entries.size());
            for (int i = 0; i < entries.size(); i++) {
                mPaint.setColor(set.getColor(i));
                float left = getPaddingLeft() + slot * i + slot * 0.15f;
                canvas.drawRect(left, yPosition(entries.get(i).getY()), left + slot * 0.7f, getPaddingTop() + height(), mPaint);
            }
        }
    }
}
