/*
 * Stand-in for the EasyBLE library (BLE library not served here; a device is not rebuilt): a
 * thin layer over Android's BluetoothAdapter, BluetoothLeScanner and BluetoothGatt, so that
 * Robolectric's Bluetooth shadows play the device.
 */
package cn.wandersnail.ble;

import java.util.UUID;

/** Receives connection and request events, on the main thread. */
public interface EventObserver {
    default void onConnectionStateChanged(Device device) {
    }

    default void onConnectFailed(Device device, int errorCode) {
    }

    default void onRequestFailed(s request, int failType, int value, Object extra) {
    }

    default void onNotificationChanged(s request, boolean isEnabled) {
    }

    default void onCharacteristicRead(s request, byte[] value) {
    }

    default void onCharacteristicWrite(s request, byte[] value) {
    }

    default void onMtuChanged(s request, int mtu) {
    }

    default void onCharacteristicChanged(Device device, UUID service, UUID characteristic, byte[] value) {
    }
}
