/*
 * Stand-in for blankj utilcode's BarUtils (not served here): the navigation bar.
 */
package com.blankj.utilcode.util;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;

public final class BarUtils {
    public static int getNavBarHeight() {
        Resources res = Resources.getSystem();
        int resId = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return resId == 0 ? 0 : res.getDimensionPixelSize(resId);
    }

    public static void setNavBarVisibility(Activity activity, boolean visible) {
        View decor = activity.getWindow().getDecorView();
        int flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        int visibility = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(visible ? visibility & ~flags : visibility | flags);
    }
}
