/*
 * Stand-in for ShareSDK's OnekeyShare (a share service, not served here): collects what to share
 * and, on show, shares it to WeChat through the Platform stand-in (which, without the WeChat
 * client on this machine, ends in onError).
 */
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

public class OnekeyShare {
    private final HashMap<String, Object> params = new HashMap<>();
    private ShareContentCustomizeCallback customizeCallback;
    private PlatformActionListener callback;

    public void setAddress(String address) {
        params.put("address", address);
    }

    public void setFilePath(String filePath) {
        params.put("filePath", filePath);
    }

    public void setTitle(String title) {
        params.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        params.put("titleUrl", titleUrl);
    }

    public void setUrl(String url) {
        params.put("url", url);
    }

    public void setMusicUrl(String musicUrl) {
        params.put("musicUrl", musicUrl);
    }

    public void setActivity(Activity activity) {
        params.put("activity", activity);
    }

    public void setText(String text) {
        params.put("text", text);
    }

    public void setComment(String comment) {
        params.put("comment", comment);
    }

    public void setSite(String site) {
        params.put("site", site);
    }

    public void setSiteUrl(String siteUrl) {
        params.put("siteUrl", siteUrl);
    }

    public void setVenueName(String venueName) {
        params.put("venueName", venueName);
    }

    public void setVenueDescription(String venueDescription) {
        params.put("venueDescription", venueDescription);
    }

    public void setSilent(boolean silent) {
        params.put("silent", silent);
    }

    public void setLatitude(float latitude) {
        params.put("latitude", latitude);
    }

    public void setLongitude(float longitude) {
        params.put("longitude", longitude);
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        customizeCallback = callback;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    /**
     * Only title, text and url reach the share, and it always goes to WeChat; the SDK's
     * OnekeyShare first shows a panel of platforms to pick from.
     */
    public void show(Context context) {
        Platform platform = new Platform(context, "Wechat", "com.tencent.mm");
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        shareParams.setTitle((String) params.get("title"));
        shareParams.setText((String) params.get("text"));
        shareParams.setUrl((String) params.get("url"));
        if (customizeCallback != null) {
            customizeCallback.onShare(platform, shareParams);
        }
        platform.setPlatformActionListener(callback);
        platform.share(shareParams);
    }
}
