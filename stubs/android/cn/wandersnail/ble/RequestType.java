/*
 * Stand-in for the EasyBLE library (BLE library not served here; a device is not rebuilt): a
 * thin layer over Android's BluetoothAdapter, BluetoothLeScanner and BluetoothGatt, so that
 * Robolectric's Bluetooth shadows play the device.
 */
package cn.wandersnail.ble;

public enum RequestType {
    SET_NOTIFICATION, READ_CHARACTERISTIC, WRITE_CHARACTERISTIC, CHANGE_MTU
}
