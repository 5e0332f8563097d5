/*
 * Stand-in for Bugly Beta (update and hot-patch service, not served here): installs nothing.
 */
package com.tencent.bugly.beta;

import com.tencent.tinker.entry.DefaultApplicationLike;

public class Beta {
    public static void installTinker(DefaultApplicationLike applicationLike) {
    }
}
