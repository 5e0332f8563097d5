/*
 * Stand-in for the EasyBLE library (BLE library not served here; a device is not rebuilt): a
 * thin layer over Android's BluetoothAdapter, BluetoothLeScanner and BluetoothGatt, so that
 * Robolectric's Bluetooth shadows play the device.
 */
package cn.wandersnail.ble.a;

import cn.wandersnail.ble.Device;

/** Scan listener. */
public interface j {
    void onScanStart();

    void onScanStop();

    void onScanResult(Device device, boolean isConnectedBySys);

    void onScanError(int errorCode, String message);
}
