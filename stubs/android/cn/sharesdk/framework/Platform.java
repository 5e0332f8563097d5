/*
 * Stand-in for ShareSDK (a share service, not served here). A share goes to the platform's client
 * app (WeChat, QQ); when no such app is installed, as on this machine, it ends as the SDK ends it
 * then: onError with a "client not exist" error.
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.HashMap;

public class Platform {
    public static final int ACTION_SHARE = 9;
    public static final int SHARE_WEBPAGE = 4;

    private final Context context;
    private final String name;
    private final String clientPackage;
    private PlatformActionListener listener;

    public Platform(Context context, String name, String clientPackage) {
        this.context = context;
        this.name = name;
        this.clientPackage = clientPackage;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(clientPackage);
        if (launch == null) {
            if (listener != null) {
                listener.onError(this, ACTION_SHARE, new PackageManager.NameNotFoundException(name + "ClientNotExistException"));
            }
            return;
        }
        launch.putExtra("share_title", params.getTitle());
        launch.putExtra("share_url", params.getUrl());
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(launch);
        // Reported as complete as soon as the client app is launched; the SDK waits for the
        // client's answer, which can also end in onCancel.
        if (listener != null) {
            listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
        }
    }

    public static class ShareParams {
        private final HashMap<String, Object> params = new HashMap<>();

        public void setShareType(int shareType) {
            params.put("shareType", shareType);
        }

        public void setTitle(String title) {
            params.put("title", title);
        }

        public String getTitle() {
            return (String) params.get("title");
        }

        public void setText(String text) {
            params.put("text", text);
        }

        public void setUrl(String url) {
            params.put("url", url);
        }

        public String getUrl() {
            return (String) params.get("url");
        }
    }
}
