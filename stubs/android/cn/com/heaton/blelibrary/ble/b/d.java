/*
 * Stand-in for the BLE library's read callback (BLE library not served here).
 */
package cn.com.heaton.blelibrary.ble.b;

import android.bluetooth.BluetoothGattCharacteristic;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

public abstract class d<T extends BleDevice> {
    public void onReadSuccess(T device, BluetoothGattCharacteristic characteristic) {
    }

    public void onReadFailed(T device, int failedCode) {
    }
}
