/*
 * Page with a title bar and a full-area X5 WebView. start() puts the title and URL into the
 * Intent. onCreate reads them back, builds the WebView with JavaScript on and hands the URL to
 * LoadUrlUtils. Back steps through the page history before closing, and onDestroy releases the
 * view.
 */
package com.cylevia.aijiati.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cylevia.aijiati.R;
import com.cylevia.aijiati.base.BaseLoginActivity;
import com.cylevia.aijiati.util.LoadUrlUtils;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 带标题的网页（协议、宣传页）
 */
public class WebViewActivity extends BaseLoginActivity {

    public static final String KEY_TITLE = "key_title";
    public static final String KEY_URL = "key_url";

    private WebView mWebView;

    /**
     * Both extras are read in onCreate. A missing title leaves the title empty, and a missing URL
     * hands null to LoadUrlUtils.
     */
    public static void start(Context context, String title, String url) {
        Intent starter = new Intent(context, WebViewActivity.class);
        starter.putExtra(KEY_TITLE, title);
        starter.putExtra(KEY_URL, url);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra(KEY_TITLE));
        findViewById(R.id.fl_back).setOnClickListener(v -> onBackPressed());
        // Built with this Activity as its Context rather than taken from PreloadWebView, so it is
        // destroyed along with the page.
        mWebView = new WebView(this);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this view instead of passing them to
        // another app.
        mWebView.setWebViewClient(new WebViewClient());
        ((FrameLayout) findViewById(R.id.fl_web_content)).addView(mWebView);
        LoadUrlUtils.loadUrl(mWebView, getIntent().getStringExtra(KEY_URL));
    }

    @Override
    public void onBackPressed() {
        // Back returns to the previous web page while one exists, and only then closes the
        // Activity.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Destroy the WebView before the Activity is torn down.
        mWebView.destroy();
        super.onDestroy();
    }
}
