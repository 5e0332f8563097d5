/*
 * Stand-in for the EasyBLE library (BLE library not served here; a device is not rebuilt): a
 * thin layer over Android's BluetoothAdapter, BluetoothLeScanner and BluetoothGatt, so that
 * Robolectric's Bluetooth shadows play the device.
 */
package cn.wandersnail.ble;

public enum ConnectionState {
    DISCONNECTED, CONNECTING, SCANNING_FOR_RECONNECTION, CONNECTED, SERVICE_DISCOVERING, SERVICE_DISCOVERED, RELEASED
}
