/*
 * Login response model that Gson fills from JSON, with each field bound to the key in its
 * SerializedName annotation. The nested company object maps to a CompanyBean. Every other field is
 * a string, including flags and timestamps, so callers parse or compare them as text.
 */
package com.cylevia.aijiati.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoginInfo implements Serializable {

    @SerializedName(value = "avatar")
    public String avatar;
    @SerializedName(value = "companyName")
    public String id;

    @SerializedName("company")
    public CompanyBean companyBean;
    @SerializedName("token")
    public String token;
    @SerializedName("userToken")
    public String userToken;
    @SerializedName("userID")
    public String userID;
    @SerializedName("userName")
    public String userName;
    @SerializedName("phone")
    public String phone;
    /**
     * Kept as a string, so callers compare text rather than a boolean value.
     */
    @SerializedName("isAdministrator")
    public String isAdministrator;
    @SerializedName("headPhoto")
    public String headPhoto;
    @SerializedName("headPortrait")
    public String headPortrait;
    @SerializedName("handleCompany")
    public String handleCompany;
    @SerializedName("handleCode")
    public String handleCode;
    @SerializedName("handleType")
    public String handleType;
    @SerializedName("handleDatetime")
    public String handleDatetime;


}
