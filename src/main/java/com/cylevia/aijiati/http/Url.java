/*
 * Holds the backend base URLs and decides whether a URL points at the backend host.
 */
package com.cylevia.aijiati.http;

import android.net.Uri;

/**
 * Constant Value
 */
public class Url {
    public static String DEBUG_BASE_URL = "http://203.0.113.10:61090/maintenanceApp3.0/";
    // 系统属性 aijiati.base_url 设置时指向该地址（本机的后端）
    public static String BASE_URL = System.getProperty("aijiati.base_url", "http://203.0.113.10:61090/maintenanceApp3.0/");
    //版本更新地址
    public static final String BASE_URL_UPDATE = BASE_URL + "user/getVersion";

    /**
     * 登录凭证只发往后端所在的主机
     */
    public static boolean isBackendHost(String url) {
        // Only the host is compared, ignoring case, so port and path do not matter; a relative or
        // host-less URL gives a null host and returns false.
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(BASE_URL).getHost());
    }

    public static final String BASE_URL_AiJiaTi_PROTOCOL =
            "http://203.0.113.10/mobile-v1.1/agreement.html";
}
