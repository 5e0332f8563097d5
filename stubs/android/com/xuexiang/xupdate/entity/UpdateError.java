/*
 * Stand-in for XUpdate (not served here): why an update check ended without an update.
 */
package com.xuexiang.xupdate.entity;

public class UpdateError extends Throwable {
    /** 请求更新信息失败 */
    public static final int CHECK_NET_REQUEST = 2000;
    /** 解析更新信息失败 */
    public static final int CHECK_PARSE = 2002;
    /** 已是最新版本 */
    public static final int CHECK_NO_NEW_VERSION = 2004;

    private final int mCode;

    public UpdateError(int code, String message) {
        super(message);
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }
}
