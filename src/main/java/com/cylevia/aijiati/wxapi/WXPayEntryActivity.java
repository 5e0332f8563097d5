/*
 * Receives the WeChat SDK's callbacks for this app. Both onCreate and onNewIntent hand the
 * incoming intent to IWXAPI.handleIntent, which calls back onReq or onResp. A payment response
 * posts a WxPayEvent through EventUtils, and the activity finishes after any response.
 */
package com.cylevia.aijiati.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cylevia.aijiati.event.WxPayEvent;
import com.cylevia.aijiati.util.EventUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果回调：通知首页查询订单状态
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI mApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        mApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent pointing at the latest intent when an existing instance is
        // reused.
        setIntent(intent);
        mApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // The event is built with no arguments, so nothing from resp, including its error
            // code, is passed on to receivers.
            EventUtils.post(new WxPayEvent());
        }
        // Runs for every response type, so the screen never stays open after a callback.
        finish();
    }
}
