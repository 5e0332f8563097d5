/*
 * Converts a length in points to whole screen pixels using the system display metrics.
 */
package com.cylevia.aijiati.util;

import android.content.res.Resources;
import android.util.TypedValue;

public class ScreenUtils {

    /**
     * pt（1/72 英寸）转像素
     */
    public static int pt2Px(float pt) {
        // Adding 0.5 before the int cast rounds to the nearest pixel, so 10.6 px becomes 11.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PT, pt,
                Resources.getSystem().getDisplayMetrics()) + 0.5f);
    }
}
