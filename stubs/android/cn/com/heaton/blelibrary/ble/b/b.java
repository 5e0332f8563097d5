/*
 * Stand-in for the BLE library's MTU callback (BLE library not served here).
 */
package cn.com.heaton.blelibrary.ble.b;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

public abstract class b<T extends BleDevice> {
    public abstract void onMtuChanged(BleDevice device, int mtu, int status);
}
