/*
 * Stand-in for the EasyBLE library (BLE library not served here; a device is not rebuilt): a
 * thin layer over Android's BluetoothAdapter, BluetoothLeScanner and BluetoothGatt, so that
 * Robolectric's Bluetooth shadows play the device.
 */
package cn.wandersnail.ble;

import java.util.UUID;

/** A request to a connected device: read, write, notification or MTU. */
public class s {
    final RequestType type;
    final UUID service;
    final UUID characteristic;
    final byte[] value;
    final boolean enable;
    final int mtu;

    private s(Builder builder) {
        type = builder.type;
        service = builder.service;
        characteristic = builder.characteristic;
        value = builder.value;
        enable = builder.enable;
        mtu = builder.mtu;
    }

    public RequestType getType() {
        return type;
    }

    public void execute(e connection) {
        connection.execute(this);
    }

    public static class Builder {
        private final RequestType type;
        private UUID service;
        private UUID characteristic;
        private byte[] value;
        private boolean enable;
        private int mtu;

        Builder(RequestType type, UUID service, UUID characteristic) {
            this.type = type;
            this.service = service;
            this.characteristic = characteristic;
        }

        Builder value(byte[] value) {
            this.value = value;
            return this;
        }

        Builder enable(boolean enable) {
            this.enable = enable;
            return this;
        }

        Builder mtu(int mtu) {
            this.mtu = mtu;
            return this;
        }

        public s a() {
            return new s(this);
        }
    }
}
