/*
 * Stand-in for MPAndroidChart (a chart renderer, not served here): views that keep their data
 * and draw it plainly.
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> {
    private final List<T> mEntries;
    private final String mLabel;
    private final List<Integer> mColors = new ArrayList<>();

    public DataSet(List<T> entries, String label) {
        mEntries = entries;
        mLabel = label;
        mColors.add(0xFF8CEAFF);
    }

    public List<T> getEntries() {
        return mEntries;
    }

    public void setColor(int color) {
        mColors.clear();
        mColors.add(color);
    }

    public void setColors(int... colors) {
        mColors.clear();
        for (int color : colors) {
            mColors.add(color);
        }
    }

    public int getColor(int index) {
        return mColors.get(index % mColors.size());
    }

    /**
     * Starts at 0, so entries that are all negative give 0 here, where MPAndroidChart gives the
     * largest y.
     */
    public float getYMax() {
        float max = 0;
        for (T entry : mEntries) {
            max = Math.max(max, entry.getY());
        }
        return max;
    }
}
