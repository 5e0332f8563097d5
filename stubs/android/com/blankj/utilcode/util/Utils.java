/*
 * Stand-in for blankj utilcode (its served build needs the Android support library, which no
 * registry here serves): the running Application, found as the library finds it without init.
 */
package com.blankj.utilcode.util;

import android.app.Application;

public final class Utils {

    public static Application getApp() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no application", e);
        }
    }
}
