/*
 * Same flow as the QQ share but aimed at the WeChat client; title, text and link are identical, so
 * changing the shared copy means editing both classes.
 */
package com.cylevia.aijiati.share.platform.wechat.friends;

import com.cylevia.aijiati.AppConfig;
import com.mob.MobSDK;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/**
 * 分享下载页到微信好友
 */
public class WechatShare {

    public static final String NAME = "Wechat";
    private final PlatformActionListener mListener;

    public WechatShare(PlatformActionListener listener) {
        mListener = listener;
    }

    public void shareWebpager() {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setShareType(Platform.SHARE_WEBPAGE);
        params.setTitle("电梯维保");
        params.setText("下载 App，一起管理电梯维保");
        params.setUrl(AppConfig.SHAREURL);
        // NAME selects the ShareSDK platform and the package names the client app; the listener is
        // attached before share() so results reach it.
        Platform platform = new Platform(MobSDK.getContext(), NAME, "com.tencent.mm");
        platform.setPlatformActionListener(mListener);
        platform.share(params);
    }
}
