/*
 * Shares AppConfig.SHAREURL as a web page to QQ with fixed title and text; ShareSDK reports the
 * outcome to the listener given at construction. Each call builds fresh params and a fresh
 * Platform.
 */
package com.cylevia.aijiati.share.platform.tencent.qq;

import com.cylevia.aijiati.AppConfig;
import com.mob.MobSDK;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/**
 * 分享下载页到 QQ 好友
 */
public class QQShare {

    public static final String NAME = "QQ";
    private final PlatformActionListener mListener;

    public QQShare(PlatformActionListener listener) {
        mListener = listener;
    }

    public void shareWebPager() {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setShareType(Platform.SHARE_WEBPAGE);
        params.setTitle("电梯维保");
        params.setText("下载 App，一起管理电梯维保");
        params.setUrl(AppConfig.SHAREURL);
        // The platform takes the context held by MobSDK, so the SDK must already be initialized
        // when this runs.
        Platform platform = new Platform(MobSDK.getContext(), NAME, "com.tencent.mobileqq");
        platform.setPlatformActionListener(mListener);
        platform.share(params);
    }
}
