/*
 * Runs 企业微信 login through the com.tencent.wework SDK. registerWeChatApi creates the shared static
 * IWWAPI and registers the scheme. loginFirmWeChat sends an auth request through it and reports
 * the result to a callback, and unregisterWeChatApi detaches it. Registration must come first:
 * without it login does nothing and the install check dereferences a null field.
 */
package com.cylevia.aijiati.util;

import android.content.Context;

import com.cylevia.aijiati.constant.LoginWeChatCallBack;
import com.tencent.wework.api.IWWAPI;
import com.tencent.wework.api.IWWAPIEventHandler;
import com.tencent.wework.api.WWAPIFactory;
import com.tencent.wework.api.model.BaseMessage;
import com.tencent.wework.api.model.WWAuthMessage;

public class FirmWeChatLoginUtils {

	private static final String default_auth_url = "YOUR_WWAUTH_SCHEME";
	private static final String corp_id = "YOUR_CORP_ID";
	private static final String oa_app_id = "YOUR_AGENT_ID";

	/**
	 * Set only by registerWeChatApi and read by every other method.
	 */
	private static IWWAPI wwapi;

	public static void registerWeChatApi(Context context) {

		// 通过WWAPIFactory工厂，获取IWWAPI的实例
		wwapi = WWAPIFactory.createWWAPI(context);

		// 将应用注册到企业微信
		wwapi.registerApp(default_auth_url);
	}

	public static void loginFirmWeChat( final LoginWeChatCallBack loginWeChatCallBack) {

		// 构造Req
		WWAuthMessage.Req req = new WWAuthMessage.Req();

		// 企业的自建应用， sch，appId, agentId用default_auth_url, corp_id, oa_app_id
		req.sch = default_auth_url;
		req.appId = corp_id;
		req.agentId = oa_app_id;
		// The state value is sent with the request; the handler below never reads it back.
		req.state = "login";

		// 调用api接口，发送数据到企业微信
		if (wwapi != null) {
			wwapi.sendMessage(req, new IWWAPIEventHandler() {
				@Override
				public void handleResp(BaseMessage resp) {
					if (resp instanceof WWAuthMessage.Resp) {
						WWAuthMessage.Resp response = (WWAuthMessage.Resp) resp;
						// errCode -1 means cancelled, 1 failed and 0 succeeded. Any other code, or
						// a response that is not a WWAuthMessage.Resp, is dropped without a
						// callback. The auth code is passed on for both fail and success.
						if (response.errCode == -1) {
							// 用户取消授权
							if (loginWeChatCallBack != null)
								loginWeChatCallBack.onLoginCancel();
						} else if (response.errCode == 1) {
							// 授权失败
							if (loginWeChatCallBack != null)
								loginWeChatCallBack.onLoginFail(response.code);
						} else if (response.errCode == 0) {
							// 授权成功
							if (loginWeChatCallBack != null)
								loginWeChatCallBack.onLoginSuccess(response.code);
						}

					}
				}
			});
		}
	}
	
	/**
	 * 企业微信是否安装
	 */
	public static boolean isInstallFirmWeChat(){
		// Throws NullPointerException if called before registerWeChatApi.
		return wwapi.isWWAppInstalled();
	}
	
	/**
	 * 注销企业微信api
	 */
	public static void unregisterWeChatApi(){
		// Does nothing when registerWeChatApi was never called.
		if (wwapi != null)
			wwapi.detach();
	}




}
