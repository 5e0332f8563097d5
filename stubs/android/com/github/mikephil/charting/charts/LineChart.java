/*
 * Stand-in for MPAndroidChart (a chart renderer, not served here): views that keep their data
 * and draw it plainly.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

public class LineChart extends BarLineChartBase<LineData> {
    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            return;
        }
        for (LineDataSet set : mData.getDataSets()) {
            List<Entry> entries = set.getEntries();
            if (entries.isEmpty()) {
                continue;
            }
            float step = width() / Math.max(1, entries.size() - 1);
            Path line = new Path();
            for (int i = 0; i < entries.size(); i++) {
                // Points are spaced evenly by index and their x values are ignored, unlike
                // MPAndroidChart, which places them by x.
                float x = getPaddingLeft() + step * i;
                float y = yPosition(entries.get(i).getY());
                if (i == 0) {
                    line.moveTo(x, y);
                } else {
                    line.lineTo(x, y);
                }
            }
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(line);
                fill.lineTo(getPaddingLeft() + step * (entries.size() - 1), getPaddingTop() + height());
                fill.lineTo(getPaddingLeft(), getPaddingTop() + height());
                fill.close();
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getFillColor());
                // Fill alpha is fixed at 80 here, whatever the data set was given.
                mPaint.setAlpha(80);
                canvas.drawPath(fill, mPaint);
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(set.getColor(0));
            canvas.drawPath(line, mPaint);
            if (set.isDrawCirclesEnabled()) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getCircleColor());
                float radius = set.getCircleRadius() * getResources().getDisplayMetrics().density;
                for (int i = 0; i < entries.size(); i++) {
                    canvas.drawCircle(getPaddingLeft() + step * i, yPosition(entries.get(i).getY()), radius, mPaint);
                }
            }
        }
    }
}
