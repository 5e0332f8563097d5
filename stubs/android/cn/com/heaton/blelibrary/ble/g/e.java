/*
 * Stand-in for the BLE library's UUID helper (BLE library not served here): a 16-bit UUID on
 * the Bluetooth base UUID.
 */
package cn.com.heaton.blelibrary.ble.g;

public class e {
    public static String c(String shortUuid) {
        return "0000" + shortUuid + "-0000-1000-8000-00805f9b34fb";
    }
}
