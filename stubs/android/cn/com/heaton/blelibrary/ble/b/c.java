/*
 * Stand-in for the BLE library's notification callback (BLE library not served here).
 */
package cn.com.heaton.blelibrary.ble.b;

import android.bluetooth.BluetoothGattCharacteristic;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

public abstract class c<T extends BleDevice> {
    public abstract void onChanged(T device, BluetoothGattCharacteristic characteristic);
}
