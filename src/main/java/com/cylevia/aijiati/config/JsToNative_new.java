/*
 * Bridges a web page shown in a WebView to native Android features, in both directions. Each
 * object registered under a name on the WebView exposes postMessage(json): the page calls it with
 * a JSON string, and the handler parses it and starts a native action such as QR scanning, logout,
 * payment, location, Bluetooth, sharing or a phone call. Results go back by building a call to a
 * page function, quoting the value with toJsString and running it through evaluateJavascript.
 * Payment details are kept in fields between requestPay and queryPay, and location and scan state
 * are kept between listener callbacks. The owning activity calls the public methods (scanDevice,
 * getBlueList, postConnectSuccess, onResume, onDestroy and others) to push its own events to the
 * page.
 */
package com.cylevia.aijiati.config;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;

import androidx.appcompat.view.ContextThemeWrapper;

import cn.com.heaton.blelibrary.ble.a_2;
import cn.com.heaton.blelibrary.ble.b.c;
import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.wandersnail.ble.j;

import com.alipay.sdk.app.PayTask;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.integration.android.IntentIntegrator;
import com.cylevia.aijiati.R;
import com.cylevia.aijiati.activity.CompanyLoginAct;
import com.cylevia.aijiati.activity.CompanySelectActivity;
import com.cylevia.aijiati.activity.FunctionActivity;
import com.cylevia.aijiati.activity.InformManageAct;
import com.cylevia.aijiati.activity.MainActivity_new;
import com.cylevia.aijiati.activity.SignatureAct;
import com.cylevia.aijiati.activity.WebViewActivity;
import com.cylevia.aijiati.base.PermissionsListener;
import com.cylevia.aijiati.event.LogCatEvent;
import com.cylevia.aijiati.http.Api;
import com.cylevia.aijiati.http.ApiException;
import com.cylevia.aijiati.http.HttpResult;
import com.cylevia.aijiati.http.HttpUtil;
import com.cylevia.aijiati.http.Url;
import com.cylevia.aijiati.jsinterface.JsInterface;
import com.cylevia.aijiati.model.AliPayBean;
import com.cylevia.aijiati.model.BleRssiDevice;
import com.cylevia.aijiati.model.ChangeCompany;
import com.cylevia.aijiati.model.CompanyInfo;
import com.cylevia.aijiati.model.JumpScanCode;
import com.cylevia.aijiati.model.LocationModel;
import com.cylevia.aijiati.model.RefreshModel;
import com.cylevia.aijiati.model.ShareResultModel;
import com.cylevia.aijiati.model.Token;
import com.cylevia.aijiati.model.VersionInfo;
import com.cylevia.aijiati.scancode.CustomCaptureActivity;
import com.cylevia.aijiati.share.ShareDialog;
import com.cylevia.aijiati.share.platform.tencent.qq.QQShare;
import com.cylevia.aijiati.share.platform.wechat.friends.WechatShare;
import com.cylevia.aijiati.update.CustomUpdateParser;
import com.cylevia.aijiati.util.EventUtils;
import com.cylevia.aijiati.util.GpsUtils;
import com.cylevia.aijiati.util.GsonUtil;
import com.cylevia.aijiati.util.LocationService;
import com.cylevia.aijiati.util.SPUtils;
import com.cylevia.aijiati.util.StringUtils;
import com.cylevia.aijiati.util.ToastUtil;
import com.cylevia.aijiati.util.UiThreadUtil;
import com.cylevia.aijiati.widget.dialog.MMAlertDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;
import com.xuexiang.xupdate.XUpdate;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * js调用native
 */
public class JsToNative_new {

    /**
     * Log tag taken from the simple class name, so it reads "JsToNative_new"; the payment error
     * events prefix their messages with it.
     */
    private static final String TAG = JsToNative_new.class.getSimpleName();
    /**
     * Owning activity, used as the Context for every dialog, intent and permission request. It
     * also performs the Bluetooth scan, connect and disconnect actions the page asks for.
     */
    private final MainActivity_new mActivity;
    private final WebView mWebView;
    /**
     * Handler supplied by the activity. The scan request posts its work to it, and doAliPay sends
     * the payment result to it as a Message.
     */
    private final Handler handler;
    /**
     * Pull-to-refresh layout whose refresh gesture the page turns on or off through
     * "RefreshEnable".
     */
    private final RefreshLayout mRefreshLayout;
    /**
     * Payment API object created in initWxPay; doWxPay sends its request through it, so it must
     * exist before any payment starts.
     */
    private IWXAPI mApi;
    /**
     * Numeric payment type parsed in requestPay (1 or 2). The response callbacks of both
     * requestPay and queryPay branch on it.
     */
    private int mPayType;
    /**
     * Payment type as the page sent it. It is stored so queryPay can send the same text again
     * without the page passing it a second time.
     */
    private String mPayTypeText;
    private String mTotalAmount;
    private String mOutTradeNo;
    /**
     * Set once the first "LogOff" call has run, so repeated logout calls from the page do nothing.
     */
    private boolean mLoggedOff = false;
    /**
     * Last scanned device list handed over through getBlueList. When a new scan fails, doBlueTooth
     * reports this list to the page instead.
     */
    private Set<Map<String, String>> scanList = new HashSet<>();


    /**
     * Notification callback that only logs each change: the characteristic value decoded as UTF-8,
     * its UUID, the device address and the raw bytes.
     */
    private c<BleRssiDevice> mBleNotifyCallback = new c<BleRssiDevice>() {

        @Override
        public void onChanged(BleRssiDevice device, BluetoothGattCharacteristic characteristic) {
            LogUtils.d("jstonative-- 666", new String(characteristic.getValue(), StandardCharsets.UTF_8));
            UUID uuid2 = characteristic.getUuid();
            LogUtils.d(TAG, "onChanged==uuid:" + uuid2.toString());
            LogUtils.d(TAG, "onChanged==address:" + device.getBleAddress());
            LogUtils.d(TAG, "onChanged==data:" + Arrays.toString(characteristic.getValue()));
        }


    };

    /**
     * Stores the collaborators, then sets up the payment API before registering the page-facing
     * interfaces, so mApi is ready before the page can call "doPay".
     */
    public JsToNative_new(WebView mWebView, MainActivity_new activity, Handler mHandler, RefreshLayout mRefreshLayout,
                          a_2<BleRssiDevice> bleManager) {
        this.mWebView = mWebView;
        mActivity = activity;
        this.handler = mHandler;
        this.mRefreshLayout = mRefreshLayout;
        initWxPay();
        addJsInterface();
        com.cylevia.aijiati.util.LogUtils.d("JsToNative structure");
    }

    /**
     * Creates the payment API for the app ID and registers that ID with it. doWxPay later sends
     * its request through this same instance.
     */
    private void initWxPay() {
        mApi = WXAPIFactory.createWXAPI(mActivity, "YOUR_WECHAT_APP_ID", false);
        mApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * Registers every page-callable object. Each one is reachable from page script under its
     * second argument, such as ScanCode.postMessage(json), and each handler reads only the JSON
     * fields it needs.
     */
    private void addJsInterface() {
        //跳转到扫码
        mWebView.addJavascriptInterface(new JsInterface() {
            @JavascriptInterface
            @Override
            public void postMessage(final String json) {
                // The scan is started from the handler's thread instead of the bridge call's own
                // thread, because it launches an activity.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        IntentIntegrator integrator = new IntentIntegrator(mActivity);
                        // Reads the scan options from the page's JSON. Each option is forwarded as
                        // an intent extra for CustomCaptureActivity to read.
                        JumpScanCode jumpScanCode = GsonUtil.fromJson(json, new TypeToken<JumpScanCode>() {
                        }.getType());
                        integrator.addExtra("key_to", jumpScanCode.toUrl);
                        integrator.addExtra("key_from", "home");
                        integrator.addExtra("key_nocopy", jumpScanCode.noCopy);
                        integrator.addExtra("key_findDevice", jumpScanCode.findDevice);
                        integrator.addExtra("key_scanLogin", jumpScanCode.scanLogin);
                        integrator.setCaptureActivity(CustomCaptureActivity.class);
                        integrator.initiateScan();
                    }
                });
            }
        }, "ScanCode");
        //前端登出
        mWebView.addJavascriptInterface(new JsInterface() {
            @JavascriptInterface
            @Override
            public void postMessage(String json) {
                // The guard makes logout run once: the token is removed, the push alias is
                // cleared, and the activity is replaced by FunctionActivity.
                if (mLoggedOff) return;
                SPUtils.get().remove("key_token");
                // Both alias calls use sequence number 1. The alias is first set to null and then
                // deleted.
                JPushInterface.setAlias(mActivity, 1, null);
                JPushInterface.deleteAlias(mActivity, 1);
                mActivity.startActivity(new Intent(mActivity, FunctionActivity.class));
                mActivity.finish();
                mLoggedOff = true;
            }
        }, "LogOff");

        //获取token
        mWebView.addJavascriptInterface(new JsInterface() {

            @JavascriptInterface
            @Override
            public void postMessage(String json) {
                // Sends the stored token to the page as {"token":...} through callJs. callJs is
                // the shared reply channel, so the page has to tell replies apart by their shape.
                Token token = new Token();
                token.token = SPUtils.get().getString("key_token");
                Gson gson = new Gson();
                executeJsFunction(gson.toJson(token));
            }
        }, "GetToken");

        //获取版本号
        mWebView.addJavascriptInterface(new JsInterface() {

            @JavascriptInterface
            @Override
            public void postMessage(String json) {
                String versionName = null;
                try {
                    // If the package lookup fails, versionName stays null and the page receives
                    // "vnull".
                    versionName = mActivity.getPackageManager().getPackageInfo(mActivity
                            .getPackageName(), 0).versionName;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                VersionInfo versionInfo = new VersionInfo();
                versionInfo.appVersion = ("v" + versionName);
                Gson gson = new Gson();
                executeJsFunction(gson.toJson(versionInfo));
            }
        }, "GetAppVersion");

        //版本更新
        mWebView.addJavascriptInterface(new JsInterface() {
            @JavascriptInterface
            @Override
            public void postMessage(String json) {
                updateApp();
            }
        }, "GetAppUpdateForAndroid");

        //显示分享窗口
        mWebView.addJavascriptInterface(new JsInterface() {
            @JavascriptInterface
            @Override
            public void postMessage(String json) {
                showShareDialog();
            }
        }, "ShowShareBottomDialog");
        //获取定位信息
        mWebView.addJavascriptInterface(new JsInterface() {
            @JavascriptInterface
            @Override
            public void postMessage(String jsonstr) {
                // Starting location touches the location service and may show a toast, so it is
                // moved onto the UI thread.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        startLocation();
                    }
                });
            }
        }, "GetLocation");
        //停止定位
        mWebView.addJavascriptInterface(new JsInterface() {
            @JavascriptInterface
            @Override
            public void postMessage(String s) {
                // Only raises stopLocationTag; the location service keeps running (see
                // stopLocation).
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stopLocation();
                    }
                });
            }
        }, "StopLocation");
        //切换企业
        mWebView.addJavascriptInterface(new JsInterface() {
            @JavascriptInterface
            @Override
            public void postMessage(String jsonString) {
                Gson gson = new Gson();
                // The company is switched only when both companyName and companyId are non-empty.
                // Otherwise the call is dropped with no reply to the page.
                final ChangeCompany changeCompany = gson.fromJson(jsonString, new TypeToken<ChangeCompany>() {
                }.getType());
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (changeCompany != null && !TextUtils.isEmpty(changeCompany.companyName) && !TextUtils.isEmpty(changeCompany.companyId)) {
                            SPUtils.get().put("key_company_name", changeCompany.companyName);
                            SPUtils.get().put("key_company_id", changeCompany.companyId);
                            // Restarts the main activity so the page reloads with the new company
                            // values just saved.
                            refreshSelf();
                        }
                    }
                });
            }
        }, "ChangeCompany");
        //跳转到dashboard
        mWebView.addJavascriptInterface(new JsInterface() {
            @JavascriptInterface
            @Override
            public void postMessage(final String obj) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        }, "JumpToDashboard");

        //通知app 刷新开关 1 开  0 关
        mWebView.addJavascriptInterface(new JsInterface() {
            @JavascriptInterface
            @Override
            public void postMessage(final String s) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Gson gson = new Gson();
                        RefreshModel refreshModel = gson.fromJson(s, new TypeToken<RefreshModel>() {
                        }.getType());
                        // Only the string "1" enables pull-to-refresh. Any other toggle value,
                        // missing value included, disables it.
                        if ("1".equals(refreshModel.toggle)) {
                            mRefreshLayout.setEnableRefresh(true);
                        } else {
                            mRefreshLayout.setEnableRefresh(false);
                        }

                    }
                });
            }
        }, "RefreshEnable");

        //跳转到其他webview
        mWebView.addJavascriptInterface(new JsInterface() {
            @JavascriptInterface
            @Override
            public void postMessage(String jsonStr) {
                ToastUtil.showToast(mActivity, "JumpCommonWeb");
            }
        }, "JumpCommonWeb");

        //打开指定标题和地址的网页
        mWebView.addJavascriptInterface(new JsInterface() {
            @JavascriptInterface
            @Override
            public void postMessage(String jsonStr) {
                Gson gson = new Gson();
                // Expects {"title":...,"url":...} and opens that address in WebViewActivity with
                // the given title.
                Map<String, String> map = gson.fromJson(jsonStr, new TypeToken<Map<String, String>>() {
                }.getType());
                String title = map.get("title");
                String url = map.get("url");
                WebViewActivity.start(mActivity, title, url);
            }
        }, "doSlogan");

        //消息管理
        mWebView.addJavascriptInterface(new JsInterface() {

            @JavascriptInterface
            @Override
            public void postMessage(String jsonStr) {
                InformManageAct.start(mActivity);
            }
        }, "doMsgManage");
        //支付
        mWebView.addJavascriptInterface(new JsInterface() {
            @JavascriptInterface
            @Override
            public void postMessage(String jsonStr) {
                // 	payType 支付方式 1：支付宝，2：微信
                // totalAmount 支付的金额 - 字符串类型的
                // outTradeNo 订单号 -继续传递
                if (StringUtils.isEmpty(jsonStr)) {
                    ToastUtil.showToast(mActivity, "调用支付失败，请稍后再试~");
                    EventUtils.post(new LogCatEvent(TAG + "doPay jsonstr is null!", "app_throwable"));
                    return;
                }
                Gson gson = new Gson();
                Map<String, String> map = gson.fromJson(jsonStr, new TypeToken<Map<String, String>>() {
                }.getType());
                // The three values are stored in fields because queryPay later queries the same
                // order with the same type text.
                mPayTypeText = map.get("payType");
                mTotalAmount = map.get("totalAmount");
                mOutTradeNo = map.get("outTradeNo");
                requestPay(mPayTypeText, mTotalAmount, mOutTradeNo);
            }
        }, "doPay");

        //显示 分隔员工、解散企业弹窗
        mWebView.addJavascriptInterface(new JsInterface() {
            @JavascriptInterface
            @Override
            public void postMessage(String jsonStr) {
                // Expects {"companySize":...}. Size "0" opens the company login screen; any other
                // value fetches the company list for the stored phone number.
                if (StringUtils.isEmpty(jsonStr)) return;
                Map<String, String> map = GsonUtil.fromJson(jsonStr, new TypeToken<Map<String,
                        String>>() {
                }.getType());
                String companySize = map.get("companySize");
                final String phoneNumber = SPUtils.get().getString("key_phonenumber");
                //根据companySize判断是跳到企业登录页面，还是跳到公司列表界面
                if (companySize.equals("0")) {
                    CompanyLoginAct.start(mActivity, false, phoneNumber, null);
                } else {
                    // subscribeOn(io) applies to the network request wherever it appears in the
                    // chain, and observeOn(mainThread) delivers the result to the UI thread, where
                    // the activity can be started.
                    HttpUtil.getInstance()
                            .getComapnyList(phoneNumber)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(new Consumer<HttpResult>() {
                                @Override
                                public void accept(HttpResult httpResult) throws Exception {
                                    String json = GsonUtil.toJson(httpResult.getData());
                                    List<CompanyInfo.ComapnyListBean> data = GsonUtil.fromJson
                                            (json, new TypeToken<List<CompanyInfo
                                                    .ComapnyListBean>>() {
                                            }.getType());
                                    //跳到公司列表界面
                                    Intent intent = new Intent(mActivity,
                                            CompanySelectActivity.class);
                                    // Passes the parsed company list, the phone number and
                                    // "key_back_gone" = "gone" to CompanySelectActivity as Bundle
                                    // extras.
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("key_company_names", (Serializable)
                                            data);
                                    bundle.putString("key_phone_num", phoneNumber);
                                    bundle.putString("key_back_gone", "gone");
                                    intent.putExtras(bundle);

                                    mActivity.startActivity(intent);
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    // API errors show their display message to the user. Any other
                                    // error is only logged.
                                    if (throwable instanceof ApiException) {
                                        ApiException ex = (ApiException) throwable;
                                        ToastUtil.showToast(mActivity, ex.getDisplayMessage());
                                    } else {
                                        com.cylevia.aijiati.util.LogUtils.e("未知错误");
                                    }
                                }
                            });
                }
            }
        }, "dissolveCompany");
        //关闭极光通知
        mWebView.addJavascriptInterface(new JsInterface() {
            @JavascriptInterface
            @Override
            public void postMessage(String json) {
                JPushInterface.clearAllNotifications(mActivity);
            }
        }, "removeAllNotificationAndBadge");


        //拨打客服电话
        mWebView.addJavascriptInterface(new JsInterface() {
            @JavascriptInterface
            @Override
            public void postMessage(String jsonStr) {
                // Expects {"phoneNumber":...}; call asks for confirmation before dialing.
                call(jsonStr);
            }
        }, "DialNumber");
        //用户协议
        mWebView.addJavascriptInterface(new JsInterface() {
            @JavascriptInterface
            @Override
            public void postMessage(String jsonStr) {
                String title = mActivity.getResources().getString(R.string.msg_aijiati_service_protocol);
                WebViewActivity.start(mActivity, title, "http://203.0.113.10/mobile/agreement.html");
            }
        }, "doProtocol");
        //签名
        mWebView.addJavascriptInterface(new JsInterface() {
            @JavascriptInterface
            @Override
            public void postMessage(String jsonStr) {
                SignatureAct.start(mActivity);

            }
        }, "doSignature");


//        ble开始。。。。。。。。。。。。。。。

        mWebView.addJavascriptInterface(new JsInterface() {
            @JavascriptInterface
            @Override
            public void postMessage(String jsonStr) {

                // Permissions requested before Bluetooth use. Location permissions are included in
                // the set with the Bluetooth ones.
                String[] requestPermissions = {
                        Manifest.permission.BLUETOOTH,
                        Manifest.permission.BLUETOOTH_ADMIN,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                };

                LocationManager locationManager = (LocationManager) Utils.getApp().getSystemService(Context.LOCATION_SERVICE);
                boolean networkProvider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                boolean gpsProvider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                // Requires both the network and the GPS location providers. If either is off, the
                // user is sent to the location source settings.
                if (networkProvider && gpsProvider) {
                    // When j.a().l() returns true, the permissions are requested and the page
                    // receives "1" if granted or "0" if denied, through isHasQX.
                    if (j.a().l()) {
                        mActivity.requestPermissions(requestPermissions, new PermissionsListener() {
                            @Override
                            public void onGranted() {
                                JsToNative_new.this.isHasQX("1");
                            }

                            @Override
                            public void onDenied(List<String> deniedPermission, boolean forceDenied) {
                                JsToNative_new.this.isHasQX("0");
                            }
                        });
                    } else {
                        ContextThemeWrapper themedContext = new ContextThemeWrapper(mActivity, R.style.customDialog);
                        // The dialog is shown first and its window configured afterwards. Its
                        // content view is set after show(), so the custom layout replaces what the
                        // builder created.
                        final AlertDialog dialog = new AlertDialog.Builder(themedContext).create();
                        dialog.setTitle("");
                        dialog.show();
                        Window window = dialog.getWindow();
                        DisplayMetrics display = mActivity.getResources().getDisplayMetrics();
                        WindowManager.LayoutParams layoutParams = window.getAttributes();
                        // Background dim of 0.4, full screen width, and 80% of screen height; for
                        // a 2000 px tall screen, height becomes (int)(0.8*2000) = 1600.
                        layoutParams.dimAmount = 0.4f;
                        int height = display.heightPixels;
                        int width = display.widthPixels;
                        layoutParams.height =(int)(0.8*height);
                        layoutParams.width = width;
                        window.setAttributes(layoutParams);
                        window.setGravity(Gravity.CENTER);
                        window.setContentView(R.layout.layout_ble_dailog);

                        window.findViewById(R.id.btn_alert_ok).setOnClickListener((v) -> {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
                            // Opens the Bluetooth settings from the application context. A start
                            // from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
                            Utils.getApp().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            dialog.dismiss();
                        });
                        window.findViewById(R.id.btn_alert_cancel).setOnClickListener((v) -> {
                            dialog.dismiss();
                        });
                    }
                } else {
                    mActivity.showAskDialog("连接蓝牙需要开启高精度定位服务哦~", Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                }
            }
        }, "checkBlueTooth");


        // "doBlueTooth" takes {"type":...,"deviceId":...}. Type "0" disconnects, "1" scans (no
        // deviceId) or connects to deviceId, and "2" opens this app's system settings page. Any
        // other type is ignored.
        mWebView.addJavascriptInterface(new JsInterface() {
            @JavascriptInterface
            @Override
            public void postMessage(String jsonStr) {
                Gson gson = new Gson();
                Map<String, String> stringMap = gson.fromJson(jsonStr, new TypeToken<Map<String, String>>() {
                }.getType());
                String type = stringMap.get("type");
                String deviceId = stringMap.get("deviceId");
                LogUtils.d("jstonative 511", type + "-" + deviceId + "nfc==" + stringMap.get("nfc"));
                //0断开连接 1扫描或连接设备 2查看权限
                switch (type) {
                    case "0":
                        mActivity.disConnectDevice();
                        break;
                    case "1":

                        if (StringUtils.isEmpty(deviceId)) {
                            try {
                                // If the scan throws, the page gets "0" when no earlier list is
                                // held, or else the JSON of the last list from getBlueList.
                                mActivity.scanDevice();
                            } catch (Exception e) {
                                com.cylevia.aijiati.util.LogUtils.e("jsnative 558"
                                        + com.cylevia.aijiati.util.LogUtils.getTrace(e));
                                blueToothState(scanList.size() < 1 ? "0" : gson.toJson(scanList));
                            }

                        } else {
                            LogUtils.d("jstonative 557", type + "id:" + deviceId);
                            mActivity.connectDevice(deviceId);

                        }

                        break;
                    case "2":
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The "package:" URI scheme selects this app's details page in system
                        // settings.
                        intent.setData(Uri.parse("package:" + mActivity.getPackageName()));
                        mActivity.startActivity(intent);
                        break;
                }
            }
        }, "doBlueTooth");
//ble结束。。。。。。。。。。。。。。。

    }

    /**
     * Named device commands, each paired with a fixed command string read through the value field
     * or value().
     */
    enum cmdState {
        driver("f0101"), straight("f0202"), up("f0303"), down("f0404"),
        stop("f0505"), check("f0606"), light("f0707"), fan("f0808"),
        guard("f0909"), tikong("f1010"), anjian("f1111"), voice("f1212"),
        admin("f1313"), restore("f1414");


        public final String value;

        cmdState(String cmdValue) {
            this.value = cmdValue;
        }

        public String value() {
            return value;
        }
    }

    /**
     * 扫描到附近蓝牙设备
     */
    public void scanDevice(final String deviceList) {
        com.cylevia.aijiati.util.LogUtils.e("scanDevice===" + deviceList);
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript("javascript:htmlToNearbyDevice(" + toJsString(deviceList) + ")");
            }
        });

    }

    /**
     * Sends one device ID to the page's htmlToScanDevice on the UI thread.
     */
    public void htmlToScanDevice(final String deviceId) {
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript("javascript:htmlToScanDevice(" + toJsString(deviceId) + ")");
            }
        });
    }

    /**
     * Replaces the held scan list with the caller's set and reports it. An empty set is sent as
     * "", not "0" as in doBlueTooth's failure path.
     */
    public void getBlueList(Set<Map<String, String>> scanList) {
        this.scanList = scanList;
        blueToothState(scanList.size() < 1 ? "" : GsonUtil.toJson(scanList));
    }

    /**
     * Connection outcomes reach the page through blueToothState: "1" on success and "0" on
     * failure.
     */
    public void postConnectSuccess() {
        blueToothState("1");
    }

    public void postConnectFailed() {
        blueToothState("0");
    }

    /**
     * 拨打电话
     *
     * @param jsonStr
     */
    private void call(final String jsonStr) {
        MMAlertDialog.showDialog(mActivity, "提示", "是否要拨打热线？",
                "取消", "确定", false, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // An empty payload makes confirm do nothing; the permission is not
                        // requested and the dialog is not dismissed.
                        if (StringUtils.isEmpty(jsonStr)) return;
                        final String[] strings = {Manifest.permission.CALL_PHONE};
                        mActivity.requestPermissions(strings, new PermissionsListener() {
                            @Override
                            public void onGranted() {
                                Map<String, String> map = GsonUtil.fromJson(jsonStr,
                                        new TypeToken<Map<String, String>>() {
                                        }.getType());
                                String phoneNumber = map.get("phoneNumber");

                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mActivity.startActivity(intent);
                                dialogInterface.dismiss();
                            }

                            @Override
                            public void onDenied(List<String> deniedPermission, boolean forceDenied) {
                                // On denial the activity's showAskDialog is shown instead of
                                // dialing.
                                mActivity.showAskDialog();
                            }
                        });

                    }
                });

    }

    /**
     * 请求支付，payType 1：支付宝，2：微信
     */
    public void requestPay(String payType, String totalAmount, String mOutTradeNo) {
        if (StringUtils.isEmpty(payType) || StringUtils.isEmpty(totalAmount) || StringUtils.isEmpty(mOutTradeNo)) {
            ToastUtil.showToast(mActivity, "支付暂时不可用，请稍后再试~");
            EventUtils.post(new LogCatEvent(TAG + "requestPay parameter is null!", "app_throwable"));
            return;
        }
        // Integer.parseInt throws NumberFormatException for a non-numeric payType. This runs after
        // the empty check, so the request is never sent in that case.
        this.mPayType = Integer.parseInt(payType);
        Map<String, Object> map = new HashMap<>();
        Map<String, String> params = new HashMap<>();
        params.put("outTradeNo", mOutTradeNo);
        params.put("payType", payType);
        params.put("totalAmount", totalAmount);
        // The outer "payType" is always 2. The page's chosen type travels inside reqData as a
        // string.
        map.put("payType", 2);
        map.put("reqData", params);
        Api.getDefault().requestPay(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<HttpResult>() {
            @Override
            public void accept(HttpResult httpResult) throws Exception {
                if (httpResult.getData() == null) {
                    EventUtils.post(new LogCatEvent(TAG + "requestPay resultData is null", "app_throwable"));
                    return;
                }
                // Type 2 passes the whole data object to doWxPay. Type 1 pulls the "body" string
                // out of it for doAliPay. Any other type does nothing with the response.
                if (mPayType == 2) {
                    doWxPay(httpResult.getData());//微信支付
                } else if (mPayType == 1) {
                    String toJson = (String) GsonUtil.Object2Map(httpResult.getData()).get("body");
                    doAliPay(toJson);//支付宝支付
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                com.cylevia.aijiati.util.LogUtils.e("accept: " + throwable.getMessage());
            }
        });


    }


    /**
     * 查询支付
     */
    public void queryPay() {
        Map<String, Object> map = new HashMap<>();
        Map<String, String> params = new HashMap<>();
        params.put("outTradeNo", mOutTradeNo);
        params.put("payType", mPayTypeText);
        map.put("payType", 2);
        map.put("reqData", params);
        Api.getDefault().queryPay(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<HttpResult>() {
            @Override
            public void accept(HttpResult httpResult) throws Exception {
                if (mPayType == 2) {
                    // For type 2 the response's trade_state is read; getWxPayResult reduces it to
                    // SUCCESS or NOTPAY.
                    String trade_state = (String) GsonUtil.Object2Map(httpResult.getData()).get("trade_state");
                    getWxPayResult(trade_state);//微信支付
                } else if (mPayType == 1) {
                    String json = GsonUtil.toJson(httpResult.getData());
                    AliPayBean aliPayBean = GsonUtil.fromJson(json, new TypeToken<AliPayBean>() {
                    }.getType());
                    // For type 1 the response is mapped to AliPayBean and its nested trade_status
                    // is read; getAliPayResult reduces it to SUCCESS or NOTPAY.
                    String trade_status = aliPayBean.getAlipay_trade_query_response().getTrade_status();
                    getAliPayResult(trade_status);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                com.cylevia.aijiati.util.LogUtils.e("accept: " + throwable.getMessage());
            }
        });
    }

    /**
     * Unlike the helpers that post to the UI thread, this calls evaluateJavascript on the caller's
     * thread.
     */
    public void saveImageToGallery(final String magestr) {
        evaluateJavascript("javascript:saveImageToGallery(" + toJsString(magestr) + ")");
    }

    //支付结果
    public void getWxPayResult(final String string) {
        // Only "SUCCESS" is passed through; any other state, for example "USERPAYING", reaches the
        // page as "NOTPAY".
        String result = string;
        if (!string.equals("SUCCESS")) {
            result = "NOTPAY";
        }
        evaluateJavascript("javascript:WxPayToJs(" + toJsString(result) + ")");
    }

    public void getAliPayResult(final String string) {
        String result = string;
        // Maps "TRADE_SUCCESS" to "SUCCESS" and every other status to "NOTPAY", so the page sees
        // the same two values as for the other payment type.
        if (result.equals("TRADE_SUCCESS")) {
            result = "SUCCESS";
        } else {
            result = "NOTPAY";
        }
        evaluateJavascript("javascript:AliToJs(" + toJsString(result) + ")");
    }


    public void doWxPay(Object o) {
        // Builds the payment request from the server's fields. The string concatenation turns a
        // missing field into the text "null" rather than a null reference.
        Map<String, Object> data = GsonUtil.Object2Map(o);
        PayReq request = new PayReq();
        request.appId = "YOUR_WECHAT_APP_ID";
        request.partnerId = "YOUR_WECHAT_PARTNER_ID";
        request.prepayId = "" + (String) data.get("prepayid");
        request.packageValue = "" + (String) data.get("package");
        request.nonceStr = "" + (String) data.get("noncestr");
        request.timeStamp = "" + (String) data.get("timestamp");
        request.sign = "" + (String) data.get("sign");
        mApi.sendReq(request);
    }

    public void doAliPay(final String orderInfo) {
        // payV2 waits for the payment flow to finish, so it runs on a new thread. The result map
        // is sent to the activity's handler under MainActivity_new.SDK_PAY_FLAG.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(mActivity);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = MainActivity_new.SDK_PAY_FLAG;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * Shared reply channel: token, version and share results all go to the page's callJs as a
     * quoted string, on the UI thread.
     */
    public void executeJsFunction(final String result) {
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript("javascript:callJs(" + toJsString(result) + ")");
            }
        });
    }

    /**
     * Gson writes the value as a JSON string literal with quotes and escapes, which is also a
     * valid JS string literal, so the value cannot break out of the script: a"b becomes "a\"b". A
     * null value becomes the text "null" through String.valueOf.
     */
    private static String toJsString(String value) {
        return new Gson().toJson(String.valueOf(value));
    }

    /**
     * When the WebView is null this does nothing. The script result is ignored, and the
     * "javascript:" prefix is read by JS as a statement label, so the call after it still runs.
     */
    private void evaluateJavascript(String script) {
        if (mWebView == null) {
            return;
        }
        mWebView.evaluateJavascript(script, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
            }
        });
    }

    /**
     * Saves "about" as the update entry point before the update check starts. The check reads
     * Url.BASE_URL_UPDATE and parses it with CustomUpdateParser.
     */
    private void updateApp() {
        SPUtils.get().put("key_app_update_position", "about");
        //使用自定义的更新解析器进行升级
        XUpdate.newBuild(mActivity).updateUrl(Url.BASE_URL_UPDATE).updateParser(new CustomUpdateParser()).update();
    }

    private void showShareDialog() {
        final ShareDialog shareDialog = new ShareDialog(mActivity, R.style.popup_dialog_anim);
        final Gson gson = new Gson();
        // Each platform dismisses the dialog, then reports {"shareType":...,"result":...} through
        // callJs, where result is "0" on completion, "1" on error and "2" on cancel.
        shareDialog.setOnShareListener(new ShareDialog.OnShareListener() {
            @Override
            public void shareWechat() {
                shareDialog.dismiss();
                final ShareResultModel shareResultModel = new ShareResultModel();
                shareResultModel.shareType = "wechat";
                WechatShare shareWechat = new WechatShare(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        shareResultModel.result = "0";
                        executeJsFunction(gson.toJson(shareResultModel));
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        shareResultModel.result = "1";
                        executeJsFunction(gson.toJson(shareResultModel));
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        shareResultModel.result = "2";
                        executeJsFunction(gson.toJson(shareResultModel));
                    }
                });
                shareWechat.shareWebpager();
            }

            @Override
            public void shareQQ() {
                shareDialog.dismiss();
                final ShareResultModel shareResultModel = new ShareResultModel();
                shareResultModel.shareType = "qq";
                QQShare qqShare = new QQShare(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        shareResultModel.result = "0";
                        executeJsFunction(gson.toJson(shareResultModel));
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        shareResultModel.result = "1";
                        executeJsFunction(gson.toJson(shareResultModel));
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        shareResultModel.result = "2";
                        executeJsFunction(gson.toJson(shareResultModel));
                    }
                });
                qqShare.shareWebPager();

            }
        });
        shareDialog.show();
    }

    /**
     * 百度定位
     */
    public LocationService locationService;
    /**
     * When true, location callbacks are dropped without reaching the page; stopLocation sets it
     * and startLocation clears it.
     */
    public boolean stopLocationTag = false;
    /**
     * Forwards each fix to the page's GpsToJs as JSON with longitude, latitude and address, or as
     * "" when no location object arrives.
     */
    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {

        @Override
        public void onReceiveLocation(final BDLocation location) {
            if (stopLocationTag) return;
            if (location == null) {
                getLocationInfo("");
                return;
            }
            if (!StringUtils.isEmpty(String.valueOf(location.getLongitude())) && !StringUtils.isEmpty
                    (String.valueOf(location.getLatitude()))) {
                LocationModel locationModel = new LocationModel();
                locationModel.setLongitude(String.valueOf(location.getLongitude()));
                locationModel.setLatitude(String.valueOf(location.getLatitude()));
                locationModel.setAddress(location.getAddrStr());
                getLocationInfo(new Gson().toJson(locationModel));
                com.cylevia.aijiati.util.LogUtils.d("bdLocation====" + location.getLongitude() + "||"
                        + location.getLatitude() + "||" + location.getAddrStr());
            } else {
                getLocationInfo("");
            }
        }
    };

    /**
     * 定位
     */
    public void startLocation() {
        com.cylevia.aijiati.util.LogUtils.d("homeActvty:start location");
        //判断定位开关是否打开
        boolean isHavePermission = GpsUtils.isOPen(mActivity);
        if (isHavePermission) {
            stopLocationTag = false;
            // 百度定位sdk定位
            if (locationService == null) {
                locationService = new LocationService(mActivity.getApplication());
            }
            // If the service is already running, it returns after clearing stopLocationTag, so the
            // listener that is still registered resumes reporting.
            if (locationService.isStart()) {
                return;
            }
            // Unregistering before registering keeps the listener from being added twice across
            // repeated start requests.
            locationService.unregisterListener(mListener);
            //注册监听
            locationService.registerListener(mListener);
            locationService.start();
            com.cylevia.aijiati.util.LogUtils.d("开始定位");

        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put("longitude", "");
            map.put("latitude", "");
            map.put("address", "");
            getLocationInfo(new Gson().toJson(map));
            ToastUtil.showLongToast(mActivity, "请打开定位开关哦~");
        }
    }

    /**
     * 停止定位
     */
    public void stopLocation() {
        stopLocationTag = true;
    }

    /**
     * Sends the location JSON to the page's GpsToJs on the caller's thread.
     */
    public void getLocationInfo(final String s) {
        LogUtils.d("274jsonative-:" + s);
        evaluateJavascript("javascript:GpsToJs(" + toJsString(s) + ")");
    }

    public void jumpToCopy(final String string) {
        evaluateJavascript("javascript:htmlToCopy(" + toJsString(string) + ")");
    }

    /**
     * Tells the page's returnScan that the user went back from the scanner, always passing the
     * literal 'return'.
     */
    public void scanBackClick() {
        evaluateJavascript("javascript:returnScan('return')");
    }

    /**
     * Reports Bluetooth state to the page's blueToothState on the UI thread. Values used here are
     * "1", "0", "" and the device-list JSON.
     */
    public void blueToothState(String state) {
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript("javascript:blueToothState(" + toJsString(state) + ")");
            }
        });
    }

    public void controlBle(final String string) {
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript("javascript:controlBle(" + toJsString(string) + ")");
            }
        });
    }

    public void controlBleState(final String string) {
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript("javascript:controlBleState(" + toJsString(string) + ")");
            }
        });
    }

    /**
     * 有无权限
     * "1"
     * 0
     */
    public void isHasQX(String string) {
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript("javascript:isHasQX(" + toJsString(string) + ")");
            }
        });
    }

    public void scrollPage(String string) {
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript("javascript:scrollPage(" + toJsString(string) + ")");
            }
        });
    }

    /**
     * Stops location updates when the activity is destroyed and drops the listener reference.
     * Nothing happens if location was never started.
     */
    public void onDestroy() {
        if (locationService != null) {
            mListener = null;
            locationService.stop(); //停止定位服务
            com.cylevia.aijiati.util.LogUtils.d("停止定位");
        }
    }

    /**
     * Finishes and restarts MainActivity_new, so the page loads again with the newly saved company
     * values.
     */
    public void refreshSelf() {
        mActivity.finish();
        Intent intent = new Intent(mActivity, MainActivity_new.class);
        mActivity.startActivity(intent);
    }

    /**
     * Re-sends the current connection state when the activity resumes: "1" if connected, "0" if
     * not.
     */
    public void onResume(boolean isConnect) {
        if (isConnect) {
            blueToothState("1");
        } else {
            blueToothState("0");
        }
    }


    //16进制字符串转字节数组
    public static byte[] hexTobytes(String hex) {
        // An empty string returns null. Otherwise the input must hold an even number of hex
        // digits, and each pair becomes one byte.
        if (hex.length() < 1) {
            return null;
        } else {
            byte[] result = new byte[hex.length() / 2];
            int j = 0;
            // i advances two characters per pass while j advances one byte: "0A1F" gives
            // parseInt("0A")=10 and parseInt("1F")=31, so {10, 31}.
            for (int i = 0; i < hex.length(); j++) {
                int high = Integer.parseInt(hex.substring(i, i + 2), 16);
                result[j] = (byte) high;
                i = i + 2;
            }
            return result;
        }
    }

    //字节数组转16进制字符串
    public static String bytesToHex(byte[] bytes) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF reads the byte as 0..255, so -1 becomes "ff" and not "ffffffff".
            // One-digit values get a leading zero: {5, -1} gives "05FF".
            String hex = Integer.toHexString(bytes[i] & 0xFF);
            if (hex.length() < 2) {
                hex = "0" + hex;
            }
            sb.append(hex.toUpperCase());
        }
        return sb.toString();
    }

}
