/*
 * Stand-in for the EasyBLE library (BLE library not served here; a device is not rebuilt): a
 * thin layer over Android's BluetoothAdapter, BluetoothLeScanner and BluetoothGatt, so that
 * Robolectric's Bluetooth shadows play the device.
 */
package cn.wandersnail.ble;

/** Connection settings. */
public class f {
    /**
     * Only useAutoConnect is read here, so nothing times out or reconnects, unlike EasyBLE.
     */
    int connectTimeoutMillis = 10000;
    int requestTimeoutMillis = 3000;
    boolean autoReconnect = true;
    boolean useAutoConnect;

    public f b(int connectTimeoutMillis) {
        this.connectTimeoutMillis = connectTimeoutMillis;
        return this;
    }

    public f c(int requestTimeoutMillis) {
        this.requestTimeoutMillis = requestTimeoutMillis;
        return this;
    }

    public f a(boolean autoReconnect) {
        this.autoReconnect = autoReconnect;
        return this;
    }

    public f b(boolean useAutoConnect) {
        this.useAutoConnect = useAutoConnect;
        return this;
    }
}
