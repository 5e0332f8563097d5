/*
 * Stand-in for blankj utilcode's LogUtils (not served here): the first argument is the tag.
 */
package com.blankj.utilcode.util;

import android.util.Log;

import java.util.Arrays;

public final class LogUtils {

    public static void d(Object... contents) {
        log(Log.DEBUG, contents);
    }

    public static void w(Object... contents) {
        log(Log.WARN, contents);
    }

    private static void log(int priority, Object... contents) {
        if (contents.length == 1) {
            Log.println(priority, "LogUtils", String.valueOf(contents[0]));
        } else {
            // With several arguments the first becomes the tag here, whereas utilcode logs them
            // all under its global tag.
            Log.println(priority, String.valueOf(contents[0]),
                    Arrays.deepToString(Arrays.copyOfRange(contents, 1, contents.length)));
        }
    }
}
