/*
 * Stand-in for the BLE library's write entity (BLE library not served here): data written to a
 * device in packets of a given length, with a delay between packets.
 */
package cn.com.heaton.blelibrary.ble.model;

public class b {
    String address;
    boolean lastPackComplete;
    int packLength = 20;
    long delay;
    byte[] data;

    public void a(String address) {
        this.address = address;
    }

    public void a(boolean lastPackComplete) {
        this.lastPackComplete = lastPackComplete;
    }

    public void a(int packLength) {
        this.packLength = packLength;
    }

    public void a(long delay) {
        this.delay = delay;
    }

    public void a(byte[] data) {
        this.data = data;
    }

    public String a() {
        return address;
    }

    public int b() {
        return packLength;
    }

    public long c() {
        return delay;
    }

    public byte[] d() {
        return data;
    }
}
