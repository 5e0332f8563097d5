/*
 * Stand-in for the EasyBLE library's manager (BLE library not served here; a device is not
 * rebuilt): a thin layer over Android's Bluetooth API. m() releases it.
 */
package cn.wandersnail.ble;

public class j {
    private static final j sInstance = new j();

    public static j a() {
        return sInstance;
    }

    /** 释放 */
    public void m() {
    }
}
