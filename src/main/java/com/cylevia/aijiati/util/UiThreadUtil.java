/*
 * Runs code on the Android main thread: at once when the caller is already on it, otherwise by
 * posting it to one shared main-looper Handler.
 */
package com.cylevia.aijiati.util;

import android.os.Handler;
import android.os.Looper;

public class UiThreadUtil {

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    public static boolean isOnUiThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * 在主线程中直接执行，否则投递到主线程
     */
    public static void runOnUiThread(Runnable runnable) {
        if (isOnUiThread()) {
            runnable.run();
        } else {
            // A posted runnable runs later, so a caller off the main thread cannot count on it
            // having finished when this returns.
            sMainHandler.post(runnable);
        }
    }
}
