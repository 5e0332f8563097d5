/*
 * Stand-in for the BLE library's scan record (BLE library not served here): the raw
 * advertisement bytes of a scan result.
 */
package cn.com.heaton.blelibrary.ble.model;

public class c {
    private final byte[] bytes;

    public c(byte[] bytes) {
        this.bytes = bytes;
    }

}
