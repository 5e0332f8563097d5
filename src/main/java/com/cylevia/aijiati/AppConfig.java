/*
 * Compile-time switches and page addresses for the app: three boolean flags, a set of remote test
 * page addresses, and local asset page addresses built from one base path with hash routes
 * appended.
 */
package com.cylevia.aijiati;

import com.cylevia.aijiati.util.LogUtils;

public class AppConfig {

    //标记应用渠道版本 -- 测试用途
    public static final boolean isFlavors = false;

    public static final boolean isDebug = false;

    public static final boolean isTest = false;

    //访问测试首页
    public static final String URL_WEBVIEW_HOME = "http://192.168.1.110:81/#";

    public static final String URL_TEST_INTERFACE = "http://192.168.1.117:80/";

    public static final String URL_WEBVIEW_MSG = "http://192.168.1.117:80/#/message";

    public static final String URL_WEBVIEW_WORKBENCH = "http://192.168.1.117:80/#/work";

    public static final String URL_WEBVIEW_PRO = "http://192.168.1.117:80/#/myuser";

    public static final String SHAREURL = "http://app.example/download.html";

    /**
     * The LOCAL_ fields are computed from BASE_LOCAL_URL once, when the class initialises;
     * assigning BASE_LOCAL_URL later does not change them.
     */
    public static String BASE_LOCAL_URL = "file:///android_asset/web/dist/index.html";

    public static String LOCAL_URL_WEBVIEW_HOME = BASE_LOCAL_URL;

    public static String LOCAL_URL_TEST_INTERFACE = BASE_LOCAL_URL;

    public static String LOCAL_URL_WEBVIEW_MSG =BASE_LOCAL_URL+"#/message";

    public static String LOCAL_URL_WEBVIEW_WORKBENCH = BASE_LOCAL_URL+"#/work";

    public static String LOCAL_URL_WEBVIEW_PRO = BASE_LOCAL_URL+"#/myUser";

    /**
     * Read by App when it initialises RecordManager.
     */
    public static final boolean isAudioParsing= false;

    public static void renderLog(String tag){
        LogUtils.d("app render wait:"+tag);
    }
}
