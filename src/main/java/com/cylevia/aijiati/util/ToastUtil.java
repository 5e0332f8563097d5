/*
 * Shows short or long toasts from any thread. Every public entry leads into show, which hands the
 * work to UiThreadUtil so the toast is always built and shown on the main thread.
 */
package com.cylevia.aijiati.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    /**
     * Uses the short duration.
     */
    public static void showToast(Context context, String msg) {
        showShortToast(context, msg);
    }

    public static void showShortToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    private static void show(final Context context, final String msg, final int duration) {
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The toast is made from the application context rather than the caller's, so
                // context must not be null.
                Toast.makeText(context.getApplicationContext(), msg, duration).show();
            }
        });
    }
}
