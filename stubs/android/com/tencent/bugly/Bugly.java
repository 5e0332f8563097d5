/*
 * Stand-in for the Bugly crash-report service (not served here): init only records the app id;
 * no report leaves the machine.
 */
package com.tencent.bugly;

import android.content.Context;
import android.util.Log;

public class Bugly {
    public static String appId;

    public static void init(Context context, String appId, boolean debug) {
        Bugly.appId = appId;
        Log.d("Bugly", "init " + appId);
    }
}
