/*
 * Loads a URL into the WebView, silently doing nothing for a null view or an empty URL.
 */
package com.cylevia.aijiati.util;

import com.tencent.smtt.sdk.WebView;

public class LoadUrlUtils {

    public static void loadUrl(WebView webView, String url) {
        if (webView == null || StringUtils.isEmpty(url)) {
            return;
        }
        LogUtils.d("loadUrl:" + url);
        webView.loadUrl(url);
    }
}
