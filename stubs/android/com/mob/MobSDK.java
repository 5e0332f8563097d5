/*
 * Stand-in for MobSDK (the ShareSDK platform, a service not served here): keeps the context;
 * the privacy-policy answer needs no server here.
 */
package com.mob;

import android.content.Context;

public class MobSDK {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }

    /**
     * Empty here: the callback is never called, unlike MobSDK, which reports the result to it.
     */
    public static void submitPolicyGrantResult(boolean granted, Object callback) {
    }
}
