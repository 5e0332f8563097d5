/*
 * Stand-in for blankj utilcode's LogUtils (not served here): the first argument is the tag.
 */
package com.blankj.utilcode.util;

import android.util.Log;

public final class LogUtils {

    public static void d(Object tag, Object msg) {
        Log.d(String.valueOf(tag), String.valueOf(msg));
    }
}
