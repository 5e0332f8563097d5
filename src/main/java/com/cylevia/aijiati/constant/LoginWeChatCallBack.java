/*
 * Callbacks for the result of an enterprise WeChat authorization login: success or failure with a
 * code, or cancel.
 */
package com.cylevia.aijiati.constant;

/**
 * 企业微信授权登录的结果
 */
public interface LoginWeChatCallBack {

    void onLoginSuccess(String code);

    void onLoginFail(String code);

    void onLoginCancel();
}
