package com.cylevia.aijiati.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;

import cn.com.heaton.blelibrary.ble.a_2;
import cn.jpush.android.api.JPushInterface;
import cn.wandersnail.ble.Device;
import cn.wandersnail.ble.RequestType;
import cn.wandersnail.ble.a.j;
import cn.wandersnail.ble.e;
import cn.wandersnail.ble.f;
import cn.wandersnail.ble.s;
import cn.wandersnail.commons.b.b;
import cn.wandersnail.commons.c.w;
import cn.wandersnail.commons.poster.ThreadMode;
import cn.wandersnail.commons.poster.g;
import cn.wandersnail.commons.poster.h;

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
import com.cylevia.aijiati.config.JsToNative_new;
import com.cylevia.aijiati.databinding.FragmentHomeBinding;
import com.cylevia.aijiati.event.LogCatEvent;
import com.cylevia.aijiati.event.MessageEvent;
import com.cylevia.aijiati.event.MyObserver;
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

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

public class MainActivity_new extends BaseLoginActivity implements MyObserver {

    private String mContacts;
    private FragmentHomeBinding mBinding;
    private WebView mWebView;
    private String webUrl;
    private JsToNative_new mJsToNative;
    private boolean isAndroidQ = Build.VERSION.SDK_INT > Build.VERSION_CODES.P;
    private String mCameraImagePath;
    private Uri mCameraUri;
    private ValueCallback<Uri[]> mFilePathCallback;
    private int RESULT_CODE_CAMERA = 2;
    private int RESULT_CODE_PHOTO = 4;

    private DownloadCompleteReceiver mReceiver;
    public static final int SDK_PAY_FLAG = 1;
    public static final int SDK_AUTH_FLAG = 2;
    private a_2<BleRssiDevice> ble = a_2.a();
    private f config;
    private Device currentDevice;
    private e connection;
    private UUID serviceUUID;
    private UUID characterUUID;
    private List<Device> deviceList = new ArrayList<>();

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        mJsToNative.queryPay();
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        String result_code = authResult.getResultCode();
                        boolean isSuccedd = TextUtils.equals(result_code, "200");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity_new.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initJPushAndMob();
        renderLayout();
        initBle();
        renderView();
        getContactData();
        getCurrentCompanyCreatorInfo();
        LogUtils.d("Integer.toHexString(10)===" + Integer.toHexString(10) + "Integer.toHexString(9)===" + Integer.toHexString(9));
    }

    private void initJPushAndMob() {
        JPushInterface.setDebugMode(false);    // 设置开启日志,发布时请关闭日志
        JPushInterface.init(getApplication());        // 初始化 JPush
        // 初始化MobSDK
        MobSDK.init(getApplication());
    }

    private void initBle(){
        cn.wandersnail.ble.j.a().a(this);
        cn.wandersnail.ble.j.a().a(scanListener);
        config = new f();
        config.b(4000);
        config.c(1000);
        config.a(false);
        config.b(false);
    }

    @Override
    @b
    public void onConnectFailed(@NonNull Device device, int errorCode) {
        switch (errorCode) {
            case 1:
                w.a("连接失败：达到最大重连次数限制");
                mJsToNative.postConnectFailed();
                break;
            case 2:
                w.a("连接失败：设备不支持连接");
                mJsToNative.postConnectFailed();
                break;
            case 3:
                mJsToNative.postConnectFailed();
                w.a("连接失败：缺少连接权限");
                break;
            default:
                break;

        }
    }

    @Override
    @b
    public void onRequestFailed(@NonNull s request, int failType, int value, @Nullable Object extra) {
        if (value == -1) {
            return;
        }
        switch (value) {
            case 6:
                w.a("请求不支持");
                break;
            default:
                break;
        }
    }

    @b
    @g(a = ThreadMode.MAIN)
    @h(a = "onConnectionStateChanged")
    @RequiresApi(api = 21)
    public void onConnectionStateChanged(@NonNull Device device) {
        Log.d("EasyBLE", "主线程：" + (Looper.getMainLooper() == Looper.myLooper()) + ", 连接状态：" + device.g());
        switch (device.g()) {
            case SCANNING_FOR_RECONNECTION:
                LogUtils.e("SCANNING_FOR_RECONNECTION");
                break;

            case CONNECTING:
                LogUtils.e("CONNECTING");
                break;

            case DISCONNECTED:
                LogUtils.e("DISCONNECTED");
                break;

            case SERVICE_DISCOVERED:
                LogUtils.e("SERVICE_DISCOVERED");
                currentDevice = device;
                mJsToNative.postConnectSuccess();
                // 设置MTU
                setMTU();
                // 获取serviceUUid和characterUUid
                getServiceAndCharacterUUID();
                // 连接上后打开通知
                setNotification();

                break;
            default:
                break;
        }
    }

    @b
    public void onNotificationChanged(@NonNull s request, boolean isEnabled) {
        if (request.getType() == RequestType.SET_NOTIFICATION) {
            if (isEnabled) {
                com.blankj.utilcode.util.LogUtils.d("EasyBLE","通知开启了");
            } else {
                com.blankj.utilcode.util.LogUtils.d("EasyBLE","通知关闭了");
            }
        } else {
            if (isEnabled) {
                com.blankj.utilcode.util.LogUtils.d("EasyBLE","Indication开启了");
            } else {
                com.blankj.utilcode.util.LogUtils.d("EasyBLE","Indication关闭了");
            }
        }
    }

    @b
    public void onCharacteristicRead(@NonNull s request, @NonNull byte[] value) {
        com.blankj.utilcode.util.LogUtils.d("EasyBLE","成功读取：" + value.length);

    }

    @b
    public void onCharacteristicWrite(@NonNull s request, @NonNull byte[] value) {
        com.blankj.utilcode.util.LogUtils.d("EasyBLE","成功写入：" + value.length);
    }

    @b
    public void onMtuChanged(@NonNull s request, int mtu) {
        com.blankj.utilcode.util.LogUtils.d("EasyBLE","MTU修改成功，新值：" + mtu);
    }

    @b
    public void onCharacteristicChanged(@NonNull Device device, @NonNull UUID service, @NonNull UUID characteristic,
                                        @NonNull byte[] value) {
        com.blankj.utilcode.util.LogUtils.d("EasyBLE","onCharacteristicChanged：" + value.length);
    }

    public void readDevice() {
        new cn.wandersnail.ble.u()
                .a(serviceUUID, characterUUID)
                .a()
                .execute(connection);
    }

    public void writeDevice(String result) {
        new cn.wandersnail.ble.u()
                .a(serviceUUID, characterUUID, result.getBytes())
                .a()
                .execute(connection);
    }

    public void setNotification() {
        new cn.wandersnail.ble.u()
                .a(serviceUUID, characterUUID, true)
                .a()
                .execute(connection);
    }

    private void setMTU() {
        new cn.wandersnail.ble.u()
                .a(503)
                .a()
                .execute(connection);
    }

    private void getServiceAndCharacterUUID() {
        List<BluetoothGattService> gattServices = null;
        if (connection != null) {
            gattServices = connection.j().getServices();
        }
        if (gattServices != null) {
            for (BluetoothGattService gattService : gattServices) {
                if (gattService.getUuid().toString().substring(4, 8).equals("fffa")) {
                    serviceUUID = gattService.getUuid();
                    List<BluetoothGattCharacteristic> characteristics = gattService.getCharacteristics();
                    for (BluetoothGattCharacteristic characteristic : characteristics) {
                        if (characteristic.getUuid().toString().substring(4, 8).equals("fffb")) {
                            characterUUID = characteristic.getUuid();
                        }
                    }
                }
            }
        }
    }

    /**
     * 根据蓝牙地址连接设备
     */
    public void connectDevice(String address) {
        connection = cn.wandersnail.ble.j.a().a(address, config);
    }

    public void scanDevice() {
        deviceList.clear();
        cn.wandersnail.ble.j.a().r();
        cn.wandersnail.ble.j.a().p();
    }

    public void disConnectDevice(){
        if (currentDevice != null){
            cn.wandersnail.ble.j.a().c(currentDevice);
        }
    }

    private final j scanListener = new j() {
        @Override
        public void onScanStart() {
            LogUtils.e("onScanStart");
        }

        @Override
        public void onScanStop() {
            LogUtils.e("onScanStop");
            Set<Map<String, String>> bleList = new HashSet<>();
            for (Device item : deviceList) {
                Map<String, String> map = new HashMap<>();
                map.put("deviceId", StringUtils.isEmpty(item.e())?"":item.e());
                map.put("name", item.d());
                bleList.add(map);
            }

            mJsToNative.getBlueList(bleList);
        }

        @Override
        public void onScanResult(@NonNull Device device, boolean isConnectedBySys) {
            LogUtils.e(device.e());
            if (!deviceList.contains(device)){
                deviceList.add(device);
            }
        }

        @Override
        public void onScanError(int errorCode, String message) {
            switch (errorCode) {
                case 0:
                    w.a("未开启定位权限：");
                    break;
                case 1:
                    w.a("位置服务未开启：");
                    break;
                case 2:
                    w.a("搜索出错：" + errorCode);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 将联系人数据转换成json格式
     */
    private void getContactData() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String[] pers = new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE};
                requestPermissions(pers, new PermissionsListener() {
                    @Override
                    public void onGranted() {
                        ThreadUtils.getSinglePool().execute(new Runnable() {
                            @Override
                            public void run() {
                                ArrayList<?> contactList = ContactUtils.getAllContacts(mContext);
                                LogUtils.d("getContactData size:" + contactList.size());
                                mContacts = GsonUtil.toJson(contactList);
                            }
                        });
                    }

                    @Override
                    public void onDenied(List<String> deniedPermission, boolean hasPermanentlyDenied) {
                        // 询问用户申请权限
                        if (hasPermanentlyDenied) {
                            showAskDialog();
                        }
                    }
                });
            }
        }, 30000L);
    }

    /**
     *  获取维修公司创建人信息
     */
    private void getCurrentCompanyCreatorInfo(){
        HttpUtil.getInstance().getCurrentCompanyInfo()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new io.reactivex.functions.Consumer<HttpResult>() {
                    @Override
                    public void accept(HttpResult httpResult) throws Exception {
                        String dataJson = GsonUtil.toJson(httpResult.getData());
                        LogUtils.d("dataJson===" + dataJson);
                        Gson gson = new Gson();
                        Type type = new TypeToken<Map<String, String>>() {}.getType();
                        Map<String, String> infoMap = gson.fromJson(dataJson, type);

                        String phone = infoMap.get("CompanyCreateUserPhone");
                        String id = infoMap.get("CompanyCreateUserId");
                        SPUtils.get().put("key_company_creator_id", id == null?"":id);
                        SPUtils.get().put("key_company_creator_phone", phone == null?"":phone);
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        EventUtils.post(new LogCatEvent("getCurrentCompanyCreatorInfo exception:" + LogUtils.getTrace(throwable), "app_throwable"));
                    }
                });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 项目初始化时申请权限
        String[] permission = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        requestPermissions(permission, new PermissionsListener() {
            @Override
            public void onGranted() {
            }

            @Override
            public void onDenied(List<String> deniedPermission, boolean hasPermanentlyDenied) {
                showAskDialog();
            }
        });
    }

    private void renderLayout() {
        mBinding = DataBindingUtil.setContentView(this, R.layout.fragment_home);
    }

    private void renderView() {
         webUrl = getWebUrl();
        initUpdate();
        MobSDK.submitPolicyGrantResult(true, null);
        initWebView();
        initRefreshLayout(webUrl);

    }


    /**
     * 创建订单唯一编号
     */
    private String createNo() {
        String timeNo = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
        String randomNo = new Random().nextInt(10000) + "";

        return timeNo + randomNo;
    }

    /**
     * app升级
     */
    private void initUpdate() {
        SPUtils.get().put("key_app_update_position", "home");
        XUpdate.newBuild(MainActivity_new.this).updateUrl(Url.BASE_URL_UPDATE).updateParser(new CustomUpdateParser()).update();
    }


    //获取加载的url地址
    public String getWebUrl() {
        return AppConfig.LOCAL_URL_WEBVIEW_HOME + "?t=" + SPUtils.get().getString("key_token") + "&companyName=" + SPUtils.get().getString("key_company_name") + "&companyId=" + SPUtils.get().getString("key_company_id");
    }


    /**
     * 初始哈基本配置
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void initWebView() {
        //直接使用预加载webView
        mWebView = PreloadWebView.getInstance().getWebView(this);
        mBinding.llContent.addView(mWebView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        WebSettings webSetting = mWebView.getSettings();

        //允许app与js交互
        mJsToNative = new JsToNative_new(mWebView,MainActivity_new.this, handler, mBinding.refreshLayout,ble);
        mWebView.addJavascriptInterface(new JsInterface() {
            @JavascriptInterface
            @Override
            public void postMessage(String message) {
                LogUtils.d("获取通讯录:" + message);
                String[] pers = new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE};
                runOnUiThread(() -> requestPermissions(pers, new PermissionsListener() {
                    @Override
                    public void onGranted() {
                        postContacts();
                    }

                    @Override
                    public void onDenied(List<String> deniedPermission, boolean hasPermanentlyDenied) {
                        // 询问用户申请权限
                        if (hasPermanentlyDenied) {
                            showAskDialog();
                        }
                    }
                }));
            }

        }, "GetContacts");


        mWebView.addJavascriptInterface(new JsInterface() {
            @JavascriptInterface
            @Override
            public void postMessage(String imageUrl) {
                if (StringUtils.isEmpty(imageUrl)){
                    // 图片地址异常
                    ToastUtil.showToast(mContext, mContext.getString(R.string.err_msg));
                    // 提交服务器显示("未保存图片") 不让程序崩溃
                    EventUtils.post(new LogCatEvent("saveImage imageUrl is null!", "app_throwable"));

                    return;
                }

                String[] pers = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                runOnUiThread(() -> requestPermissions(pers, new PermissionsListener() {
                    @Override
                    public void onGranted() {
                        downloadBySystem(imageUrl);
                    }

                    @Override
                    public void onDenied(List<String> deniedPermission, boolean hasPermanentlyDenied) {
                        showAskDialog();
                    }
                }));
            }

        }, "saveImage");

       mWebView.setWebViewClient(getWebViewClient(webSetting));

        mWebView.setWebChromeClient(getWebChromeClient());

        int currentapiVersion = Build.VERSION.SDK_INT;
        if (currentapiVersion >= 21) {
            mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else if (currentapiVersion >= 19) {
            mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else if (currentapiVersion < 19) {
            mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        loadUrl(0L);
    }

    /**
     * 初始化下拉刷新
     */
    private void initRefreshLayout(String webUrl) {
        mBinding.refreshLayout.setEnableLoadMore(false);//是否启用上拉加载功能
        mBinding.refreshLayout.setEnableRefresh(false);//是否启用下拉刷新功能
        mBinding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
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
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        //关闭下拉刷新
                        mBinding.refreshLayout.finishRefresh();
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        return false;
                    }
                });
            }
        });
        //加载更多
        mBinding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(2000);
            }
        });


        mBinding.classHeader.setEnableLastTime(false);//不显示刷新时间

    }


    public void loadUrl(long delayMillis) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LoadUrlUtils.loadUrl(mWebView, webUrl);
            }
        }, delayMillis + 10);
    }


    public void postContacts() {
        if (!isFastClick()) {
            return;
        }
        // 通讯录只交给应用自己的页面
        if (mWebView.getUrl() == null || !mWebView.getUrl().startsWith(AppConfig.BASE_LOCAL_URL)) {
            return;
        }

        if (StringUtils.isEmpty(mContacts)) {
            ArrayList<?> contactList = ContactUtils.getAllContacts(mContext);
            LogUtils.d("getContactData size:" + contactList.size());
            mContacts = GsonUtil.toJson(contactList);
        }
        mJsToNative.executeJsFunction(mContacts);

    }

    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTime;

    public static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        boolean isFastClick;
        if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            isFastClick = true;
        } else {
            isFastClick = false;
        }
        lastClickTime = currentTime;
        return isFastClick;
    }

    @NonNull
    private WebChromeClient getWebChromeClient() {
        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress == 100) {
                    AppConfig.renderLog("basetab onProgressChanged" + newProgress);
                    setProgress(newProgress);
                    loadingEnd();
                }
            }

            @Override
            public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
                return super.onJsAlert(webView, url, message, jsResult);
            }

            @Override
            public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult jsPromptResult) {
                return super.onJsPrompt(webView, url, message, defaultValue, jsPromptResult);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                LogUtils.e( "onShowFileChooser");
                mFilePathCallback = filePathCallback;
                // 如果获取照片则不必再解析 fileChooserParams,直接通过弹窗框让用户选择
                showSelectDialog();
                return true;
            }
        };

        return webChromeClient;
    }


    /**
     * 显示拍照或相册选取照片的dialog
     */
    protected void showSelectDialog() {
        final ShootPhotoDialog dialog = new ShootPhotoDialog(this, R.style.popup_dialog_anim);
        dialog.setOnShootPhotoListener(new ShootPhotoDialog.OnShootPhotoListener() {
            @Override
            public void onShoot() {
                //点击拍照
                String[] pers = new String[]{Manifest.permission.CAMERA};
                requestPermissions(pers, new PermissionsListener() {
                    @Override
                    public void onGranted() {
                        openCamera(RESULT_CODE_CAMERA);
                    }

                    @Override
                    public void onDenied(List<String> deniedPermission, boolean hasPermanentlyDenied) {
                        // 询问用户申请权限
                        showAskDialog("拍照需要的相机权限被您拒绝，请您到设置页面手动授权哦~");
                        cancelFilePathCallback();
                    }
                });
                dialog.dismiss();
            }

            @Override
            public void onSelectPhoto() {
                //选择相册
                String pers[] = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};

                requestPermissions(pers, new PermissionsListener() {
                    @Override
                    public void onGranted() {
                        openPhotoAlbum(RESULT_CODE_PHOTO);
                    }

                    @Override
                    public void onDenied(List<String> deniedPermission, boolean hasPermanentlyDenied) {
                        // 询问用户申请权限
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

    /**
     * 打开系统相册
     */
    private void openPhotoAlbum(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, requestCode);
    }

    private void downloadBySystem(String url) {
        // 指定下载地址
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // 允许媒体扫描，根据下载的文件类型被加入相册、音乐等媒体库
        request.allowScanningByMediaScanner();
        // 设置通知的显示类型，下载进行时和完成后显示通知
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // 设置通知栏的标题，如果不设置，默认使用文件名
        request.setTitle(mContext.getString(R.string.app_name));
        // 设置通知栏的描述
        request.setDescription("正在下载电子发票");
        // 允许在计费流量下下载
        request.setAllowedOverMetered(true);
        // 允许该记录在下载管理界面可见
        request.setVisibleInDownloadsUi(true);
        // 允许漫游时下载
        request.setAllowedOverRoaming(true);
        // 允许下载的网路类型
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        try {
            String downloadFileName = "JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + ".jpg";
            // 设置下载文件保存的路径和文件名
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, downloadFileName);
            DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            // 添加一个下载任务
            long downloadId = downloadManager.enqueue(request);
            LogUtils.d("downloadId:{}" + downloadId);
        } catch (Exception ex) {
            ToastUtil.showToast(mContext, mContext.getString(R.string.err_msg));
            EventUtils.post(new LogCatEvent("downloadBySystem:" + LogUtils.getTrace(ex), "app_throwable"));
        }
    }


    /**
     * 打开系统相机
     */
    private void openCamera(int requestCode) {
        //命令系统相机
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //检查确保摄像头存在再进行拍摄
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            Uri photoUri = null;
            //适配安卓Q,从content url获取原图并存储
            if (isAndroidQ) {
                photoUri = FileUtils.createImageUri(MainActivity_new.this);
            } else {
                //在设定的目录下创建一个空的File
                File photoFile = null;
                try {
                    photoFile = FileUtils.createFile(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (photoFile != null) {
                    //保存至mCameraImagePath成员变量中，用于在onActivityResult中获取创建返回照片路径
                    mCameraImagePath = photoFile.getAbsolutePath();
                    //获取content url
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        photoUri = FileProvider.getUriForFile(this,
                                getPackageName() + ".fileprovider", photoFile);
                    } else {
                        photoUri = Uri.fromFile(photoFile);
                    }
                }
            }
            //保存至类全局content url中，用于在onActivityResult中获取返回的照片
            mCameraUri = photoUri;
            if (photoUri != null) {
                //设定mImageUri路径
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                //添加临时权限,防止部分系统无法保存照片
                takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                //回调拍照
                startActivityForResult(takePictureIntent, requestCode);
            }
        }
    }

    /**
     * 取消文件选择回调
     */
    private void cancelFilePathCallback() {
        if (mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(null);
            mFilePathCallback = null;
        }
    }

    /**
     * webView的基本配置
     */
    @NonNull
    private WebViewClient getWebViewClient(WebSettings webSetting) {
        WebViewClient webViewClient = new WebViewClient() {

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                super.onPageStarted(webView, url, favicon);
                AppConfig.renderLog("basetab onPageStarted");
                loadingStart();
            }

            @SuppressLint("CheckedExceptionInterface")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.d("shouldOverrideUrlLoading:" + url);
                return false;
            }

            @Override
            public void doUpdateVisitedHistory(WebView webView, String url, boolean isReload) {
                LogUtils.d("doUpdateVisitedHistory:" + url);
                super.doUpdateVisitedHistory(webView, url, isReload);
                mBinding.refreshLayout.setEnableRefresh(false);//是否启用下拉刷新功能
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                //讲webview的Image图像的开关打开
                if (!webSetting.getLoadsImagesAutomatically()) {
                    webSetting.setLoadsImagesAutomatically(true);
                }
            }
        };

        return webViewClient;
    }

    @Override
    protected void onStart() {
        super.onStart();
        //添加订阅者
        EventUtils.register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //注册DownloadManager下载完成广播
        mReceiver = new DownloadCompleteReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        registerReceiver(mReceiver, intentFilter);

        if (currentDevice != null){
            mJsToNative.onResume(currentDevice.i());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(mReceiver);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        //查询支付结果
        mJsToNative.queryPay();
    }

    //接受其他页面app跳转的数据
    @Subscribe(threadMode = com.cylevia.aijiati.util.eventbus.ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.from != null) {
            mJsToNative.jumpToCopy(event.from);
        } else if (event.back != null){
           mJsToNative.scanBackClick();
        } else if (event.find != null){
            String deviceListJson = SPUtils.get().getString("key_app_device_list");
            mJsToNative.scanDevice(deviceListJson);
        }
    }

    //接收app保存图片和签章到android本地状态
    @Subscribe(threadMode = com.cylevia.aijiati.util.eventbus.ThreadMode.MAIN)
    public void savePhoto(SavePhotoEvent event) {
        //保存完签名图片后，将签名转base64字符值给html进行后续操作,用于模块"签名确认"
        if (event.getState().equals(SignatureAct.SIGNATURE)) {
            String imgBase64 = Base64Utils.bitmapToBase64(ImageUtils.getBitmap(event.getFilePath()));
            StringBuffer sb = new StringBuffer();
            sb.append("data:image/png;base64,").append(imgBase64);
            mJsToNative.executeJsFunction(new Gson().toJson(sb.toString()));
        } else {
            mJsToNative.saveImageToGallery(event.getState());
        }
    }

    //接受订阅微信支付回调事件
    @Subscribe(threadMode = com.cylevia.aijiati.util.eventbus.ThreadMode.MAIN)
    public void wxPayEvent(WxPayEvent event) {
        mJsToNative.queryPay();
    }

    //接受日志信息，并上传到服务器
    @Subscribe(sticky = true, threadMode = com.cylevia.aijiati.util.eventbus.ThreadMode.MAIN)
    public void log(final LogCatEvent logCatEvent) {

        String phoneNumber = SPUtils.get().getString("key_phonenumber");
        HttpUtil.getInstance().debugLog(phoneNumber, logCatEvent.getJsonStr() == null ? "" : logCatEvent.getJsonStr())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<HttpResult>() {
                    @Override
                    public void accept(HttpResult httpResult) throws Exception {
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.e("accept: " + throwable.getMessage());
                    }
                });
    }


    public void loadingStart() {
        mWebView.setVisibility(View.GONE);
        mBinding.viewLoading.setVisibility(View.VISIBLE);
    }

    public void loadingEnd() {
        mWebView.setVisibility(View.VISIBLE);
        mBinding.viewLoading.setVisibility(View.GONE);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 @Nullable Intent data) {


        //解析扫描二维码返回数据
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        //处理扫描结果
        if (result != null) {

            if (!TextUtils.isEmpty(result.getContents())) {
                if ((result.getContents().startsWith("http") || result.getContents().startsWith("https")) && result.getContents().contains("elevatorPlatform/scanLogin/scanLoginChecked")) {
                    //返回扫码登录
                    LogUtils.d("scancode-request" + result.getContents() + "/");
                    ScanLoginConfirmAct.start(this, result.getContents() + "/");
                } else {
                    //返回跟网页交互的请求
                    String searchDevice = SPUtils.get().getString("key_app_find_device");
                    if (searchDevice != null && searchDevice.equals("1")) {
                        mJsToNative.htmlToScanDevice(result.getContents());
                    } else {
                        ScanCode scanCode = new ScanCode();
                        scanCode.elevatorCode = result.getContents();
                        mJsToNative.executeJsFunction(new Gson().toJson(scanCode));
                    }
                }
            }
        }

        //拍照选取拍摄的照片，并将照片进行压缩后显示在web界面上
        if (requestCode == RESULT_CODE_CAMERA) {
            if (resultCode == this.RESULT_OK) {
                String imgPath;
                if (isAndroidQ) {
                    try {
                        LogUtils.i("basetabf-802" + ":" + mCameraUri);
                        File photoFile = FileUtils.getCompressorFile(this,
                                FileUtils.getRealPathFromUri(this, mCameraUri));
                        if (mFilePathCallback != null) {
                            mFilePathCallback.onReceiveValue(new Uri[]{Uri.fromFile(photoFile)});
                        }

                    } catch (Exception e) {
                        EventUtils.post(new LogCatEvent("basetabf-560" + ":" + LogUtils.getTrace(e), "app_throwable"));
                        if (mFilePathCallback != null) {
                            mFilePathCallback.onReceiveValue(null);
                        }

                    }

                } else {
                    try {
                        if (mCameraImagePath != null) {
                            if (mCameraImagePath.endsWith(".jpg") || mCameraImagePath.endsWith(".png") || mCameraImagePath.endsWith(".jpeg")) {
                                File photoFile = FileUtils.getCompressorFile(MainActivity_new.this, mCameraImagePath);
                                if (mFilePathCallback != null) {
                                    mFilePathCallback.onReceiveValue(new Uri[]{Uri.fromFile(photoFile)});
                                }

                            } else {
                                imgPath = FileUtils.createCompressPic(mCameraImagePath, false);
                                if (mFilePathCallback != null) {
                                    mFilePathCallback.onReceiveValue(new Uri[]{Uri.fromFile(new File(imgPath))});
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
            //选择相册
            if (resultCode == this.RESULT_OK) {
                if (isAndroidQ) {
                    try {
                        File photoFile = FileUtils.getCompressorFile(MainActivity_new.this,
                                FileUtils.getRealPathFromUri(MainActivity_new.this, data.getData()));
                        if (mFilePathCallback != null) {
                            mFilePathCallback.onReceiveValue(new Uri[]{Uri.fromFile(photoFile)});
                        }

                    } catch (Exception e) {
                        LogUtils.d("main" + " 763 " + LogUtils.getTrace(e));
                        if (mFilePathCallback != null) {
                            mFilePathCallback.onReceiveValue(null);
                        }
                    }
                } else {
                    try {
                        File photoFile = FileUtils.getCompressorFile(MainActivity_new.this, FileUtils.getPhotoPath(this, data.getData()));
                        if (mFilePathCallback != null) {
                            mFilePathCallback.onReceiveValue(new Uri[]{Uri.fromFile(photoFile)});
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
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private File getTempMovieDir() {
        File file = new File(getCacheDir(), "movie");
        file.mkdirs();
        return file;
    }

    /**
     * 通知后台，页面结束操作
     */
    private void noticeFinish() {
        HttpUtil.getInstance().noticeFinish()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new io.reactivex.functions.Consumer<HttpResult>() {
                    @Override
                    public void accept(HttpResult httpResult) throws Exception {
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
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


    /**
     * 监听返回键，动态控制返回的历史连接界面数
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //返回键的监听
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mJsToNative.scrollPage("pre");
            return true;
        }
        return false;
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        noticeFinish();
        LogUtils.e("mainActivity被销毁了");
        handler.removeCallbacksAndMessages(null);
        //清空订阅者列表
        EventUtils.unregister(this);
        //一次性，后台返回都不记录
        SPUtils.get().put("key_app_find_device", "0");
        if (scanListener != null){
            cn.wandersnail.ble.j.a().b(scanListener);
        }
        cn.wandersnail.ble.j.a().m();
    }
}
