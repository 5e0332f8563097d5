/*
 * Stand-in for the BLE library's device factory (BLE library not served here): the app makes
 * its own device type from a found device's address and name.
 */
package cn.com.heaton.blelibrary.ble.model;

public abstract class a<T extends BleDevice> {
    public abstract T create(String address, String name);
}
