/*
 * Hosts a web page in a WebView and lets the page drive the native screen through four JavaScript
 * bridges: closing the activity, toggling a loading overlay, enabling pull-to-refresh and starting
 * a QR scan. The URL arrives in the JUMP_URL extra and is loaded at the end of initWebView, after
 * the bridges and page client are installed. Bridge methods run on a WebView background thread, so
 * the ones that touch views or start activities move to the main thread through handler or
 * runOnUiThread. A scan result comes back through onActivityResult and is pushed into the page
 * with callJs. onDestroy wipes the WebView's stored data before destroying it.
 */
package com.cylevia.aijiati.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.cylevia.aijiati.R;
import com.cylevia.aijiati.base.BaseActivity;
import com.cylevia.aijiati.jsinterface.JsInterface;
import com.cylevia.aijiati.model.JumpScanCode;
import com.cylevia.aijiati.model.LoadingToggle;
import com.cylevia.aijiati.model.RefreshModel;
import com.cylevia.aijiati.model.ScanCode;
import com.cylevia.aijiati.ptesenter.CommonWebPresenter;
import com.cylevia.aijiati.scancode.CustomCaptureActivity;
import com.cylevia.aijiati.util.LogUtils;
import com.cylevia.aijiati.util.ToastUtil;
import com.cylevia.aijiati.widget.ycstatelib.StateLayoutManager;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class CommonWebActivity extends BaseActivity<CommonWebPresenter> implements CommonWebPresenter.CommonWebView {
    /**
     * Intent extra key for the URL to open; callers must put it, because onCreate reads it and
     * initWebView loads it without a fallback.
     */
    public static final String JUMP_URL = "jump_url";
    private WebView mWebView;
    private ImageView ivLoadingView;

    private RefreshLayout mRefreshLayout;
    private String mJumpUrl;
    public static final int PERMISS_CONTACT = 10000;

    private Activity mActivity;
    /**
     * One Gson instance parses every bridge payload and serialises scan results.
     */
    private Gson gson = new Gson();
    /**
     * Main-looper handler; the scan and refresh bridges post runnables to it so their work runs on
     * the UI thread.
     */
    private Handler handler;
    private static final String TAG = "CommonWebActivity";
    private FrameLayout mFlProgress;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate so the URL is already set if the base class runs initViews,
        // which loads it, from there.
        mJumpUrl = getIntent().getStringExtra(JUMP_URL);
        super.onCreate(savedInstanceState);
        mPresenter = getPressenter();

        // Messages sent here must carry the toast text as a String in obj; returning false lets
        // Handler.handleMessage run after the callback as well.
        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                ToastUtil.showLongToast(CommonWebActivity.this.getApplicationContext(), (String) msg.obj);
                return false;
            }
        });
    }

    @Override
    protected void initStatusLayout() {
        this.mStateLayoutManager =
                StateLayoutManager.newBuilder(this)
                        .contentView(R.layout.activity_common_web)
                        .build();
    }

    @Override
    protected CommonWebPresenter createPresenter() {
        return new CommonWebPresenter(this);
    }

    @Override
    protected void initViews() {
        initView();
        initWebView();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void showLoading() {
        mFlProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        mFlProgress.setVisibility(View.GONE);
    }

    private void initView() {
        mWebView = findViewById(R.id.web_view);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        ivLoadingView = findViewById(R.id.ivLoadingView);
        Glide.with(this).load(getResources().getDrawable(R.drawable.loading)).into(ivLoadingView);

        // Both gestures start disabled; the page turns refresh on through the RefreshEnable
        // bridge.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableRefresh(false);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reloads the original JUMP_URL, not the page now showing, and replaces the client
                // set in initWebView; after the first pull, page loads end the refresh spinner
                // instead of showing and hiding the progress overlay.
                mWebView.loadUrl(mJumpUrl);
                mWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);
                        LogUtils.e("onPageStarted: ");
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        LogUtils.e("shouldOverrideUrlLoading: " + url);
                        return false;
                    }

                    @Override
                    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                        super.doUpdateVisitedHistory(view, url, isReload);
                        LogUtils.e("doUpdateVisitedHistory: " + url);
                        // Every navigation switches pull-to-refresh back off, so a page that wants
                        // it must call RefreshEnable again after it loads.
                        setEnableRefresh(false);
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        LogUtils.e("onPageFinished: ");
                        mRefreshLayout.finishRefresh();
                    }
                });
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more is disabled above; if it were triggered, this closes the footer after
                // 2000 ms.
                refreshLayout.finishLoadMore(2000);
            }
        });

        ClassicsHeader header = findViewById(R.id.class_header);
        header.setEnableLastTime(false);

        // mFlProgress is assigned only here, so showLoading and hideLoading must not run before
        // initView.
        mFlProgress = findViewById(R.id.fl_progress);
    }

    public void setEnableRefresh(boolean showRefresh) {
        mRefreshLayout.setEnableRefresh(showRefresh);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView() {
        // Kept for the scan bridge, whose runnable passes the activity to IntentIntegrator.
        mActivity = this;
        WebSettings webSettings = mWebView.getSettings();
        //设置WebView属性，能够执行JavaScript脚本
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(false); // 禁用文件访问
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setSavePassword(false); // 禁止保存密码

        webSettings.setDomStorageEnabled(true);// 开启 DOM storage 功能
        webSettings.setUseWideViewPort(false);
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小

        webSettings.setBuiltInZoomControls(false); //设置内置的缩放控件。 若为false，则该WebView不可缩放
        webSettings.setSupportZoom(false);//设置是否支持缩放
        webSettings.setDisplayZoomControls(false);//隐藏原生的缩放控件

        //缓存设置
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        //返回上一页
        mWebView.addJavascriptInterface(new JsInterface() {
            @JavascriptInterface
            @Override
            public void postMessage(String json) {
                finish();
            }
        }, "FinalBack");
        //loading 开关
        mWebView.addJavascriptInterface(new JsInterface() {
            @JavascriptInterface
            @Override
            public void postMessage(final String json) {
                // toggleLoading moves onto the UI thread itself, so this bridge needs no handler
                // post.
                toggleLoading(json);
            }
        }, "LoadingDialogToggle");

        // The page sends JSON for a JumpScanCode; its toUrl and noCopy go to CustomCaptureActivity
        // as the extras key_to and key_nocopy, and the scanned text returns in onActivityResult.
        mWebView.addJavascriptInterface(new JsInterface() {
            @JavascriptInterface
            @Override
            public void postMessage(String json) {
                // Posted to the main-looper handler so parsing and starting the scanner happen on
                // the main thread rather than the bridge thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        IntentIntegrator integrator = new IntentIntegrator(mActivity);
                        JumpScanCode jumpScanCode = gson.fromJson(json, new TypeToken<JumpScanCode>() {
                        }.getType());
                        integrator.addExtra("key_to", jumpScanCode.toUrl);
                        integrator.addExtra("key_nocopy", jumpScanCode.noCopy);
                        integrator.setCaptureActivity(CustomCaptureActivity.class);
                        integrator.initiateScan();
                    }
                });
            }
        }, "ScanCode");

        // This client drives the progress overlay, showing it when a page starts and hiding it
        // when it finishes; returning false from shouldOverrideUrlLoading keeps every link inside
        // this WebView.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showLoading();
                LogUtils.e("onPageStarted: ");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.e("shouldOverrideUrlLoading: " + url);
                return false;
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                LogUtils.e("doUpdateVisitedHistory: " + url);
                setEnableRefresh(false);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtils.e("onPageFinished: ");
                hideLoading();
            }
        });

        mWebView.addJavascriptInterface(new JsInterface() {
            @JavascriptInterface
            @Override
            public void postMessage(String json) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        RefreshModel refreshModel = gson.fromJson(json, new TypeToken<RefreshModel>() {
                        }.getType());
                        // Only the exact string "1" enables pull-to-refresh; any other value,
                        // including a missing field, disables it.
                        if ("1".equals(refreshModel.toggle)) {
                            setEnableRefresh(true);
                        } else {
                            setEnableRefresh(false);
                        }
                    }
                });
            }
        }, "RefreshEnable");

        // Loaded last, so the first page can use the bridges and client from the moment it starts.
        mWebView.loadUrl(mJumpUrl);
    }

    public void executeJsFunction(String jsonData) {
        // The JSON becomes a single-quoted argument to the page's global callJs; Gson quotes keys
        // and strings with double quotes, so {"a":"b"} is sent as callJs('{"a":"b"}').
        mWebView.evaluateJavascript("javascript:callJs('" + jsonData + "')", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                LogUtils.e("onReceiveValue: " + value);
            }
        });
    }

    public void toggleLoading(final String json) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingToggle loadingToggle = gson.fromJson(json, new TypeToken<LoadingToggle>() {
                }.getType());
                // Same rule as RefreshEnable: "1" shows the overlay, and anything else hides it.
                if ("1".equals(loadingToggle.toggle)) {
                    showLoading();
                } else {
                    hideLoading();
                }
            }
        });
    }

    // 扫码结果以 json 形式传给页面
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // parseActivityResult returns null for request codes that IntentIntegrator did not start,
        // and those results only reach super; a cancelled scan still gives a result with null
        // contents, and Gson leaves null fields out, so the page gets a ScanCode JSON with no
        // elevatorCode.
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (scanResult != null) {
            ScanCode scanCode = new ScanCode();
            scanCode.elevatorCode = scanResult.getContents();
            executeJsFunction(gson.toJson(scanCode));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Wipes this session's history, form data, cached files and SSL choices, then destroys the
        // view; mWebView must not be used after this.
        if (mWebView != null) {
            mWebView.clearHistory();
            mWebView.clearFormData();
            mWebView.clearCache(true);
            mWebView.clearSslPreferences();
            mWebView.destroy();
        }
        // Drops runnables still queued by the bridges so none of them touch the activity after it
        // is destroyed.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
