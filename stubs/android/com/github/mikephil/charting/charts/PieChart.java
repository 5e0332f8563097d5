/*
 * Stand-in for MPAndroidChart (a chart renderer, not served here): views that keep their data
 * and draw it plainly.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

public class PieChart extends Chart<PieData> {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mDrawHole = true;
    private int mHoleColor = 0xFFFFFFFF;
    private float mHoleRadiusPercent = 50f;
    private float mTransparentCircleRadiusPercent = 55f;
    private boolean mDrawEntryLabels = true;
    private int mEntryLabelColor = 0xFFFFFFFF;
    private float mEntryLabelTextSize = 13f;
    private boolean mDrawCenterText = true;
    private CharSequence mCenterText = "";
    private float mCenterTextSize = 12f;
    private int mCenterTextColor = 0xFF000000;
    private boolean mUsePercentValues;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    public void setHoleRadius(float percent) {
        mHoleRadiusPercent = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadiusPercent = percent;
    }

    public void setDrawEntryLabels(boolean enabled) {
        mDrawEntryLabels = enabled;
    }

    public void setEntryLabelColor(int color) {
        mEntryLabelColor = color;
    }

    public void setEntryLabelTextSize(float size) {
        mEntryLabelTextSize = size;
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    public void setCenterText(CharSequence text) {
        mCenterText = text;
    }

    public CharSequence getCenterText() {
        return mCenterText;
    }

    public void setCenterTextSize(float size) {
        mCenterTextSize = size;
    }

    public void setCenterTextColor(int color) {
        mCenterTextColor = color;
    }

    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    private float sp(float size) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            return;
        }
        float radius = Math.min(width(), height()) / 2f;
        float cx = getPaddingLeft() + width() / 2f;
        float cy = getPaddingTop() + height() / 2f;
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        mPaint.setTextAlign(Paint.Align.CENTER);
        for (PieDataSet set : mData.getDataSets()) {
            float total = 0;
            for (PieEntry entry : set.getEntries()) {
                total += entry.getY();
            }
            float start = 270f;
            for (int i = 0; i < set.getEntries().size(); i++) {
                PieEntry entry = set.getEntries().get(i);
                float sweep = total == 0 ? 0 : 360f * entry.getY() / total;
                mPaint.setColor(set.getColor(i));
                canvas.drawArc(oval, start, sweep, true, mPaint);
                if (mDrawEntryLabels && entry.getLabel() != null) {
                    double middle = Math.toRadians(start + sweep / 2);
                    float labelRadius = radius * (1 + mHoleRadiusPercent / 100f) / 2f;
                    float value = mUsePercentValues && total != 0 ? entry.getY() * 100f / total : entry.getY();
                    // Label and value share one text here, drawn midway round the ring, whereas
                    // MPAndroidChart draws values separately under the data set's value settings.
                    String text = entry.getLabel() + " " + (mData.getValueFormatter() == null
                            ? String.valueOf(value) : mData.getValueFormatter().getFormattedValue(value));
                    mPaint.setColor(mEntryLabelColor);
                    mPaint.setTextSize(sp(mEntryLabelTextSize));
                    canvas.drawText(text, cx + labelRadius * (float) Math.cos(middle),
                            cy + labelRadius * (float) Math.sin(middle), mPaint);
                }
                start += sweep;
            }
        }
        if (mDrawHole) {
            mPaint.setColor(mHoleColor);
            mPaint.setAlpha(100);
            canvas.drawCircle(cx, cy, radius * mTransparentCircleRadiusPercent / 100f, mPaint);
            mPaint.setAlpha(255);
            canvas.drawCircle(cx, cy, radius * mHoleRadiusPercent / 100f, mPaint);
        }
        if (mDrawCenterText) {
            mPaint.setColor(mCenterTextColor);
            mPaint.setTextSize(sp(mCenterTextSize));
            // The center text is drawn as one line with its baseline at the center, unlike
            // MPAndroidChart, which lays it out and centers it.
            canvas.drawText(mCenterText.toString(), cx, cy, mPaint);
        }
    }
}
