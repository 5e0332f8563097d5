/*
 * Stand-in for the EasyBLE library (BLE library not served here; a device is not rebuilt): a
 * thin layer over Android's BluetoothAdapter, BluetoothLeScanner and BluetoothGatt, so that
 * Robolectric's Bluetooth shadows play the device.
 */
package cn.wandersnail.ble;

/** A found device: name, address and connection state; two devices are equal by address. */
public class Device {
    private final String address;
    private final String name;
    ConnectionState state = ConnectionState.DISCONNECTED;

    Device(String address, String name) {
        this.address = address;
        this.name = name;
    }

    /** 名称 */
    public String d() {
        return name;
    }

    /** 地址 */
    public String e() {
        return address;
    }

    /** 连接状态 */
    public ConnectionState g() {
        return state;
    }

    /** 是否已连接 */
    public boolean i() {
        return state == ConnectionState.CONNECTED || state == ConnectionState.SERVICE_DISCOVERING
                || state == ConnectionState.SERVICE_DISCOVERED;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Device && ((Device) o).address.equals(address);
    }

    @Override
    public int hashCode() {
        return address.hashCode();
    }
}
