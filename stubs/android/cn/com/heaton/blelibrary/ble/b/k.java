/*
 * Stand-in for the BLE library's write-entity (packet) callback (BLE library not served here).
 */
package cn.com.heaton.blelibrary.ble.b;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

public abstract class k<T extends BleDevice> {
    public abstract void onWriteSuccess();

    public abstract void onWriteFailed();
}
