/*
 * Company record that Gson fills from the JSON keys named in each SerializedName annotation; id is
 * numeric, while userID stays text.
 */
package com.cylevia.aijiati.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CompanyBean implements Serializable {
    @SerializedName(value = "id")
    public int id;

    @SerializedName("companyName")
    public String companyName;

    @SerializedName("phone")
    public String phone;

    @SerializedName("userID")
    public String userID;

}
