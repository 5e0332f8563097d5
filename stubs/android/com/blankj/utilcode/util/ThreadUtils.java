/*
 * Stand-in for blankj utilcode's ThreadUtils (not served here).
 */
package com.blankj.utilcode.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadUtils {
    private static final ExecutorService sSinglePool = Executors.newSingleThreadExecutor();

    public static ExecutorService getSinglePool() {
        return sSinglePool;
    }
}
