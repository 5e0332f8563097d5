/*
 * Each get() builds a new wrapper, but Android returns the same cached preferences for one file
 * name, so all wrappers share data. MyApp.mContext must be set before the first call.
 */
package com.cylevia.aijiati.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.cylevia.aijiati.MyApp;

/**
 * The app's stored keys (key_token, key_company_id, ...), kept as strings.
 */
public class SPUtils {

    private static final String FILE_NAME = "aijiati_sp";
    private final SharedPreferences mSp;

    private SPUtils(Context context) {
        mSp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static SPUtils get() {
        return new SPUtils(MyApp.mContext);
    }

    /**
     * 未保存时返回空串
     */
    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        return mSp.getString(key, defValue);
    }

    public void put(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // put already sees the new value.
        mSp.edit().putString(key, value).apply();
    }

    public void remove(String key) {
        mSp.edit().remove(key).apply();
    }
}
