/*
 * Stand-in for the BLE library's device model (BLE library not served here): a found device,
 * its name, address, alias, scan record and connection state.
 */
package cn.com.heaton.blelibrary.ble.model;

public class BleDevice {
    public static final int DISCONNECT = 0;
    public static final int CONNECTING = 1;
    public static final int CONNECTED = 2;

    private final String bleName;
    private final String bleAddress;
    private String bleAlias;
    private c scanRecord;
    private int connectionState = DISCONNECT;

    protected BleDevice(String bleAddress, String bleName) {
        this.bleAddress = bleAddress;
        this.bleName = bleName;
    }

    public String getBleName() {
        return bleName;
    }

    public String getBleAddress() {
        return bleAddress;
    }

    public String getBleAlias() {
        return bleAlias;
    }

    public c getScanRecord() {
        return scanRecord;
    }

    public void setScanRecord(c scanRecord) {
        this.scanRecord = scanRecord;
    }

    public boolean isConnected() {
        return connectionState == CONNECTED;
    }

    public boolean isConnecting() {
        return connectionState == CONNECTING;
    }

    public boolean isDisconnected() {
        return connectionState == DISCONNECT;
    }

    public void setConnectionState(int connectionState) {
        this.connectionState = connectionState;
    }
}
