/*
 * Declares the one method a WebView page can call, passing a single string.
 */
package com.cylevia.aijiati.jsinterface;

import android.webkit.JavascriptInterface;

public interface JsInterface {
    @JavascriptInterface
    void postMessage(String str);
}
