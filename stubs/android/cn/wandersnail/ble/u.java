/*
 * Stand-in for the EasyBLE library (BLE library not served here; a device is not rebuilt): a
 * thin layer over Android's BluetoothAdapter, BluetoothLeScanner and BluetoothGatt, so that
 * Robolectric's Bluetooth shadows play the device.
 */
package cn.wandersnail.ble;

import java.util.UUID;

/** Makes request builders. */
public class u {
    /** 读 */
    public s.Builder a(UUID service, UUID characteristic) {
        return new s.Builder(RequestType.READ_CHARACTERISTIC, service, characteristic);
    }

    /** 写 */
    public s.Builder a(UUID service, UUID characteristic, byte[] value) {
        return new s.Builder(RequestType.WRITE_CHARACTERISTIC, service, characteristic).value(value);
    }

    /** 开关通知 */
    public s.Builder a(UUID service, UUID characteristic, boolean enable) {
        return new s.Builder(RequestType.SET_NOTIFICATION, service, characteristic).enable(enable);
    }

    /** 修改 MTU */
    public s.Builder a(int mtu) {
        return new s.Builder(RequestType.CHANGE_MTU, null, null).mtu(mtu);
    }
}
