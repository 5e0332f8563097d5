/*
 * Setter-only holder: without getters, its values are read only through reflection-based
 * serialization such as GsonUtil.toJson, and coordinates are kept as text, not numbers.
 */
package com.cylevia.aijiati.model;

/**
 * 发给页面的定位（GpsToJs）
 */
public class LocationModel {
    private String longitude;
    private String latitude;
    private String address;

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
