/*
 * Info and error logs are always written; only d is gated by the debug flag. Null messages print
 * as "null".
 */
package com.cylevia.aijiati.util;

import android.util.Log;

import com.cylevia.aijiati.AppConfig;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Log helper: the tag is the calling class and line; debug output only when AppConfig.isDebug.
 */
public class LogUtils {

    private static String tag() {
        // Index 2 skips tag() itself and the d, i or e wrapper, landing on their caller, giving a
        // tag such as "FileUtils:841"; calling tag from any other depth names the wrong frame.
        StackTraceElement caller = new Throwable().getStackTrace()[2];
        String className = caller.getClassName();
        return className.substring(className.lastIndexOf('.') + 1) + ":" + caller.getLineNumber();
    }

    public static void d(String msg) {
        if (AppConfig.isDebug) {
            Log.d(tag(), String.valueOf(msg));
        }
    }

    public static void i(String msg) {
        Log.i(tag(), String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(tag(), String.valueOf(msg));
    }

    /**
     * 异常的堆栈信息
     */
    public static String getTrace(Throwable t) {
        // The text includes the traces of all causes, as printStackTrace writes them.
        StringWriter writer = new StringWriter();
        t.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
