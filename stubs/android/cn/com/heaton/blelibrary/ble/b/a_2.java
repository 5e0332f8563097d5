/*
 * Stand-in for the BLE library's connection callback (BLE library not served here).
 */
package cn.com.heaton.blelibrary.ble.b;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

public abstract class a_2<T extends BleDevice> {
    public abstract void onConnectionChanged(T device);
}
