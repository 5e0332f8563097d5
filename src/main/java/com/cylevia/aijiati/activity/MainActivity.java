/*
 * Hosts the app's home screen: a preloaded web view that loads a local home page, with the saved
 * token, company name and company id in its query, plus the native services that page calls.
 * onCreate runs in a fixed order: push and Mob SDK setup, then the content view, then the chained
 * ble configuration, then the web view and refresh layout, then a delayed contact read and a
 * company-info request. Pages reach native code through two named JavaScript interfaces and
 * through JsToNative, which shares this activity's handler, refresh layout and ble field. Camera,
 * gallery and QR results return in onActivityResult; event-bus events route to JsToNative or the
 * server.
 */
package com.cylevia.aijiati.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;

import cn.com.heaton.blelibrary.ble.a_2;
import cn.com.heaton.blelibrary.ble.g.e;
import cn.com.heaton.blelibrary.ble.model.a;
import cn.jpush.android.api.JPushInterface;
import cn.wandersnail.ble.j;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.mob.MobSDK;
import com.cylevia.aijiati.AppConfig;
import com.cylevia.aijiati.R;
import com.cylevia.aijiati.alipay.AuthResult;
import com.cylevia.aijiati.alipay.PayResult;
import com.cylevia.aijiati.base.BaseLoginActivity;
import com.cylevia.aijiati.base.PermissionsListener;
import com.cylevia.aijiati.broadcast.DownloadCompleteReceiver;
import com.cylevia.aijiati.config.JsToNative;
import com.cylevia.aijiati.databinding.FragmentHomeBinding;
import com.cylevia.aijiati.event.LogCatEvent;
import com.cylevia.aijiati.event.MessageEvent;
import com.cylevia.aijiati.event.SavePhotoEvent;
import com.cylevia.aijiati.event.WxPayEvent;
import com.cylevia.aijiati.http.HttpResult;
import com.cylevia.aijiati.http.HttpUtil;
import com.cylevia.aijiati.http.Url;
import com.cylevia.aijiati.jsinterface.JsInterface;
import com.cylevia.aijiati.model.BleRssiDevice;
import com.cylevia.aijiati.model.ScanCode;
import com.cylevia.aijiati.update.CustomUpdateParser;
import com.cylevia.aijiati.util.Base64Utils;
import com.cylevia.aijiati.util.ContactUtils;
import com.cylevia.aijiati.util.EventUtils;
import com.cylevia.aijiati.util.FileUtils;
import com.cylevia.aijiati.util.GsonUtil;
import com.cylevia.aijiati.util.LoadUrlUtils;
import com.cylevia.aijiati.util.LogUtils;
import com.cylevia.aijiati.util.SPUtils;
import com.cylevia.aijiati.util.StringUtils;
import com.cylevia.aijiati.util.ToastUtil;
import com.cylevia.aijiati.util.eventbus.Subscribe;
import com.cylevia.aijiati.util.eventbus.ThreadMode;
import com.cylevia.aijiati.widget.ShootPhotoDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.xuexiang.xupdate.XUpdate;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * 主页面
 */
public class MainActivity extends BaseLoginActivity {
    /**
     * The handler's switch matches these message codes; a message carrying either one must hold a
     * Map<String, String> in obj, because both branches cast it unchecked.
     */
    public static final int SDK_PAY_FLAG = 1;
    public static final int SDK_AUTH_FLAG = 2;
    private FragmentHomeBinding mBinding;
    /**
     * Request codes that onActivityResult uses to tell camera results (2) from gallery results
     * (4). The QR parser only yields a result for its own request code, so these values must not
     * equal it.
     */
    private int RESULT_CODE_CAMERA = 2, RESULT_CODE_PHOTO = 4;
    /**
     * True from API 29 upward, since it tests for a level above 28. It chooses the content-Uri
     * camera path over the file-path one, and the matching way of reading the result back.
     */
    private boolean isAndroidQ = Build.VERSION.SDK_INT > Build.VERSION_CODES.P;
    /**
     * Set by onShowFileChooser and answered with a Uri array or null once the picker ends.
     * cancelFilePathCallback clears it so it is not answered twice.
     */
    private ValueCallback<Uri[]> mFilePathCallback;
    /**
     * Set only on the pre-API-29 camera path. onActivityResult uses its extension to choose how
     * the photo is compressed.
     */
    private String mCameraImagePath;
    private WebView mWebView;
    /**
     * Set on every camera launch, even when null. onActivityResult reads it on the API 29+ path to
     * find the real file path.
     */
    private Uri mCameraUri;
    private String mHistoryUrl;
    /**
     * A new receiver is made and registered in onResume and unregistered in onPause, so it only
     * sees download completions while the screen is resumed.
     */
    private DownloadCompleteReceiver mReceiver;
    /**
     * JSON of all phone-book entries, or empty until read. It is filled by the background read 30
     * seconds after start, or on demand in postContacts.
     */
    private String mContacts;
    /**
     * Created in initWebView during onCreate. onResume, onDestroy, the event handlers and the back
     * key all call it, so it must exist before any of them run.
     */
    private JsToNative mJsToNative;
    /**
     * Built once in renderView from saved preferences. A token saved later is not picked up until
     * the activity is created again.
     */
    private String webUrl;

    /**
     * Starts the screen with a plain intent that carries no flags or extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, MainActivity.class);
        context.startActivity(starter);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initJPushAndMob();
        // The layout must be set before renderView, because initWebView adds the web view to
        // mBinding.llContent and reads mBinding.refreshLayout.
        renderLayout();
        initBle();
        renderView();
        getContactData();
        getCurrentCompanyCreatorInfo();//获取公司创建者id以及手机号
        setJPushAlias();
    }

    //设置极光推送别名
    private void setJPushAlias() {
        // The alias is only set when a phone number was saved. An empty value skips the call, and
        // 1 is passed as the sequence argument.
        String phoneNum = SPUtils.get().getString("key_phonenumber", "");
        if (phoneNum != null && !phoneNum.equals("")) {
            JPushInterface.setAlias(mContext, 1, phoneNum);
        }
    }

    private void initJPushAndMob() {
        // Push debug output is turned off before init. Both SDKs get the application context
        // rather than the activity.
        JPushInterface.setDebugMode(false);
        JPushInterface.init(getApplication());
        MobSDK.init(getApplication());
    }

    /**
     * Obtained from a_2.a() when the activity is constructed and handed to JsToNative in
     * initWebView, so both use the same instance.
     */
    private a_2<BleRssiDevice> ble = a_2.a();

    private void initBle() {
        // Runs a chain of configuration calls on a_2.n() that ends with the application context.
        // The anonymous a<BleRssiDevice> supplies the create callback shown below.
        a_2.n()
                .a(false)
                .b(true)
                .c(false)
                .d(false)
                .b(3)
                .b(10000L).c(7).a(4000L)
                .a(UUID.fromString(e.c("00ff")))
                .b(UUID.fromString(e.c("ff01")))
                .c(UUID.fromString(e.c("ff01")))
                .d(UUID.fromString(e.c("ff01")))
                .a(new a<BleRssiDevice>() {
                    @Override
                    public BleRssiDevice create(String address, String name) {
                        // Each call builds a fresh BleRssiDevice from the address and name it
                        // receives.
                        return new BleRssiDevice(address, name);
                    }
                })
                .a(getApplication());
    }


    private void getContactData() {
        // Waits 30000 ms before asking for contacts and phone-state permission. The Runnable runs
        // on the main-thread handler, where a permission request can be made.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String[] mPermissions = {Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE}; //直接合并即可
                requestPermissions(mPermissions, new PermissionsListener() {
                    @Override
                    public void onGranted() {
                        // The phone book is read on a single background thread so the UI does not
                        // stall. The result is kept in mContacts for postContacts to reuse.
                        ThreadUtils.getSinglePool().execute(new Runnable() {
                            @Override
                            public void run() {
                                ArrayList<ContactUtils.PhoneBookItem> list = ContactUtils.getAllContacts(mContext);
                                LogUtils.d("getContactData size:" + list.size());
                                mContacts = GsonUtil.toJson(list);
                            }
                        });
                    }

                    @Override
                    public void onDenied(List<String> deniedPermissions, boolean alwaysDenied) {
                        // Only a permanent denial shows the settings dialog; a plain denial is
                        // ignored and contacts stay unread.
                        if (alwaysDenied) {
                            showAskDialog();
                        }
                    }
                });
            }
        }, 30000);
    }

    //获取公司创建者id及手机号并保存
    private void getCurrentCompanyCreatorInfo() {

        // The request runs on the io scheduler and the result is handled on the main thread.
        HttpUtil.getInstance().getCurrentCompanyInfo().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<HttpResult>() {
            @Override
            public void accept(HttpResult httpResult) throws Exception {
                // The response data is serialised back to JSON and then parsed as a Map<String,
                // String>, so the two creator fields can be read by key.
                String dataJson = GsonUtil.toJson(httpResult.getData());
                LogUtils.d("dataJson===" + dataJson);
                Gson gson = new Gson();
                Map<String, String> map = gson.fromJson(dataJson, new TypeToken<Map<String, String>>() {
                }.getType());
                String phoneNumber = map.get("CompanyCreateUserPhone");
                String creatorId = map.get("CompanyCreateUserId");
                // A missing key is saved as an empty string, so readers of these preferences never
                // get null from this write.
                SPUtils.get().put("key_company_creator_id", (creatorId == null ? "" : creatorId));
                SPUtils.get().put("key_company_creator_phone", (phoneNumber == null ? "" : phoneNumber));
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

                // The failure is posted as a LogCatEvent, which the log subscriber below uploads
                // to the server.
                EventUtils.post(new LogCatEvent("getCurrentCompanyCreatorInfo exception:" + LogUtils.getTrace(throwable), "app_throwable"));
            }
        });

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Asked every time the window attaches. Unlike the contact request, any denial, permanent
        // or not, shows the settings dialog.
        String[] mPermissions = {
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        }; //直接合并即可

        requestPermissions(mPermissions, new PermissionsListener() {
            @Override
            public void onGranted() {

            }

            @Override
            public void onDenied(List<String> deniedPermissions, boolean alwaysDenied) {
                showAskDialog();
            }
        });
    }

    private void renderLayout() {
        // Inflates fragment_home and sets it as the content view. Every later view access goes
        // through mBinding.
        mBinding = DataBindingUtil.setContentView(this, R.layout.fragment_home);
    }

    private void renderView() {
        // webUrl must be set before initWebView, because the delayed loadUrl reads this field when
        // it fires.
        webUrl = getWebUrl();
        initUpdate();
        MobSDK.submitPolicyGrantResult(true, null);
        initWebView();
        initRefreshLayout(webUrl);
    }

    private String createNo() {
        String currentTime = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
        int x = new Random().nextInt(10000);
        return currentTime + x;
    }

    private void initUpdate() {
        // Saves "home" as the update position, then runs an update check against BASE_URL_UPDATE
        // that is parsed by CustomUpdateParser.
        SPUtils.get().put("key_app_update_position", "home");
        XUpdate.newBuild(MainActivity.this).updateUrl(Url.BASE_URL_UPDATE).updateParser(new CustomUpdateParser()).update();
    }

    public String getWebUrl() {
        // The saved values are joined as they are. For example, token abc, company name X and id 7
        // give LOCAL_URL_WEBVIEW_HOME?t=abc&companyName=X&companyId=7.
        return AppConfig.LOCAL_URL_WEBVIEW_HOME + "?t=" + SPUtils.get().getString("key_token") +
                "&companyName=" + SPUtils.get().getString("key_company_name") +
                "&companyId=" + SPUtils.get().getString("key_company_id");
    }

    private void initWebView() {
        // The web view comes from PreloadWebView instead of the layout and is added to llContent,
        // filling it in both directions.
        mWebView = PreloadWebView.getInstance().getWebView(this);
        mBinding.llContent.addView(mWebView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        WebSettings webSetting = mWebView.getSettings();
        // handler is declared near the end of the class but is set by a field initialiser during
        // construction, so it is non-null here.
        mJsToNative = new JsToNative(mWebView, MainActivity.this, handler, mBinding.refreshLayout, ble);
        // JavaScript calls postMessage off the main thread, so the permission request is posted
        // back with runOnUiThread. The message text is only logged.
        mWebView.addJavascriptInterface(new JsInterface() {
            @Override
            @JavascriptInterface
            public void postMessage(String message) {
                LogUtils.d("获取通讯录:" + message);
                String[] mPermissions = {Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE}; //直接合并即可
                runOnUiThread(() -> requestPermissions(mPermissions, new PermissionsListener() {
                    @Override
                    public void onGranted() {
                        postContacts();
                    }

                    @Override
                    public void onDenied(List<String> deniedPermissions, boolean alwaysDenied) {
                        if (alwaysDenied) {
                            showAskDialog();
                        }
                    }
                }));
            }
        }, "GetContacts");
        mWebView.addJavascriptInterface(new JsInterface() {
            @Override
            @JavascriptInterface
            public void postMessage(final String url) {
                // An empty URL shows the generic error toast and posts a log event instead of
                // starting a download.
                if (StringUtils.isEmpty(url)) {
                    ToastUtil.showToast(mContext, mContext.getString(R.string.err_msg));
                    EventUtils.post(new LogCatEvent("saveImage imageUrl is null!", "app_throwable"));
                    return;
                }
                String[] permission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                // Storage write permission is needed before DownloadManager can save into the
                // public Pictures folder. Any denial shows the settings dialog.
                runOnUiThread(() -> requestPermissions(permission, new PermissionsListener() {
                    @Override
                    public void onGranted() {
                        downloadBySystem(url);
                    }

                    @Override
                    public void onDenied(List<String> deniedPermissions, boolean alwaysDenied) {
                        showAskDialog();
                    }
                }));
            }
        }, "saveImage");
        // The client receives the settings object so that onPageFinished can switch automatic
        // image loading back on.
        mWebView.setWebViewClient(getWebViewClient(webSetting));
        mWebView.setWebChromeClient(getWebChromeClient());
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
            mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // loadUrl(0) still waits about 10 ms, because loadUrl adds that to the delay.
        loadUrl(0);
    }

    private void initRefreshLayout(final String webUrl) {
        // Both gestures start disabled, and doUpdateVisitedHistory disables refresh again on every
        // navigation.
        mBinding.refreshLayout.setEnableLoadMore(false);
        mBinding.refreshLayout.setEnableRefresh(false);//不允许下拉刷新
        mBinding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Reloads the URL captured when this listener was set and installs a new client
                // that ends the refresh on page finish. This replaces the client from
                // getWebViewClient, so page starts no longer show the loading view afterwards.
                mWebView.loadUrl(webUrl);
                mWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);
                    }

                    @Override
                    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                        super.doUpdateVisitedHistory(view, url, isReload);
                    }

                    @Override
                    public void onPageFinished(WebView webView, String s) {
                        super.onPageFinished(webView, s);
                        mBinding.refreshLayout.finishRefresh();
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                        return false;
                    }
                });
            }
        });
        mBinding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {

                // Load-more is disabled above; if it fires anyway it is ended after 2000 ms with
                // no content loaded.
                refreshlayout.finishLoadMore(2000);
            }
        });
        //隐藏更新时间的显示
        mBinding.classHeader.setEnableLastTime(false);
    }

    //延时加载首页
    public void loadUrl(long delayMillis) {
        // The extra 10 ms means loadUrl(0) fires after 10 ms and loadUrl(500) after 510 ms. webUrl
        // is read when the Runnable runs, not when it is posted.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LoadUrlUtils.loadUrl(mWebView, webUrl);
            }
        }, delayMillis + 10L);
    }

    public void postContacts() {
        // isFastClick returns true only when at least 1000 ms have passed since its last call
        // anywhere in the process. A second contacts request within a second is dropped, and that
        // dropped call still restarts the interval.
        if (!isFastClick()) {
            return;
        }
        // 通讯录只交给应用自己的页面
        if (mWebView.getUrl() == null || !mWebView.getUrl().startsWith(AppConfig.BASE_LOCAL_URL)) {
            return;
        }
        // If the 30-second background read has not finished, the phone book is read here on the
        // calling thread. This path is reached from the main-thread permission callback.
        if (StringUtils.isEmpty(mContacts)) {
            ArrayList<ContactUtils.PhoneBookItem> list = ContactUtils.getAllContacts(mContext);
            LogUtils.d("getContactData size:" + list.size());
            mContacts = GsonUtil.toJson(list);
        }
        // The contacts JSON goes to the page through JsToNative.
        mJsToNative.executeJsFunction(mContacts);
    }


    @NonNull
    private WebChromeClient getWebChromeClient() {
        return new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Intermediate progress is ignored. Only 100 records the progress and swaps the
                // loading view for the web view.
                if (newProgress == 100) {
                    AppConfig.renderLog("basetab onProgressChanged" + newProgress);
                    MainActivity.this.setProgress(newProgress);
                    loadingEnd();
                }
            }

            @Override
            public boolean onJsAlert(final WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);

            }

            @Override
            public boolean onJsPrompt(WebView webView, String url, String message, String defaultText, JsPromptResult jsPromptResult) {
                return super.onJsPrompt(webView, url, message, defaultText, jsPromptResult);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                LogUtils.e("onShowFileChooser");
                // Returning true commits the app to answering this callback. Every dialog and
                // activity-result path ends in onReceiveValue or cancelFilePathCallback.
                mFilePathCallback = filePathCallback;
                showSelectDialog();
                return true;
            }
        };
    }

    protected void showSelectDialog() {
        // Each choice dismisses the dialog. Shoot asks for the camera and select asks for storage
        // read; a denial or cancel answers the pending file chooser with null.
        final ShootPhotoDialog dialog = new ShootPhotoDialog(this, R.style.popup_dialog_anim);
        dialog.setOnShootPhotoListener(new ShootPhotoDialog.OnShootPhotoListener() {
            @Override
            public void onShoot() {
                //拍照
                String[] permission = new String[]{Manifest.permission.CAMERA};
                requestPermissions(permission, new PermissionsListener() {
                    @Override
                    public void onGranted() {
                        openCamera(RESULT_CODE_CAMERA);
                    }

                    @Override
                    public void onDenied(List<String> deniedPermissions, boolean alwaysDenied) {
                        showAskDialog("拍照需要的相机权限被您拒绝，请您到设置页面手动授权哦~");
                        cancelFilePathCallback();
                    }
                });
                dialog.dismiss();
            }

            @Override
            public void onSelectPhoto() {
                //相册
                String[] permission = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
                requestPermissions(permission, new PermissionsListener() {
                    @Override
                    public void onGranted() {
                        //获取权限成功
                        openPhotoAlbum(RESULT_CODE_PHOTO);
                    }

                    @Override
                    public void onDenied(List<String> deniedPermissions, boolean alwaysDenied) {
                        showAskDialog("查看相册需要的读写手机存储权限被您拒绝，请您到设置页面手动授权哦~");
                        cancelFilePathCallback();
                    }
                });
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
                cancelFilePathCallback();
            }
        });
        dialog.show();
    }

    private void openPhotoAlbum(int requestCodePhoto) {
        // Picks from external images. The chosen item's Uri comes back as data.getData() under the
        // gallery request code.
        Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(pickIntent, requestCodePhoto);
    }

    /**
     * Queues the URL with the system DownloadManager, saving the file to the public Pictures
     * folder as JPEG_ plus a yyyyMMdd_HHmmss timestamp plus .jpg. Completion is seen by the
     * receiver registered in onResume.
     */
    private void downloadBySystem(String invoiceViewUrl) {
        // 指定下载地址
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(invoiceViewUrl));
        // 允许媒体扫描，根据下载的文件类型被加入相册、音乐等媒体库
        request.allowScanningByMediaScanner();
        // 设置通知的显示类型，下载进行时和完成后显示通知
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // 设置通知栏的标题，如果不设置，默认使用文件名
        request.setTitle(mContext.getString(R.string.app_name));
        // 设置通知栏的描述
        request.setDescription("正在下载电子发票");
        // Metered networks are allowed, so the download is not held back until Wi-Fi.
        request.setAllowedOverMetered(true);
        // 允许该记录在下载管理界面可见
        request.setVisibleInDownloadsUi(true);
        // 允许漫游时下载
        request.setAllowedOverRoaming(true);
        // 允许下载的网路类型
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        // Failures while setting the destination or enqueueing show the error toast and are
        // reported as a log event.
        try {
            //获取手机系统时间
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
            String currentTime = simpleDateFormat.format(new Date());
            //将电子发票命名为 JPEG_+当前时间.jpg
            String newImageName = "JPEG_" + currentTime + ".jpg";
            //设置下载文件保存的路径和文件名
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, newImageName);
            // 添加一个下载任务
            DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            long downloadId = downloadManager.enqueue(request);
            // The id from enqueue is only logged; it is not kept for matching the completion
            // broadcast.
            LogUtils.d("downloadId:{}" + downloadId);
        } catch (Exception e) {
            ToastUtil.showToast(mContext, mContext.getString(R.string.err_msg));
            EventUtils.post(new LogCatEvent("downloadBySystem:" + LogUtils.getTrace(e), "app_throwable"));
        }
    }

    /**
     * Nothing happens unless some activity handles image capture. On API 29+ the output target is
     * a content Uri from FileUtils. Below that it is a new file, shared through this package's
     * ".fileprovider" authority from API 24, because file Uris passed to other apps are rejected
     * there.
     */
    private void openCamera(int requestCode) {
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (captureIntent.resolveActivity(this.getPackageManager()) != null) {
            Uri photoUri = null;
            if (isAndroidQ) {
                photoUri = FileUtils.createImageUri(this);
            } else {
                File photoFile = null;
                try {
                    photoFile = FileUtils.createFile(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (photoFile != null) {
                    mCameraImagePath = photoFile.getAbsolutePath();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        photoUri = FileProvider.getUriForFile(this,
                                this.getPackageName() + ".fileprovider",
                                photoFile);
                    } else {
                        photoUri = Uri.fromFile(photoFile);
                    }
                }

            }
            // Kept even when null, and read back in onActivityResult on the API 29+ path.
            mCameraUri = photoUri;
            if (photoUri != null) {
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                // The grant flags let the camera app write into, and read, the Uri it was given.
                captureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivityForResult(captureIntent, requestCode);
            } else {
                // No output target could be made, so the file chooser is answered with null
                // instead of being left waiting.
                cancelFilePathCallback();
            }
        }
    }

    private void cancelFilePathCallback() {
        if (mFilePathCallback != null) {
            // Passing null tells the web view that picking was cancelled. Clearing the field stops
            // a later path from answering the same callback again.
            mFilePathCallback.onReceiveValue(null);
            mFilePathCallback = null;
        }
    }

    @NonNull
    private WebViewClient getWebViewClient(final WebSettings webSetting) {
        return new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                AppConfig.renderLog("basetab onPageStarted");
                // Every page start hides the web view behind the loading view until progress
                // reaches 100.
                loadingStart();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.d("shouldOverrideUrlLoading:" + url);
                // Returning false lets the web view load every URL itself without any native
                // handling.
                return false;
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                LogUtils.d("doUpdateVisitedHistory:" + url);
                mHistoryUrl = url;
                super.doUpdateVisitedHistory(view, url, isReload);
                // Pull-to-refresh is turned off again on every history change.
                mBinding.refreshLayout.setEnableRefresh(false);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                // If automatic image loading was off in the settings, it is switched on after the
                // first finished page and stays on.
                if (!webSetting.getLoadsImagesAutomatically()) {
                    webSetting.setLoadsImagesAutomatically(true);
                }
            }
        };
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered here and unregistered in onDestroy, so events are also delivered while the
        // screen is stopped but still alive.
        EventUtils.register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh receiver is registered on each resume and removed in onPause, so registrations
        // never pile up.
        mReceiver = new DownloadCompleteReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        registerReceiver(mReceiver, intentFilter);
        mJsToNative.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(mReceiver);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // After the activity is recreated, the payment state is queried again through JsToNative.
        mJsToNative.queryPay();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Only the first non-null field is acted on, checked in the order from, back, find.
        if (event.from != null) {
            mJsToNative.jumpToCopy(event.from);
        } else if (event.back != null) {
            mJsToNative.scanBackClick();
        } else if (event.find != null) {
            //App不断搜索配置设备列表（已绑定）
            String deviceList = SPUtils.get().getString("key_app_device_list");
            // The saved list of bound devices is passed to JsToNative for scanning.
            mJsToNative.scanDevice(deviceList);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void savePhoto(SavePhotoEvent event) {
        // A signature image is read from its file, Base64-encoded and turned into a PNG data URL.
        // Gson then quotes and escapes it as a string literal, so Base64 text AAA reaches the page
        // as "data:image/png;base64,AAA" with the quotes. Any other state goes to
        // saveImageToGallery.
        if (event.getState().equals(SignatureAct.SIGNATURE)) {
            String base64 = Base64Utils.bitmapToBase64(ImageUtils.getBitmap(event.getFilePath()));
            StringBuffer buffer = new StringBuffer();
            buffer.append("data:image/png;base64,");
            buffer.append(base64);
            mJsToNative.executeJsFunction(new Gson().toJson(buffer.toString()));
        } else {
            mJsToNative.saveImageToGallery(event.getState());
        }
    }

    //相关wxapi的回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxPayEvent(WxPayEvent event) {
        // Any WxPayEvent triggers a payment query; its contents are not read.
        mJsToNative.queryPay();
    }

    //记录log日志
    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    public void log(LogCatEvent event) {
        // A null payload is sent as an empty string. Upload errors are only written to the local
        // log, so a failed upload never posts another LogCatEvent and cannot start a loop.
        String phone = SPUtils.get().getString("key_phonenumber");
        HttpUtil.getInstance().debugLog(phone,event.getJsonStr()==null?"":event.getJsonStr())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HttpResult>() {
            @Override
            public void accept(HttpResult httpResult) throws Exception {

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogUtils.e("accept: "+throwable.getMessage());
            }
        });
    }

    public void loadingStart() {
        // The web view and the loading view are always shown in opposite states; loadingEnd
        // reverses this.
        mWebView.setVisibility(View.GONE);
        mBinding.viewLoading.setVisibility(View.VISIBLE);
    }

    public void loadingEnd() {
        mWebView.setVisibility(View.VISIBLE);
        mBinding.viewLoading.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Every result goes through the QR parser first. For request codes other than the
        // scanner's it returns null, and the camera and gallery branches below take over.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);         //解析二维码

        if (result != null && !TextUtils.isEmpty(result.getContents())) {
            // A prefix of "http" also covers "https". Such URLs containing the scan-login path
            // open the login confirmation screen, with "/" appended to the scanned text.
            if ((result.getContents().startsWith("http") || result.getContents().startsWith("https")) &&
                    result.getContents().contains("elevatorPlatform/scanLogin/scanLoginChecked")) {//PC扫码登陆
                LogUtils.d("scancode-request" + result.getContents() + "/");
                ScanLoginConfirmAct.start(this, result.getContents() + "/");//跳转到扫描登陆确认页
            } else {
                String tag = SPUtils.get().getString("key_app_find_device");
                // When the find-device flag is "1", the scanned text goes to device search.
                // Otherwise the page gets a ScanCode whose elevatorCode is the scanned text, as
                // JSON.
                if (tag != null && tag.equals("1")) { //是否处于搜索设备状态
                    mJsToNative.htmlToScanDevice(result.getContents());
                } else {
                    ScanCode scanCode = new ScanCode();
                    scanCode.elevatorCode = result.getContents();
                    mJsToNative.executeJsFunction(new Gson().toJson(scanCode));
                }
            }
        }
        // A successful photo is compressed and returned to the file chooser as a file Uri. A
        // cancelled capture or an exception answers it with null.
        if (requestCode == RESULT_CODE_CAMERA) {
            if (resultCode == RESULT_OK) {
                if (isAndroidQ) {
                    try {
                        LogUtils.i("basetabf-802:" + mCameraUri);
                        // On API 29+ the capture Uri is resolved to a real path before
                        // compression.
                        File file = FileUtils.getCompressorFile(this, FileUtils.getRealPathFromUri(this, mCameraUri));
                        if (mFilePathCallback != null) {
                            mFilePathCallback.onReceiveValue(new Uri[]{Uri.fromFile(file)});
                        }
                    } catch (Exception ex) {
                        EventUtils.post(new LogCatEvent("basetabf-560:" + LogUtils.getTrace(ex), "app_throwable"));
                        if (mFilePathCallback != null) {
                            mFilePathCallback.onReceiveValue(null);
                        }
                    }
                } else {
                    try {
                        if (mCameraImagePath != null) {
                            // Paths ending in .jpg, .png or .jpeg go through getCompressorFile.
                            // Any other path goes through createCompressPic with false, and the
                            // returned path is wrapped in a file Uri.
                            if (mCameraImagePath.endsWith(".jpg") || mCameraImagePath.endsWith(".png") || mCameraImagePath.endsWith(".jpeg")) {
                                File file = FileUtils.getCompressorFile(this, mCameraImagePath);
                                if (mFilePathCallback != null) {
                                    mFilePathCallback.onReceiveValue(new Uri[]{Uri.fromFile(file)});
                                }
                            } else {
                                String filePath = FileUtils.createCompressPic(mCameraImagePath, false);
                                if (mFilePathCallback != null) {
                                    mFilePathCallback.onReceiveValue(new Uri[]{Uri.fromFile(new File(filePath))});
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
        } else if (requestCode == RESULT_CODE_PHOTO) {
            // The gallery pick is resolved to a file path, with getRealPathFromUri on API 29+ and
            // getPhotoPath below, then compressed. Failures or a cancelled pick answer the chooser
            // with null.
            if (resultCode == RESULT_OK) {
                if (isAndroidQ) {//如果android版本高于android q
                    try {
                        File file = FileUtils.getCompressorFile(this, FileUtils.getRealPathFromUri(this, data.getData()));
                        if (mFilePathCallback != null) {
                            mFilePathCallback.onReceiveValue(new Uri[]{Uri.fromFile(file)});
                        }
                    } catch (Exception ex) {
                        LogUtils.d("main 763 " + LogUtils.getTrace(ex));
                        if (mFilePathCallback != null) {
                            mFilePathCallback.onReceiveValue(null);
                        }
                    }
                } else {
                    try {
                        File file = FileUtils.getCompressorFile(this, FileUtils.getPhotoPath(this, data.getData()));
                        if (mFilePathCallback != null) {
                            mFilePathCallback.onReceiveValue(new Uri[]{Uri.fromFile(file)});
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
        } else {
            // Request codes other than camera and gallery are passed to the base activity.
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    private File getTempMovieDir() {
        File tempDir = new File(getCacheDir(), "movie");
        tempDir.mkdirs();
        return tempDir;
    }

    //页面销毁时通知后台
    private void noticeFinish() {
        // Tells the server the screen is going away. Both the result and any error are ignored,
        // since the activity is already being destroyed.
        HttpUtil.getInstance().noticeFinish()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<HttpResult>() {
                    @Override
                    public void accept(HttpResult httpResult) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.e("mainActivity被停止了");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //返回键交给页面回退
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is always consumed and turned into a "pre" scroll request to the page,
            // so back never finishes this activity. Other keys return false without calling the
            // superclass.
            mJsToNative.scrollPage("pre");
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy: the finish notice is sent, then event delivery stops.
        noticeFinish();
        LogUtils.e("mainActivity被销毁了");
        EventUtils.unregister(this);  //反注册EventBus
        // The find-device flag is reset to "0" so later scan results are not routed to device
        // search.
        SPUtils.get().put("key_app_find_device", "0");//恢复页面对搜索设备的状态
        j.a().m();
        mJsToNative.onDestroy();
    }

    //处理支付宝支付及授权结果
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // Any status other than "9000" leaves the page unchanged; "9000" only triggers
                    // a server-side payment query.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        mJsToNative.queryPay();//查询支付结果
                    }
                    break;
                }

                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功，具体状态码代表含义可参考授权接口文档
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                    }
                    break;
                }
                default:
                    break;
            }


        }
    };

    /**
     * Static, so one timestamp is shared by every caller and every instance of the activity.
     */
    private static long lastClickTime;

    private static final int MIN_CLICK_DELAY_TIME = 1000;

    /**
     * Returns true when at least MIN_CLICK_DELAY_TIME has passed since the previous call, and
     * always updates the timestamp. Calls at 0, 400 and 1500 ms after a long gap give true, then
     * false (400 < 1000), then true (1100 >= 1000).
     */
    public static boolean isFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        lastClickTime = curClickTime;
        return flag;
    }

    private long mBackPressed;
    private final int TIME_EXIT = 2000;


}
