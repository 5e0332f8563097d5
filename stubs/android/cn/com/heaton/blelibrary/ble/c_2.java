/*
 * Stand-in for the BLE library's logger (BLE library not served here).
 */
package cn.com.heaton.blelibrary.ble;

import android.util.Log;

public class c_2 {
    public static boolean enable = true;

    public static void a(String tag, String msg) {
        if (enable) {
            Log.d(tag, msg);
        }
    }
}
