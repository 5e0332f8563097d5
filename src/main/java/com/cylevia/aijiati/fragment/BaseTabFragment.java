/*
 * Hosts a shared X5 WebView that shows the page returned by a subclass's getWebUrl, and links that
 * page to native features such as contacts, camera, gallery, code scanning and pull-to-refresh.
 * onViewCreated sets up a main-looper handler, then the refresh layout, then the WebView with two
 * JavaScript bridges and its clients, and finally posts the first page load. When the page asks
 * for a file, its callback is kept in mFilePathCallback and answered later: after the camera or
 * gallery result, with a compressed WebP file, or with null when the user cancels or refuses
 * permission. Native code calls back into the page through evaluateJavascript, which runs named
 * global functions. The lifecycle methods resume, pause and destroy the WebView.
 */
package com.cylevia.aijiati.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.mob.MobSDK;
import com.cylevia.aijiati.AppConfig;
import com.cylevia.aijiati.R;
import com.cylevia.aijiati.activity.HomeActivity;
import com.cylevia.aijiati.activity.PreloadWebView;
import com.cylevia.aijiati.event.LogCatEvent;
import com.cylevia.aijiati.http.Retrofits;
import com.cylevia.aijiati.http.UriApi;
import com.cylevia.aijiati.http.Url;
import com.cylevia.aijiati.jsinterface.JsInterface;
import com.cylevia.aijiati.model.ResourcesManager;
import com.cylevia.aijiati.model.ScanCode;
import com.cylevia.aijiati.util.ContactUtils;
import com.cylevia.aijiati.util.DisplayUtil;
import com.cylevia.aijiati.util.EventUtils;
import com.cylevia.aijiati.util.FileUtils;
import com.cylevia.aijiati.util.JumpSettingUtil;
import com.cylevia.aijiati.util.LoadUrlUtils;
import com.cylevia.aijiati.util.LogUtils;
import com.cylevia.aijiati.util.SPUtils;
import com.cylevia.aijiati.util.ToastUtil;
import com.cylevia.aijiati.util.compressor.Compressor;
import com.cylevia.aijiati.widget.ShootPhotoDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Subclasses must implement getWebUrl and may override loadingStart, loadingEnd and
 * showHideMenuTab. The view given to onViewCreated must contain refreshLayout, class_header and
 * ll_content, because the results of findViewById are used without null checks.
 */
public abstract class BaseTabFragment extends BaseFragment {
    private static final String TAG = "BaseTabFragment";

    /**
     * Public request code for the contacts permission flow. addPermissByPermissionList takes it as
     * input, and onRequestPermissionsResult matches it to decide whether to post contacts or show
     * the settings dialog.
     */
    public static final int PERMISS_CONTACT = 10001;
    /**
     * Request code for the camera permission. openCamera also uses it as the activity request code
     * when the camera is opened after a grant, so onActivityResult has a branch for it too.
     */
    private static final int PERMISSION_CAMERA_REQUEST_CODE = 10002;
    /**
     * Activity request code used when the camera is opened because the permission was already
     * granted.
     */
    private static final int RESULT_CODE_CAMERA = 2;
    /**
     * Request code for the storage permission. After a grant, the gallery is opened with this
     * code, which is why onActivityResult handles it as well.
     */
    private static final int PERMISSION_PHOTO_REQUEST_CODE = 10003;
    /**
     * Activity request code used when the gallery opens directly, because the permission is
     * already held or the device is on Android 10 or newer.
     */
    private static final int RESULT_CODE_PHOTO = 4;

    /**
     * Taken from PreloadWebView in initWebView. onDestroy sets it to null, after which
     * evaluateJavascript drops every script.
     */
    private WebView mWebView;
    /**
     * Read once in onViewCreated. Both the initial load and pull-to-refresh reload this same URL,
     * even after the page has navigated elsewhere.
     */
    private String webUrl;
    private HomeActivity mActivity;
    private RefreshLayout mRefreshLayout;
    /**
     * Runs on the main looper. It posts the delayed page loads from loadUrl and turns string
     * messages into long toasts.
     */
    private Handler handler;
    /**
     * Pending answer for the page's file chooser, kept from onShowFileChooser until a camera,
     * gallery, cancel or permission-refusal path delivers a Uri array or null.
     */
    private ValueCallback<Uri[]> mFilePathCallback;
    /**
     * MediaStore URI the camera writes to on Android 10 and above. onActivityResult turns it back
     * into a path.
     */
    private Uri mCameraUri;
    /**
     * Absolute path of the file the camera writes to below Android 10. It is set only when
     * FileUtils.createFile succeeds.
     */
    private String mCameraImagePath;
    /**
     * True from API 29 upward, since P is API 28. It chooses between the MediaStore paths and the
     * file paths for the camera and the gallery.
     */
    private boolean isAndroidQ = Build.VERSION.SDK_INT > Build.VERSION_CODES.P;
    private Gson gson = new Gson();
    /**
     * Written only when progress reaches 100, so getProgress reads 0 until the first page
     * completes and 100 after that.
     */
    private int mProgress = 0;
    private Handler mHandler = new Handler();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The order matters. webUrl must be set before the refresh listener and the loader capture
        // it, and handler must exist before initWebView calls loadUrl, which posts to it.
        AppConfig.renderLog("basetab onViewCreated-start");
        webUrl = getWebUrl();
        mActivity = (HomeActivity) getActivity();

        /**
         * 主要处理分享结果的处理 {@link #onOneKeyShare}
         */
        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // msg.obj must be a String, or the cast throws. Returning false lets the Handler's
                // own handleMessage run afterwards.
                String message = (String) msg.obj;
                ToastUtil.showLongToast(getContext(),message);
                return false;
            }
        });
        initeRreshLayout(view,webUrl);
        initWebView(view);

        AppConfig.renderLog("basetab onViewCreated-end");
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }


    /**
     * 初始化刷新控件
     */
    private void initeRreshLayout(View view, String webUrl) {
        // Pull-to-refresh and load-more both start disabled. Subclasses turn refresh on through
        // setEnableRefresh.
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        //是否启用
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh reloads the original webUrl and replaces the WebViewClient with one
                // that only ends the refresh animation. After the first refresh, the loading
                // indicator and image re-enabling from getWebViewClient no longer run.
                mWebView.loadUrl(webUrl);
                mWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                        super.onPageStarted(webView, s, bitmap);
                    }

                    @Override
                    public void doUpdateVisitedHistory(WebView webView, String s, boolean b) {
                        super.doUpdateVisitedHistory(webView, s, b);
                    }


                    @Override
                    public void onPageFinished(WebView webView, String s) {
                        super.onPageFinished(webView, s);
                        // Ends the header animation only when a page finishes. A load that never
                        // finishes leaves the header spinning.
                        mRefreshLayout.finishRefresh();
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                        // Returning false lets the WebView follow every link itself instead of
                        // handing it to the app.
                        return false;
                    }
                });
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more is disabled above. If it ever fires, this just closes it after 2000
                // ms.
                refreshLayout.finishLoadMore(2000);
            }
        });

        //关闭时间刷新
        ClassicsHeader mClassicsHeader = view.findViewById(R.id.class_header);
        // Hides the header's last-refresh time label.
        mClassicsHeader.setEnableLastTime(false);
    }

    /**
     * doUpdateVisitedHistory calls this with false on every history change, so a subclass that
     * wants refresh must enable it again after navigation.
     */
    public void setEnableRefresh(boolean x5RefreshWebview) {
        mRefreshLayout.setEnableRefresh(x5RefreshWebview);
    }

    /**
     * 初始化Webview的设置
     */
    public void initWebView(View view) {
        AppConfig.renderLog("basetab initwebview-start");
        LinearLayout ll_content = view.findViewById(R.id.ll_content);
        // The WebView comes from the PreloadWebView singleton and is attached to ll_content.
        // onDestroy detaches it from whatever parent holds it before destroying it.
        mWebView = PreloadWebView.getInstance().getWebView(mActivity);
        ll_content.addView(mWebView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        WebSettings webSetting = mWebView.getSettings();

        /**获取联系人的Js方法接口*/
        mWebView.addJavascriptInterface(new JsInterface(){
            @JavascriptInterface
            @Override
            public void postMessage(String url) {
                // Contacts are posted only when both permissions are granted.
                // addPermissByPermissionList checks each one and requests only the missing ones.
                String[] permiss = new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE};
                mActivity.runOnUiThread(() -> addPermissByPermissionList(mActivity, permiss, PERMISS_CONTACT));
            }
        },"GetContacts");
        /**显示/隐藏底部控件的接口*/
        mWebView.addJavascriptInterface(new JsInterface(){
            @JavascriptInterface
            @Override
            public void postMessage(String msg) {
                showHideMenuTab(msg);
            }
        },"BottomNavigationToggle");

        // The same WebSettings object is captured by the client, so it can turn image loading back
        // on after the first page finishes.
        mWebView.setWebViewClient(getWebViewClient(webSetting));
        mWebView.setWebChromeClient(getWebChromeClient());

        // Lollipop and KitKat both get hardware layers; only versions below KitKat fall back to
        // software rendering.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // chromium, enable hardware acceleration
            mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // older android versions, disable hardware acceleration
            mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        /**加载Url*/
        loadUrl(0);
        AppConfig.renderLog("basetab initwebview-end");
    }

    private @NonNull
    WebChromeClient getWebChromeClient() {
        // Handles only three things: completion at 100 percent, default alert and prompt dialogs,
        // and file chooser requests.
        return new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Intermediate progress values are ignored. At 100 the value is stored and the
                // loadingEnd hook runs, possibly more than once per page if 100 is reported again.
                if (newProgress == 100) {
                    AppConfig.renderLog("basetab onProgressChanged" + newProgress);
                    setProgress(newProgress);
                    loadingEnd();
                }
            }

            @Override
            public boolean onJsAlert(WebView webView, String s, String s1, JsResult jsResult) {
                return super.onJsAlert(webView, s, s1, jsResult);
            }

            @Override
            public boolean onJsPrompt(WebView webView, String s, String s1, String s2, JsPromptResult jsPromptResult) {
                return super.onJsPrompt(webView, s, s1, s2, jsPromptResult);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
                // Returning true takes ownership of valueCallback. The page waits until it
                // receives a Uri array or null through one of the paths that lead from
                // showSelectDialog.
                mFilePathCallback = valueCallback;
                showSelectDialog();
                return true;
            }
        };
    }

    private @NonNull
    WebViewClient getWebViewClient(WebSettings webSetting) {
        // Drives the activity's loading indicator and restores automatic image loading. Navigation
        // stays inside the WebView.
        return new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                AppConfig.renderLog("basetab onPageStarted");
                // Shows the activity's loading indicator and calls the loadingStart hook.
                // onPageFinished hides it, but the loadingEnd hook is called from
                // onProgressChanged instead.
                mActivity.showLoading();
                loadingStart();
            }

            @Override
            public void doUpdateVisitedHistory(WebView webView, String s, boolean b) {
                super.doUpdateVisitedHistory(webView, s, b);
                // Any navigation disables pull-to-refresh, so refresh stays off until a subclass
                // enables it again.
                setEnableRefresh(false);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                AppConfig.renderLog("basetab onPageFinished");
                mActivity.hideLoading();
                // If the settings were set to defer images, they are turned on once the first page
                // finishes. After that the check is a no-op.
                if (!webSetting.getLoadsImagesAutomatically()) {
                    webSetting.setLoadsImagesAutomatically(true);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                return false;
            }


        };
    }

    /**
     * Hook for subclasses, called at every page start. It does nothing here.
     */
    public void loadingStart(){

    }

    /**
     * Hook for subclasses, called when progress reaches 100. It does nothing here.
     */
    public void loadingEnd() {

    }


    public WebView getWebView(){
        return mWebView ;
    }

    /**
     * Stores the value and returns it unchanged. The chrome client calls it only with 100.
     */
    public int setProgress(int progress){
        mProgress = progress;
        return  mProgress;
    }

    public int getProgress(){
        return mProgress;
    }

    /**
     * 重新加载
     * @param ms 毫秒时间
     */
    public void loadUrl(long ms){
        // Runs on the main looper after ms plus 10 milliseconds, so loadUrl(0) still waits 10 ms.
        // It reads mWebView when the task runs, not when it is posted.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LoadUrlUtils.loadUrl(mWebView, webUrl);
            }
        },ms + 10);
    }

    /**
     * 弹出选择框
     */
    protected void showSelectDialog() {
        // Each of the three choices dismisses the dialog. Shooting and selecting lead to
        // permission checks, and cancel answers the pending chooser with null.
        ShootPhotoDialog shootPhotoDialog = new ShootPhotoDialog(mActivity, R.style.popup_dialog_anim);
        shootPhotoDialog.setOnShootPhotoListener(new ShootPhotoDialog.OnShootPhotoListener() {
            @Override
            public void onShoot() {
                // RESULT_CODE_CAMERA is used as the activity request code when the permission is
                // already held. Otherwise the permission result opens the camera with its own
                // code.
                checkPermissionAndCamera(RESULT_CODE_CAMERA);
                shootPhotoDialog.dismiss();
            }

            @Override
            public void onSelectPhoto() {
                checkPermissionAndPhoto(RESULT_CODE_PHOTO);
                shootPhotoDialog.dismiss();
            }

            @Override
            public void onCancel() {
                shootPhotoDialog.dismiss();
                cancelFilePathCallback();
            }
        });
        shootPhotoDialog.show();
    }

    /**
     * 取消使用相机/相册并恢复在onShowFileChooser()中的业务处理
     */
    private void cancelFilePathCallback() {
        // Answers the page with null, which means nothing was chosen. It then clears the field so
        // this method cannot answer the same callback twice.
        if (mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(null);
            mFilePathCallback = null;
        }
    }


    /**
     * 一键分享
     */
    private void onOneKeyShare() {

        OnekeyShare oks = new OnekeyShare();

        oks.setAddress("12345678901");
        ResourcesManager resourcesManager = ResourcesManager.getInstace(getContext());
        if (!TextUtils.isEmpty(resourcesManager.getFilePath())) {
            oks.setFilePath(resourcesManager.getFilePath());
        } else {
            oks.setFilePath(resourcesManager.getFilePath());
        }
        oks.setTitle(resourcesManager.getTitle());
        // titleUrl是标题的网络链接，仅在人人网和QQ空间使用
        oks.setTitleUrl(resourcesManager.getTitleUrl());
        // url在微信（包括好友和朋友圈）中使用
        oks.setUrl(resourcesManager.getUrl());
        // musicUrl仅在微信（包括好友和朋友圈）中使用
        oks.setMusicUrl(resourcesManager.getMusicUrl());
        oks.setFilePath(ResourcesManager.getInstace(MobSDK.getContext()).getFilePath());
        oks.setActivity(getActivity());

        String text = resourcesManager.getText();
        if (text != null) {
            oks.setText(text);
        } else {
            if (resourcesManager.getText() != null && resourcesManager.getText().contains("0")) {
                oks.setText(resourcesManager.getText());
            } else {
                oks.setText(getContext().getString(R.string.share_content));
            }

        }
        oks.setComment(resourcesManager.getComment());
        // site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite(resourcesManager.getSite());
        // siteUrl是分享此内容的网站地址，仅在QQ空间使用
        oks.setSiteUrl(resourcesManager.getSiteUrl());
        // venueName是分享社区名称，仅在Foursquare使用
        oks.setVenueName(resourcesManager.getVenueName());
        // venueDescription是分享社区描述，仅在Foursquare使用
        oks.setVenueDescription(resourcesManager.getVenueDescription());
        oks.setSilent(true);
        oks.setLatitude(23.169f);
        oks.setLongitude(112.908f);
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                if (platform.getName().equals("Douyin")) {
                    paramsToShare.setShareType(6);
                }
            }
        });


        // 分享结果通过handler以Toast提示
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                String s = ResourcesManager.actionToString(i);
                String message = platform.getName() + " completed at " + s;
                Message msg = new Message();
                msg.obj = message;
                handler.sendMessage(msg);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                String s = ResourcesManager.actionToString(i);
                String message = platform.getName() + "caught error at " + s;
                Message msg = new Message();
                msg.obj = message;
                handler.sendMessage(msg);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                String s = ResourcesManager.actionToString(i);
                String message = platform.getName() + " canceled at " + s;
                Message msg = new Message();
                msg.obj = message;
                handler.sendMessage(msg);
            }
        });
        oks.show(getContext());
    }

    public boolean onFragmentKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key only while the WebView has history. Returning false lets the
        // caller handle the key, for example to leave the screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }


    /**
     * Posts to the UI thread and calls the page's callJs with the argument placed verbatim inside
     * single quotes. For example, x becomes javascript:callJs('x'), so callers pass Gson JSON
     * strings.
     */
    public void executeJsFunction(final String elevatorCode) {
        LogUtils.d(elevatorCode);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String url = "javascript:callJs('" + elevatorCode + "')";
                evaluateJavascript(url);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        /**
         * 解析扫描二维码的结果
         */

        IntentResult intentResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);

        if (intentResult != null && !TextUtils.isEmpty(intentResult.getContents())) {
            // Content that begins with http is treated as a backend address. Any other content is
            // treated as an elevator code and sent to the page.
            if (intentResult.getContents().startsWith("http") || intentResult.getContents().startsWith("https")) {
                String token = SPUtils.get().getString("key_token");
                String phoneNumber = SPUtils.get().getString("key_phonenumber");
                LogUtils.d(intentResult.toString());
                String baseUrl = intentResult.getContents() + "/";
                // The request is sent only when a stored token and phone number both exist and
                // Url.isBackendHost accepts the address. Otherwise the scan is silently dropped.
                if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(phoneNumber) && Url.isBackendHost(baseUrl)) {
                    LogUtils.d("scancode-request" + baseUrl);
                    Retrofits retrofits = Retrofits.getInstance();
                    UriApi uriApi = retrofits.buildRetrofit(baseUrl).createService(UriApi.class);
                    // The token is passed in two argument positions. Both the response and the
                    // failure are only logged, and nothing is reported to the page or the user.
                    Call<ResponseBody> responseBodyCall = uriApi.sendDataToServer(token, token, phoneNumber);
                    responseBodyCall.enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            LogUtils.d("ScanCodeSuccess:" + response.toString());
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            LogUtils.d("ScanCodeErr:" + t.toString());
                        }
                    });
                }
            } else {
                // Wraps the raw content in a ScanCode object, serialises it with Gson and passes
                // the JSON to the page's callJs.
                ScanCode scanCode = new ScanCode();
                scanCode.elevatorCode = intentResult.getContents();
                executeJsFunction(gson.toJson(scanCode));
            }

        }


        // Each branch below answers mFilePathCallback: with a single compressed file on success,
        // or with null on cancel or error. Unknown codes go to the superclass.
        if (requestCode == RESULT_CODE_CAMERA) {
            if (resultCode == Activity.RESULT_OK) {
                if (isAndroidQ) {
                    try {
                        LogUtils.i("basetabf-802:" + mCameraUri);
                        //使用图片压缩压缩图片
                        String realPath = FileUtils.getRealPathFromUri(getContext(), mCameraUri);
                        File compressorFile = getCompressorFile(realPath);
                        if (mFilePathCallback != null) {
                            mFilePathCallback.onReceiveValue(new Uri[]{Uri.fromFile(compressorFile)});
                        }
                    } catch (Exception e) {
                        // Any failure, including a null path or a compression error, is posted as
                        // an app_throwable log event, and the page receives null.
                        EventUtils.post(new LogCatEvent("basetabf-560:" + LogUtils.getTrace(e), "app_throwable"));
                        if (mFilePathCallback != null) {
                            mFilePathCallback.onReceiveValue(null);
                        }
                    }
                } else {
                    try {
                        if (mCameraImagePath != null) {
                            //如果是拍照的照片需要继续判断是否压缩

                            if (mCameraImagePath.endsWith(".jpg")
                                    || mCameraImagePath.endsWith(".png")
                                    || mCameraImagePath.endsWith(".jpeg")) {
                                //使用工具类进行压缩
                                File compressorFile = getCompressorFile(mCameraImagePath);
                                if (mFilePathCallback != null) {
                                    mFilePathCallback.onReceiveValue(new Uri[]{Uri.fromFile(compressorFile)});
                                }
                            } else {
                                String execute = FileUtils.createCompressPic(mCameraImagePath, false);
                                if (mFilePathCallback != null) {
                                    mFilePathCallback.onReceiveValue(new Uri[]{Uri.fromFile(new File(execute))});
                                }
                            }
                        }
                    } catch (IOException e) {
                        if (mFilePathCallback != null) {
                            mFilePathCallback.onReceiveValue(null);
                        }

                    }
                }
            } else {
                // The camera was closed without a result, so the page is told that nothing was
                // chosen.
                if (mFilePathCallback != null) {
                    mFilePathCallback.onReceiveValue(null);
                }
            }
        } else if (requestCode == RESULT_CODE_PHOTO) {
            // Gallery result for the request code used when no permission prompt was needed.
            if (resultCode == Activity.RESULT_OK) {
                if (isAndroidQ) {
                    try {
                        // A null intent throws here, and the catch turns that into a null answer.
                        final Uri uri = intent.getData();
                        //使用图片压缩压缩图片
                        String realPath = FileUtils.getRealPathFromUri(getContext(), uri);
                        File compressorFile = getCompressorFile(realPath);
                        if (mFilePathCallback != null) {
                            mFilePathCallback.onReceiveValue(new Uri[]{Uri.fromFile(compressorFile)});
                        }
                    } catch (Exception e) {
                        if (mFilePathCallback != null) {
                            mFilePathCallback.onReceiveValue(null);
                        }
                    }
                } else {
                    try {
                        //使用图片压缩压缩图片
                        String photoPath = getPhotoPath(intent);
                        File compressorFile = getCompressorFile(photoPath);
                        if (mFilePathCallback != null) {
                            mFilePathCallback.onReceiveValue(new Uri[]{Uri.fromFile(compressorFile)});
                        }
                    } catch (Exception e) {
                        if (mFilePathCallback != null) {
                            mFilePathCallback.onReceiveValue(null);
                        }

                    }
                }
            } else {
                if (mFilePathCallback != null) {
                    mFilePathCallback.onReceiveValue(null);
                }
            }
        } else if (requestCode == PERMISSION_CAMERA_REQUEST_CODE) {
            // Reached when the camera was opened from onRequestPermissionsResult, which reuses the
            // permission code as the activity request code. The handling matches the
            // RESULT_CODE_CAMERA branch.
            if (resultCode == Activity.RESULT_OK) {
                if (isAndroidQ) {
                    try {
                        //使用图片压缩压缩图片
                        String realPath = FileUtils.getRealPathFromUri(getContext(), mCameraUri);
                        File compressorFile = getCompressorFile(realPath);
                        if (mFilePathCallback != null) {
                            mFilePathCallback.onReceiveValue(new Uri[]{Uri.fromFile(compressorFile)});
                        }
                    } catch (IOException e) {
                        if (mFilePathCallback != null) {
                            mFilePathCallback.onReceiveValue(null);
                        }
                    }
                } else {
                    try {
                        if (mCameraImagePath != null) {
                            //如果是拍照的照片需要继续判断是否压缩
                            if (mCameraImagePath.endsWith(".jpg")
                                    || mCameraImagePath.endsWith(".png")
                                    || mCameraImagePath.endsWith(".jpeg")) {
                                //使用工具类进行压缩
                                File compressorFile = getCompressorFile(mCameraImagePath);
                                if (mFilePathCallback != null) {
                                    mFilePathCallback.onReceiveValue(new Uri[]{Uri.fromFile(compressorFile)});
                                }
                            } else {
                                String execute = FileUtils.createCompressPic(mCameraImagePath, false);
                                if (mFilePathCallback != null) {
                                    mFilePathCallback.onReceiveValue(new Uri[]{Uri.fromFile(new File(execute))});
                                }
                            }
                        }
                    } catch (IOException e) {
                        if (mFilePathCallback != null) {
                            mFilePathCallback.onReceiveValue(null);
                        }
                    }
                }
            } else {
                if (mFilePathCallback != null) {
                    mFilePathCallback.onReceiveValue(null);
                }
            }
        } else if (requestCode == PERMISSION_PHOTO_REQUEST_CODE) {
            // Reached when the gallery was opened after the storage permission was granted. The
            // handling matches the RESULT_CODE_PHOTO branch.
            if (resultCode == Activity.RESULT_OK) {
                if (isAndroidQ) {
                    try {
                        final Uri uri = intent.getData();
                        String realPath = FileUtils.getRealPathFromUri(getContext(), uri);
                        File compressorFile = getCompressorFile(realPath);
                        if (mFilePathCallback != null) {
                            mFilePathCallback.onReceiveValue(new Uri[]{Uri.fromFile(compressorFile)});
                        }
                    } catch (Exception e) {
                        if (mFilePathCallback != null) {
                            mFilePathCallback.onReceiveValue(null);
                        }
                    }
                } else {
                    try {
                        String photoPath = getPhotoPath(intent);
                        File compressorFile = getCompressorFile(photoPath);
                        if (mFilePathCallback != null) {
                            mFilePathCallback.onReceiveValue(new Uri[]{Uri.fromFile(compressorFile)});
                        }
                    } catch (Exception e) {
                        if (mFilePathCallback != null) {
                            mFilePathCallback.onReceiveValue(null);
                        }
                    }
                }
            } else {
                if (mFilePathCallback != null) {
                    mFilePathCallback.onReceiveValue(null);
                }
            }
        } else {
            // Codes this class does not own, including the scanner's own request code, are
            // forwarded to the superclass.
            super.onActivityResult(requestCode, resultCode, intent);
        }

    }

    /**
     * 压缩文件
     *
     * @param realPath
     * @return
     * @throws IOException
     */
    private File getCompressorFile(String realPath) throws IOException {
        // Every picked or captured image is compressed to WebP within 380 by 540 pixels at quality
        // 45. A null realPath throws from new File before compression starts.
        return new Compressor(mActivity)
                .setCompressFormat(Bitmap.CompressFormat.WEBP)
                .setMaxWidth(380)
                .setMaxHeight(540)
                .setQuality(45)
                .compressToFile(new File(realPath));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Contacts are posted only if no entry in grantResults is denied. A single denial switches
        // to the settings dialog.
        if (requestCode == PERMISS_CONTACT) {
            boolean condition = true;
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_DENIED) {
                    condition = false;
                    break;
                }
            }
            if (condition) {
                postContacts();
                Toast.makeText(mActivity, "同意授权", Toast.LENGTH_SHORT).show();
            } else {
                // Only the first requested permission is checked for whether the system would
                // still show its rationale.
                dealWithPermiss(mActivity, permissions[0]);
            }
        } else if (requestCode == PERMISSION_CAMERA_REQUEST_CODE) {
            // Only the first result is checked. After a grant, the camera opens with
            // PERMISSION_CAMERA_REQUEST_CODE as its activity request code; after a refusal, the
            // tip window answers the page with null.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //允许
                openCamera(requestCode);
            } else {
                //禁止
                createPermissionTipWindowAndShow();
            }
        } else if (requestCode == PERMISSION_PHOTO_REQUEST_CODE) {
            // After a grant, the gallery opens with PERMISSION_PHOTO_REQUEST_CODE. After a
            // refusal, the tip window is shown.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //允许
                openPhotoAlbum(requestCode);
            } else {
                //禁止
                createPermissionTipWindowAndShow();
            }
        }
    }


    /**
     * 获取权限集中处理
     *
     * @param activity   fragment需要getActivity()使用
     * @param permission 权限数组
     * @param requestCode 请求码标记
     */
    public void addPermissByPermissionList(Activity activity, String[] permission, int requestCode) {
        // Only PERMISS_CONTACT is handled. Other codes, and devices below API 23, return without
        // any action.
        if (requestCode == PERMISS_CONTACT) {
            // 只有允许读取联系人和电话状态才可以获取联系人
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                List<String> mPermissionList = new ArrayList<>();
                for (int i = 0; i < permission.length; i++) {
                    // Collects only the permissions not yet granted, so a repeated call asks only
                    // for what is still missing.
                    if (ContextCompat.checkSelfPermission(activity, permission[i]) != PackageManager.PERMISSION_GRANTED) {
                        mPermissionList.add(permission[i]);
                    }
                }
                /**
                 * 判断是否为空
                 */
                if (mPermissionList.isEmpty()) {//未授予的权限为空，表示都授予了
                    // Everything is already granted, so contacts are posted at once without asking
                    // again.
                    postContacts();
                    Toast.makeText(getContext(), "已授权", Toast.LENGTH_SHORT).show();
                } else {//请求权限方法
                    String[] mString = mPermissionList.toArray(new String[mPermissionList.size()]);//将List转为数组
                    // Asks only for the missing permissions under the same request code, which
                    // onRequestPermissionsResult matches against PERMISS_CONTACT.
                    ActivityCompat.requestPermissions(activity, mString, requestCode);
                }
            }
        }
    }


    /**
     * 处理权限拒绝直接回到settings进行授权
     *
     * @param context
     * @param permission
     */
    public void dealWithPermiss(Activity context, String permission) {
        // The rationale check returns false when the user has chosen not to be asked again. Only
        // then is the dialog pointing to system settings shown; otherwise nothing is shown.
        boolean result = ActivityCompat.shouldShowRequestPermissionRationale(context, permission);
        if (!result) {
            new AlertDialog.Builder(mActivity)
                    .setTitle("操作提示")
                    .setMessage("注意：当前缺少必要权限！\n请点击“设置”-“权限”-打开所需权限\n最后点击两次后退按钮，即可返回")
                    .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Opens this app's details page in system settings, identified by a
                            // package URI.
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", context.getApplicationContext().getPackageName(), null);
                            intent.setData(uri);
                            context.startActivity(intent);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Toast.makeText(mActivity, "取消操作", Toast.LENGTH_SHORT).show();

                        }
                    }).show();
        }
    }


    /**
     * 获取联系人并以JSON回传给Web页面
     */
    public void postContacts() {
        // 通讯录只交给应用自己的页面
        if (mWebView.getUrl() == null || !mWebView.getUrl().startsWith(AppConfig.BASE_LOCAL_URL)) {
            return;
        }
        // Reads every contact through ContactUtils, serialises the list as a JSON array and passes
        // it to the page's callJs.
        ArrayList<ContactUtils.PhoneBookItem> allContacts = ContactUtils.getAllContacts(mActivity);
        String s = gson.toJson(allContacts);
        executeJsFunction(s);
    }


    /**
     * 打开相册
     *
     * @param requestCode
     */
    private void openPhotoAlbum(int requestCode) {
        // The request code decides which onActivityResult branch handles the picked image:
        // RESULT_CODE_PHOTO or PERMISSION_PHOTO_REQUEST_CODE.
        Intent intentPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        mActivity.startActivityForResult(intentPhoto, requestCode);
    }

    /**
     * 检查是否有权限，处理逻辑
     *
     * @param requestCode
     */
    private void checkPermissionAndCamera(int requestCode) {
        // With the permission held, the camera opens under the given code. Otherwise the request
        // goes out under PERMISSION_CAMERA_REQUEST_CODE, and onRequestPermissionsResult continues
        // from there.
        int hasCameraPermission = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA);
        if (hasCameraPermission == PackageManager.PERMISSION_GRANTED) {
            //拥有权限，执行操作
            openCamera(requestCode);
        } else {
            //没有权限，向用户请求权限
            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CAMERA}, PERMISSION_CAMERA_REQUEST_CODE);
        }
    }

    /**
     * The requestCode argument is not used. A direct open always uses RESULT_CODE_PHOTO, and on
     * Android 10 and above the storage check is skipped entirely.
     */
    private void checkPermissionAndPhoto(int requestCode) {
        int hasPhotoPermission = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE);
        //Android 10起相册图片按uri复制读取，无需存储权限
        if (isAndroidQ || hasPhotoPermission == PackageManager.PERMISSION_GRANTED) {
            //拥有权限，执行操作
            openPhotoAlbum(RESULT_CODE_PHOTO);
        } else {
            //没有权限，向用户请求权限
            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_PHOTO_REQUEST_CODE);
        }
    }


    /**
     * 打开相机
     *
     * @param requestCode
     */
    private void openCamera(int requestCode) {
        Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // resolveActivity returns null when no app can take pictures. In that case the page
        // receives null straight away.
        ComponentName componentName = intentCamera.resolveActivity(mActivity.getPackageManager());
        if (componentName != null) {
            Uri uri;
            // On Android 10 and above the photo goes into a new MediaStore row. Below that, a file
            // is created and its path is remembered for onActivityResult.
            if (isAndroidQ) {
                uri = createImageUri();
            } else {
                File cameraImageFile = null;
                try {
                    cameraImageFile = FileUtils.createFile(mActivity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (cameraImageFile != null) {
                    mCameraImagePath = cameraImageFile.getAbsolutePath();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // From API 24 the camera app must receive a content URI from FileProvider,
                        // because sharing file URIs between apps is refused there. The authority
                        // must match the provider declared as package name plus .fileprovider.
                        uri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider", cameraImageFile);
                    } else {
                        uri = Uri.fromFile(cameraImageFile);
                    }
                } else {
                    uri = null;
                }
            }
            // Overwritten on every camera launch, so only the latest capture can be read back.
            mCameraUri = uri;

            if (uri != null) {
                intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                // The grant flags let the camera app write into the URI that this app owns.
                intentCamera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                mActivity.startActivityForResult(intentCamera, requestCode);
            } else {
                cancelFilePathCallback();
            }
        } else {
            cancelFilePathCallback();
        }
    }

    /**
     * Android 10创建图片地址uri,适配Android 10
     */
    private Uri createImageUri() {
        // Inserts an empty image row into external storage when it is mounted, and into internal
        // storage otherwise. A null result makes openCamera answer the page with null.
        String status = Environment.getExternalStorageState();
        // 判断是否有SD卡,优先使用SD卡存储,当没有SD卡时使用手机存储
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            return mActivity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        } else {
            return mActivity.getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, new ContentValues());
        }
    }

    /**
     * Resolves a gallery URI to a file path through the DATA column. Any exception, such as null
     * data, a null cursor or a missing column, leaves the result null.
     */
    private String getPhotoPath(@Nullable Intent data) {
        String picturePath = null;
        try {
            final Uri uri = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = mActivity.getContentResolver().query(uri, filePathColumn, null, null, null);
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            picturePath = cursor.getString(columnIndex);
            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return picturePath;
    }

    /**
     * 创建权限提示窗口并显示
     */
    private void createPermissionTipWindowAndShow() {
        // The popup is 275 by 281 dp. Both of its buttons answer the pending chooser with null, so
        // the page is not left waiting.
        View permissionTipView = LayoutInflater.from(mActivity).inflate(R.layout.window_permission_tip, null, false);
        final PopupWindow popupWindow = new PopupWindow(permissionTipView,
                DisplayUtil.dip2px(mActivity, 275),
                DisplayUtil.dip2px(mActivity, 281));

        // The popup stays open on outside touches. It closes only through its own buttons.
        popupWindow.setOutsideTouchable(false);
        //点击空白处popupwindow不消失
        popupWindow.setFocusable(false);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.pop_animation);
        //背景变暗，窗口关闭时恢复
        WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
        // Lowers the whole activity window to 0.4 alpha and sets the dim flag. The dismiss
        // listener restores alpha 1 and clears the flag.
        params.alpha = 0.4f;
        mActivity.getWindow().setAttributes(params);
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        popupWindow.setOnDismissListener(() -> {
            WindowManager.LayoutParams pa = mActivity.getWindow().getAttributes();
            pa.alpha = 1f;
            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            mActivity.getWindow().setAttributes(pa);
        });

        View ivClose = permissionTipView.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFilePathCallback != null) {
                    mFilePathCallback.onReceiveValue(null);
                }
                popupWindow.dismiss();
            }
        });
        View flOpenSetting = permissionTipView.findViewById(R.id.fl_open_setting);
        flOpenSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFilePathCallback != null) {
                    mFilePathCallback.onReceiveValue(null);
                }
                // Opens the app's own settings screen after the page has already been told that
                // nothing was chosen.
                JumpSettingUtil.toSelfSetting(mActivity);
                popupWindow.dismiss();
            }
        });

        View bottomView = new View(mActivity);
        popupWindow.showAtLocation(bottomView, Gravity.CENTER, 0, 0);
    }

    /**
     * Runs the page's refreshData('reload') on the UI thread of the given activity.
     */
    public void reloadJsPage(HomeActivity homeActivity) {
        LogUtils.e("refreshData被调用了");
        homeActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String s = "javascript:refreshData('" + "reload" + "')";
                evaluateJavascript(s);
            }
        });
    }

    public void jumpToCopy(String s) {
        // No thread switch happens here, so callers must already be on the UI thread. The string
        // is placed verbatim inside single quotes.
        evaluateJavascript("javascript:htmlToCopy('" + s + "')");
    }

    public void getLocationInfo(String s) {
        // Sends s to the page's GpsToJs function, placed verbatim inside single quotes, with no
        // thread switch.
        evaluateJavascript("javascript:GpsToJs('" + s + "')");
    }

    public void scanBackClick() {
        // Calls the page's returnScan function with the fixed argument return.
        evaluateJavascript("javascript:returnScan('return')");
    }

    /**
     * 执行web页面JS代码
     */
    private void evaluateJavascript(String script) {
        // The WebView is null once onDestroy has run, and any script requested after that is
        // dropped without error.
        if (mWebView == null) {
            return;
        }
        mWebView.evaluateJavascript(script, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                // The script's return value is only logged and never handed back to the caller.
                Log.e(TAG, "onReceiveValue: " + value);
            }
        });
    }

    /**
     * 在onResume中恢复WebView的状态
     */
    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onResume() {
        // Resumes the WebView and turns JavaScript on again on every resume. This assumes
        // initWebView has already set mWebView.
        super.onResume();
        EventUtils.post(new LogCatEvent("frag-resume","app_trace"));
        mWebView.onResume();
        mWebView.getSettings().setJavaScriptEnabled(true);
    }

    /**
     * 在onPause中暂停WebView
     */
    @Override
    public void onPause() {
        // Pauses the WebView's processing while the fragment is not visible.
        super.onPause();
        mWebView.onPause();
        mWebView.getSettings().setLightTouchEnabled(false);
    }

    /**
     * 在Fragment执行onDestroy时执行mWebView.destroy()，释放WebView
     */
    @Override
    public void onDestroy() {

        // Clears the X5 WebView caches every time the fragment is destroyed.
        QbSdk.clearAllWebViewCache(getActivity(), true);

        if (mWebView != null) {
            // The shared WebView is removed from its parent before it is destroyed. The field is
            // then set to null so that later evaluateJavascript calls do nothing.
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
        if (handler != null) {
            handler.removeCallbacks(null);
        }
        super.onDestroy();
    }

    /**
     * 子类实现, 返回访问的Url
     *
     * @return
     */
    public abstract String getWebUrl();


    /**
     * sub隐藏底部控件
     */
    public void showHideMenuTab(String s) {

    }


}
