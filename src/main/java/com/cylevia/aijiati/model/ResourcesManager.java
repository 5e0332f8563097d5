/*
 * Supplies the fields of a one-tap share: titles and text come from string resources, every link
 * is AppConfig.SHAREURL, and the file, music, comment and venue getters return null. One
 * process-wide instance holds the application context.
 */
package com.cylevia.aijiati.model;

import android.content.Context;

import com.cylevia.aijiati.AppConfig;
import com.cylevia.aijiati.R;

/**
 * 一键分享的内容：下载页链接与分享文案
 */
public class ResourcesManager {

    private static ResourcesManager sInstance;
    private final Context mContext;

    /**
     * Keeps the application context rather than the caller's, so holding the singleton does not
     * keep an activity alive.
     */
    private ResourcesManager(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Synchronized so two threads cannot each create an instance; the first caller's context is
     * used and contexts passed later are ignored.
     */
    public static synchronized ResourcesManager getInstace(Context context) {
        if (sInstance == null) {
            sInstance = new ResourcesManager(context);
        }
        return sInstance;
    }

    /**
     * 分享结果的动作名
     */
    public static String actionToString(int action) {
        // Only 1, 8 and 9 have names; every other value, including 0 and negatives, gives
        // "UNKNOWN".
        switch (action) {
            case 1:
                return "ACTION_AUTHORIZING";
            case 8:
                return "ACTION_USER_INFOR";
            case 9:
                return "ACTION_SHARE";
            default:
                return "UNKNOWN";
        }
    }

    public String getFilePath() {
        return null;
    }

    public String getTitle() {
        return mContext.getString(R.string.app_name);
    }

    public String getTitleUrl() {
        return AppConfig.SHAREURL;
    }

    public String getUrl() {
        return AppConfig.SHAREURL;
    }

    public String getMusicUrl() {
        return null;
    }

    public String getText() {
        return mContext.getString(R.string.share_content);
    }

    public String getComment() {
        return null;
    }

    public String getSite() {
        return mContext.getString(R.string.app_name);
    }

    public String getSiteUrl() {
        return AppConfig.SHAREURL;
    }

    public String getVenueName() {
        return null;
    }

    public String getVenueDescription() {
        return null;
    }
}
