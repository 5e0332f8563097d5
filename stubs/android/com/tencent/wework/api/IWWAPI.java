/*
 * Stand-in for the WeCom (enterprise WeChat) SDK, a sign-in service not served here.
 */
package com.tencent.wework.api;

import com.tencent.wework.api.model.BaseMessage;

public interface IWWAPI {
    boolean registerApp(String schema);

    boolean sendMessage(BaseMessage message, IWWAPIEventHandler handler);

    boolean isWWAppInstalled();

    void detach();
}
