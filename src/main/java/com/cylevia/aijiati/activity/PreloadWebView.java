/*
 * Keeps a small stack of X5 WebViews built on the application Context. preload() adds one when the
 * main thread is idle. getWebView later swaps in the page's Context and detaches the view from any
 * parent, so pages get a view that is ready to add.
 */
package com.cylevia.aijiati.activity;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.ViewGroup;

import com.cylevia.aijiati.MyApp;
import com.tencent.smtt.sdk.WebView;

import java.util.Stack;

/**
 * X5 WebView 预加载池：空闲时先建好一个，页面取用时换成页面的 Context
 */
public class PreloadWebView {

    /**
     * Upper bound on cached views: an idle pass adds nothing once the stack holds two.
     */
    private static final int CACHED_WEBVIEW_MAX_NUM = 2;
    private static PreloadWebView sInstance;
    private final Stack<WebView> mCachedWebViewStack = new Stack<>();

    public static synchronized PreloadWebView getInstance() {
        if (sInstance == null) {
            sInstance = new PreloadWebView();
        }
        return sInstance;
    }

    /**
     * 主线程空闲时补足一个缓存的 WebView
     */
    public void preload() {
        // Registers on the queue of the thread that calls preload(), so the WebView is built on
        // that thread.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                if (mCachedWebViewStack.size() < CACHED_WEBVIEW_MAX_NUM) {
                    mCachedWebViewStack.push(createWebView());
                }
                // Returning false removes the handler after one run, so each preload() call adds
                // at most one WebView.
                return false;
            }
        });
    }

    /**
     * 取出一个没有父布局的 WebView，没有缓存时新建
     */
    public WebView getWebView(Context context) {
        // Falls back to building a new view when nothing is cached, so this never returns null.
        WebView webView = mCachedWebViewStack.isEmpty() ? createWebView() : mCachedWebViewStack.pop();
        ((MutableContextWrapper) webView.getContext()).setBaseContext(context);
        if (webView.getParent() != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        return webView;
    }

    private WebView createWebView() {
        // The MutableContextWrapper is what lets getWebView cast the view's Context and replace
        // its base Context later.
        return new WebView(new MutableContextWrapper(MyApp.mContext));
    }
}
