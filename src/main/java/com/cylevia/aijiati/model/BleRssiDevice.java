/*
 * Extends the BLE library's device model with a signal-strength reading, the time it was recorded,
 * and a scan record kept in this class's own field. getName chooses which of the device's two
 * names to show.
 */
package com.cylevia.aijiati.model;

import cn.com.heaton.blelibrary.ble.model.BleDevice;
import cn.com.heaton.blelibrary.ble.model.c;

import com.blankj.utilcode.util.StringUtils;

public class BleRssiDevice extends BleDevice {
    private c scanRecord;
    private int rssi;
    private long rssiUpdateTime;

    public BleRssiDevice(String bleName, String bleAddress) {
        super(bleName, bleAddress);
    }

    /**
     * Returns only this subclass's field, which is filled through the setter below.
     */
    @Override
    public c getScanRecord() {
        return scanRecord;
    }

    @Override
    public void setScanRecord(c scanRecord) {
            this.scanRecord = scanRecord;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int newRssi) {
        rssi = newRssi;
    }

    public long getRssiUpdateTime() {
        return rssiUpdateTime;
    }

    /**
     * Stores whatever timestamp the caller passes; no unit or range is enforced.
     */
    public void setRssiUpdateTime(long updateTime) {
        rssiUpdateTime = updateTime;
    }

    /**
     * Uses the BLE name unless it is null or empty, then the alias; for example, name "" with
     * alias "X" gives "X", and both null give "".
     */
    public String getName() {
        String deviceName = StringUtils.isEmpty(getBleName())?"":getBleName();
        String localName = StringUtils.isEmpty(getBleAlias())?"":getBleAlias();

        if (deviceName.equals("")) {
            return localName;
        }
        return deviceName;
    }
}
