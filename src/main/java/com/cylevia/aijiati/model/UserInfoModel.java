/*
 * Device and location details, coordinates included, all stored as plain strings.
 */
package com.cylevia.aijiati.model;

public class UserInfoModel {
    public String NetworkIp;
    public String poi;
    public String systemType;
    public String phoneType;
    public String longitude;
    public String latitude;
}
