/*
 * Stand-in for the BLE library's scan callback (BLE library not served here).
 */
package cn.com.heaton.blelibrary.ble.b;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

public abstract class g<T extends BleDevice> {
    public abstract void onLeScan(T device, int rssi, byte[] scanRecord);

    public void onStart() {
    }

    /** 扫描结束 */
    public void onStop() {
    }
}
