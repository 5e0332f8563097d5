/*
 * Stand-in for the WeCom SDK (not served here): the answer to a sent message.
 */
package com.tencent.wework.api;

import com.tencent.wework.api.model.BaseMessage;

public interface IWWAPIEventHandler {
    void handleResp(BaseMessage resp);
}
