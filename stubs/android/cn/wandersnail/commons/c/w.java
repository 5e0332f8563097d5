/*
 * Stand-in for the EasyBLE library (BLE library not served here; a device is not rebuilt): a
 * thin layer over Android's BluetoothAdapter, BluetoothLeScanner and BluetoothGatt, so that
 * Robolectric's Bluetooth shadows play the device.
 */
package cn.wandersnail.commons.c;

import com.blankj.utilcode.util.ToastUtils;

/** Short toast. */
public class w {
    public static void a(String text) {
        ToastUtils.showShort(text);
    }
}
