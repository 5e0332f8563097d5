/*
 * Rescales each new activity's DisplayMetrics so that the design size in dp spans the full screen
 * width or height. setup must run before any activity is created, because match reads the stored
 * application metrics; register hooks match into every activity creation.
 */
package com.cylevia.aijiati.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;

/**
 * 屏幕适配：按设计稿宽（或高）改写每个页面的 density，设计稿的 1dp 对应屏幕的 1/设计宽
 */
public class ScreenDensityUtils {

    /** 以宽为基准 */
    public static final int MATCH_BASE_WIDTH = 0;
    /** 以高为基准 */
    public static final int MATCH_BASE_HEIGHT = 1;

    private static float sAppDensity;
    private static float sAppScaledDensity;
    private static DisplayMetrics sAppDisplayMetrics;

    /**
     * 记下系统原始的 density
     */
    public static void setup(Application application) {
        sAppDisplayMetrics = application.getResources().getDisplayMetrics();
        // Only the first call records the original values, so a later call cannot replace them as
        // the base.
        if (sAppDensity == 0) {
            sAppDensity = sAppDisplayMetrics.density;
            sAppScaledDensity = sAppDisplayMetrics.scaledDensity;
        }
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * @param designSize 设计稿的宽（或高），单位 dp
     * @param matchBase  MATCH_BASE_WIDTH 或 MATCH_BASE_HEIGHT
     * @param matchUnit  0：dp
     */
    public static void register(Application application, final float designSize, final int matchBase, int matchUnit) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Runs inside the activity's super.onCreate, so layouts inflated after it use the
                // new density.
                match(activity, designSize, matchBase);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private static void match(Context context, float designSize, int matchBase) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The base comes from the application's metrics, not the activity's, so every activity is
        // scaled against the same screen size.
        int base = matchBase == MATCH_BASE_HEIGHT ? sAppDisplayMetrics.heightPixels : sAppDisplayMetrics.widthPixels;
        // Example: 1080 pixels wide with designSize 360 gives density 3.0 and densityDpi 480.
        // scaledDensity keeps the user's font ratio: originals 2.75 and 3.3 give 3.0 × 1.2 = 3.6.
        float targetDensity = base / designSize;
        metrics.density = targetDensity;
        metrics.scaledDensity = targetDensity * (sAppScaledDensity / sAppDensity);
        metrics.densityDpi = (int) (targetDensity * DisplayMetrics.DENSITY_DEFAULT);
    }
}
