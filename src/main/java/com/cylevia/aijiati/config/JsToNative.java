/*
 * Bridges a web page in a WebView to native Android features: the constructor registers named
 * JavaScript interfaces whose postMessage handlers parse the page's JSON, perform a native action
 * (QR scanning, logout, location, payment, sharing, BLE scanning, connecting and command writes)
 * and answer by evaluating page functions such as callJs, blueToothState or controlBleState. UI
 * work is reposted through the host handler, runOnUiThread or UiThreadUtil rather than done on the
 * bridge call's thread. requestPay stores order fields that queryPay reuses. The BLE connect
 * callback sets isbleReady and currentConnectedDevice, which gate the control, sync and
 * floor-write handlers and drive disconnection.
 */
package com.cylevia.aijiati.config;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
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

import androidx.appcompat.view.ContextThemeWrapper;

import cn.com.heaton.blelibrary.ble.b.a_2;
import cn.com.heaton.blelibrary.ble.b.c;
import cn.com.heaton.blelibrary.ble.b.d;
import cn.com.heaton.blelibrary.ble.b.g;
import cn.com.heaton.blelibrary.ble.b.i;
import cn.com.heaton.blelibrary.ble.b.k;
import cn.com.heaton.blelibrary.ble.model.BleDevice;
import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.alipay.sdk.app.PayTask;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.integration.android.IntentIntegrator;
import com.cylevia.aijiati.R;
import com.cylevia.aijiati.activity.CommonWebActivity;
import com.cylevia.aijiati.activity.CompanyLoginAct;
import com.cylevia.aijiati.activity.CompanySelectActivity;
import com.cylevia.aijiati.activity.FunctionActivity;
import com.cylevia.aijiati.activity.InformManageAct;
import com.cylevia.aijiati.activity.MainActivity;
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
import com.cylevia.aijiati.model.JumpWebModel;
import com.cylevia.aijiati.model.LocationModel;
import com.cylevia.aijiati.model.PhysicalWrite;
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
 * Each instance is tied to one WebView and one MainActivity. The host must forward onResume so the
 * page relearns the connection state, and onDestroy so location stops and the BLE callbacks are
 * handed back to bleManager.
 */
public class JsToNative {


    private static final String TAG = "JsToNative";
    /**
     * Created lazily by startLocation on first use and stopped in onDestroy; it stays null until
     * location has been requested at least once.
     */
    public LocationService locationService;
    /**
     * Supplied by the host; every scan, connect, write, read and notify call in this class goes
     * through it, and onDestroy releases the stored callbacks through it.
     */
    private cn.com.heaton.blelibrary.ble.a_2<BleRssiDevice> bleManager;
    /**
     * Replaced each time doBlueTooth connects by id, so only the latest connect callback is kept
     * for onDestroy to hand back.
     */
    private a_2<BleRssiDevice> mBleConnectCallback;
    /**
     * Set when doBlueTooth is called with type 1 and no deviceId; kept so onDestroy can pass it
     * back to bleManager and drop it.
     */
    private g<BleRssiDevice> mBleScanCallback;
    /**
     * Only logs a notified value as UTF-8 text, its characteristic UUID, the sender address and
     * the raw bytes. Within this class it is only passed to bleManager in onDestroy; the command
     * handlers register their own notify callbacks that parse replies.
     */
    private c<BleRssiDevice> mBleNotifyCallback = new c<BleRssiDevice>() {
        @Override
        public void onChanged(BleRssiDevice device, BluetoothGattCharacteristic characteristic) {
            LogUtils.d("jstonative-- 666", new String(characteristic.getValue(), StandardCharsets.UTF_8));
            UUID uuid = characteristic.getUuid();
            LogUtils.d(TAG, "onChanged==uuid:" + uuid.toString());
            LogUtils.d(TAG, "onChanged==address:" + device.getBleAddress());
            LogUtils.d(TAG, "onChanged==data:" + Arrays.toString(characteristic.getValue()));
        }
    };
    /**
     * Numeric form of the last requested pay type, parsed in requestPay; 1 selects the Alipay path
     * and 2 the WeChat path, both for the order response and in queryPay.
     */
    private int mPayType;
    /**
     * mPayTypeText, mTotalAmount and mOutTradeNo hold the fields of the last doPay message;
     * queryPay reuses the trade number and pay type text, so it always reports on the most
     * recently requested order.
     */
    private String mPayTypeText;
    private String mTotalAmount;
    private String mOutTradeNo;

    private final WebView mWebView;
    private final MainActivity mActivity;
    /**
     * Host handler: the scan launch and the delayed steps after a BLE connection are posted to it,
     * and doAliPay sends the Alipay result to it as a message whose what is
     * MainActivity.SDK_PAY_FLAG.
     */
    private final Handler handler;
    /**
     * Pull-to-refresh container whose refresh gesture is switched on and off by the RefreshEnable
     * interface.
     */
    private final RefreshLayout mRefreshLayout;
    private IWXAPI mApi;
    /**
     * Makes LogOff one-shot: after the first call the activity is already finishing, and later
     * calls return without starting another FunctionActivity.
     */
    private boolean mLoggedOff = false;
    /**
     * Chunk size for syncConfig: a command longer than four chunks (4 × 128 = 512 characters) goes
     * through the chunked writer in pieces of this many bytes.
     */
    private final int packLength = 128; // 128 bytes
    /**
     * Chunk count written into the sync command header; reset to 1 on every syncConfig call and
     * recomputed only when the command has to be split.
     */
    private int packSize = 1;
    /**
     * Mirrors the last state reported by a connect callback; doControlBle, syncConfig and
     * physicalWrite do nothing else while it is false, and onResume replays it to the page.
     */
    private boolean isbleReady;
    /**
     * Last device reported as connected; doBlueTooth type 0 uses it to disconnect. It is only
     * assigned on a connect and is not reset when the connection drops.
     */
    private BleRssiDevice currentConnectedDevice;

    /**
     * Order matters: mApi must exist before any payment response reaches doWxPay, and the
     * interfaces are registered here; a WebView only exposes added interfaces to pages loaded
     * after the call, so this object should be built before the page loads.
     */
    public JsToNative(WebView webView, MainActivity activity, Handler handler, RefreshLayout layout,
                      cn.com.heaton.blelibrary.ble.a_2<BleRssiDevice> bleManager) {
        this.mWebView = webView;
        this.mActivity = activity;
        this.handler = handler;
        this.mRefreshLayout = layout;
        this.bleManager = bleManager;
        // Creates and registers the WeChat API handle once per instance; doWxPay later sends its
        // PayReq through this same mApi.
        initWxPay();
        addJsInterface();
        com.cylevia.aijiati.util.LogUtils.d("JsToNative structure");

    }

    /**
     * 微信支付初始化
     */
    private void initWxPay() {
        mApi = WXAPIFactory.createWXAPI(mActivity, "YOUR_WECHAT_APP_ID", false);
        mApi.registerApp("YOUR_WECHAT_APP_ID"); // 将该app注册到微信
    }

    /**
     * Passes a device list to the page's htmlToNearbyDevice, embedded between single quotes so it
     * arrives as a JavaScript string.
     */
    public void scanDevice(final String deviceList) {
        com.cylevia.aijiati.util.LogUtils.e("scanDevice===" + deviceList);
        // WebView script calls are made from the UI thread, so the evaluation is reposted instead
        // of run on the caller's thread.
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript("javascript:htmlToNearbyDevice('" + deviceList + "')");
            }
        });
    }

    /**
     * Same pattern as scanDevice, forwarding a scanned device id to the page's htmlToScanDevice
     * from the UI thread.
     */
    public void htmlToScanDevice(final String deviceId) {
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript("javascript:htmlToScanDevice('" + deviceId + "')");
            }
        });
    }

    /**
     * Asks for confirmation before dialing. Cancel only dismisses. Confirm returns early on an
     * empty message, otherwise requests CALL_PHONE; once granted it reads phoneNumber from the
     * JSON, so {"phoneNumber":"123"} dials tel:123. A denial shows the activity's ask dialog and
     * the dialog stays open.
     */
    private void call(final String jsonStr) {
        MMAlertDialog.showDialog(mActivity, "提示", "是否要拨打热线？", "取消", "确定",
                false, (dialog, which) -> dialog.dismiss(), (dialog, which) -> {
                    if (StringUtils.isEmpty(jsonStr)) {
                        return;
                    }
                    String[] permissions = new String[1];
                    permissions[0] = Manifest.permission.CALL_PHONE;
                    mActivity.requestPermissions(permissions, new PermissionsListener() {
                        @Override
                        public void onGranted() {
                            String result = ((Map<String, String>) GsonUtil.fromJson(jsonStr, new TypeToken<Map<String, String>>() {
                            }.getType())).get("phoneNumber");
                            // ACTION_CALL places the call without stopping at the dialer, which is
                            // why the CALL_PHONE request has to come first.
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + result));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mActivity.startActivity(intent);
                            dialog.dismiss();
                        }

                        @Override
                        public void onDenied(List<String> deniedPermission, boolean isPermanentlyDenied) {
                            mActivity.showAskDialog();
                        }
                    });

                });
    }

    /**
     * js注入java方法
     */
    private void addJsInterface() {
        //扫描二维码
        mWebView.addJavascriptInterface(new JsInterface() {
            // ScanCode parses the message into JumpScanCode and starts CustomCaptureActivity
            // through IntentIntegrator; toUrl, noCopy, findDevice and scanLogin travel as the
            // extras key_to, key_nocopy, key_findDevice and key_scanLogin, and key_from is always
            // home.
            @Override
            @android.webkit.JavascriptInterface
            public void postMessage(final String jsonStr) {
                // The scan launch is posted to the host handler instead of running on the thread
                // that invoked the bridge method.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        IntentIntegrator intentIntegrator = new IntentIntegrator(mActivity);
                        JumpScanCode json = GsonUtil.fromJson(jsonStr, new TypeToken<JumpScanCode>() {
                        }.getType());
                        intentIntegrator.addExtra("key_to", json.toUrl);
                        intentIntegrator.addExtra("key_from", "home");
                        intentIntegrator.addExtra("key_nocopy", json.noCopy);
                        intentIntegrator.addExtra("key_findDevice", json.findDevice);
                        intentIntegrator.addExtra("key_scanLogin", json.scanLogin);
                        intentIntegrator.setCaptureActivity(CustomCaptureActivity.class);
                        intentIntegrator.initiateScan();
                    }
                });
            }
        }, "ScanCode");
        // LogOff ignores its content: it removes the saved key_token, sets the JPush alias to null
        // and then deletes it (both with sequence 1), opens FunctionActivity and finishes this
        // activity.
        mWebView.addJavascriptInterface(new JsInterface() {
            @Override
            @android.webkit.JavascriptInterface
            public void postMessage(String content) {
                if (!mLoggedOff) {
                    // 清空token
                    SPUtils.get().remove("key_token");
                    JPushInterface.setAlias(mActivity, 1, null);
                    JPushInterface.deleteAlias(mActivity, 1);
                    mActivity.startActivity(new Intent(mActivity, FunctionActivity.class));
                    mActivity.finish();
                    // Set only after the logout steps, so the first call always runs them and any
                    // later call finds the flag and does nothing.
                    mLoggedOff = true;
                }
            }
        }, "LogOff");
        // GetToken answers through callJs with the stored key_token wrapped in a Token; Gson
        // leaves out a null token field by default, so a missing token gives an empty JSON object.
        mWebView.addJavascriptInterface(new JsInterface() {
            @Override
            @android.webkit.JavascriptInterface
            public void postMessage(String content) {
                Token result = new Token();
                result.token = SPUtils.get().getString("key_token");
                Gson gson = new Gson();
                executeJsFunction(gson.toJson(result));
            }
        }, "GetToken");
        // GetAppVersion answers through callJs with the installed versionName prefixed by v. If
        // the package lookup throws, version stays null and the concatenation produces the text
        // vnull.
        mWebView.addJavascriptInterface(new JsInterface() {
            @Override
            @android.webkit.JavascriptInterface
            public void postMessage(String content) {
                String version = null;
                try {
                    PackageInfo info = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0);
                    version = info.versionName;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                VersionInfo versionInfo = new VersionInfo();
                versionInfo.appVersion = "v" + version;
                Gson gson = new Gson();
                executeJsFunction(gson.toJson(versionInfo));
            }
        }, "GetAppVersion");
        // Starts an update check through updateApp; the message body is not read.
        mWebView.addJavascriptInterface(new JsInterface() {
            @Override
            @android.webkit.JavascriptInterface
            public void postMessage(String content) {
                updateApp();
            }
        }, "GetAppUpdateForAndroid");
        // The share dialog is a view, so it is built and shown on the UI thread.
        mWebView.addJavascriptInterface(new JsInterface() {
            @Override
            @android.webkit.JavascriptInterface
            public void postMessage(String content) {
                mActivity.runOnUiThread(() -> showShareDialog());
            }
        }, "ShowShareBottomDialog");
        // 获取定位信息
        mWebView.addJavascriptInterface(new JsInterface() {
            // Starts location updates on the UI thread; fixes then reach the page through
            // mListener as GpsToJs calls.
            @Override
            @android.webkit.JavascriptInterface
            public void postMessage(String content) {

                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        startLocation();
                    }
                });
            }
        }, "GetLocation");

        // 关闭定位信息
        mWebView.addJavascriptInterface(new JsInterface() {
            // Does not stop the service: stopLocation only sets stopLocationTag, and mListener
            // drops fixes until GetLocation clears the flag again.
            @Override
            @android.webkit.JavascriptInterface
            public void postMessage(String content) {

                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stopLocation();
                    }
                });

            }
        }, "StopLocation");

        // 切换公司
        mWebView.addJavascriptInterface(new JsInterface() {
            // ChangeCompany expects {companyName, companyId}. Only when both are non-empty are
            // they saved under key_company_name and key_company_id and the activity restarted
            // through refreshSelf; any other message is ignored.
            @Override
            @android.webkit.JavascriptInterface
            public void postMessage(String content) {
                // Parsing runs on the bridge thread; only the preference writes and the restart
                // are moved to the UI thread.
                Gson gson = new Gson();
                final ChangeCompany companyInfo = gson.fromJson(content, new TypeToken<ChangeCompany>() {
                }.getType());
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (companyInfo != null) {
                            if (!TextUtils.isEmpty(companyInfo.companyName)
                                            && !TextUtils.isEmpty(companyInfo.companyId)) {
                                SPUtils.get().put("key_company_name", companyInfo.companyName);
                                SPUtils.get().put("key_company_id", companyInfo.companyId);
                                refreshSelf();
                                return;
                            }
                        }
                    }
                });

            }
        }, "ChangeCompany");
        mWebView.addJavascriptInterface(new JsInterface() {
            @Override
            @android.webkit.JavascriptInterface
            public void postMessage(String content) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        }, "JumpToDashboard");

        // 是否允许下拉刷新
        mWebView.addJavascriptInterface(new JsInterface() {
            // Pull-to-refresh is enabled only when toggle is exactly the string "1"; any other
            // value, including a missing toggle, disables it.
            @Override
            @android.webkit.JavascriptInterface
            public void postMessage(String jsonStr) {

                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Gson gson = new Gson();
                        RefreshModel refreshModel = gson.fromJson(jsonStr, new TypeToken<RefreshModel>() {
                        }.getType());
                        if ("1".equals(refreshModel.toggle)) {
                            mRefreshLayout.setEnableRefresh(true);
                        } else {
                            mRefreshLayout.setEnableRefresh(false);
                        }
                    }
                });

            }
        }, "RefreshEnable");
        // Opens CommonWebActivity with the page's toUrl under CommonWebActivity.JUMP_URL, starting
        // it directly from the bridge call.
        mWebView.addJavascriptInterface(new JsInterface() {
            @Override
            @android.webkit.JavascriptInterface
            public void postMessage(String jsonStr) {
                JumpWebModel jumpWebModel = new Gson().fromJson(jsonStr, new TypeToken<JumpWebModel>() {
                }.getType());
                Intent intent = new Intent(mActivity, CommonWebActivity.class);
                intent.putExtra(CommonWebActivity.JUMP_URL, jumpWebModel.toUrl);
                mActivity.startActivity(intent);
            }
        }, "JumpCommonWeb");
        // Reads title and url from the JSON map and hands both to WebViewActivity.start.
        mWebView.addJavascriptInterface(new JsInterface() {
            @Override
            @android.webkit.JavascriptInterface
            public void postMessage(String jsonStr) {
                Map<String, String> maps = new Gson().fromJson(jsonStr, new TypeToken<Map<String, String>>() {
                }.getType());
                String title = maps.get("title");
                String url = maps.get("url");
                WebViewActivity.start(mActivity, title, url);
            }
        }, "doSlogan");
        // Opens InformManageAct; the message body is not read.
        mWebView.addJavascriptInterface(new JsInterface() {
            @Override
            @android.webkit.JavascriptInterface
            public void postMessage(String jsonStr) {
                InformManageAct.start(mActivity);
            }
        }, "doMsgManage");
        // 请求支付预下单
        mWebView.addJavascriptInterface(new JsInterface() {
            // doPay expects {payType, totalAmount, outTradeNo}. The values are stored in fields
            // before requestPay so that queryPay can later ask about the same order. An empty
            // message gets a toast and a LogCatEvent instead.
            @Override
            @android.webkit.JavascriptInterface
            public void postMessage(String jsonStr) {
                if (StringUtils.isEmpty(jsonStr)) {
                    ToastUtil.showToast(mActivity, "调用支付失败，请稍后再试~");
                    EventUtils.post(new LogCatEvent(TAG + "doPay jsonstr is null!", "app_throwable"));
                    return;
                }
                Map<String, String> maps = new Gson().fromJson(jsonStr, new TypeToken<Map<String, String>>() {
                }.getType());
                mPayTypeText = maps.get("payType");
                mTotalAmount = maps.get("totalAmount");
                mOutTradeNo = maps.get("outTradeNo");
                requestPay(mPayTypeText, mTotalAmount, mOutTradeNo);
            }
        }, "doPay");
        // 切换或者解散公司
        mWebView.addJavascriptInterface(new JsInterface() {
            // With companySize "0" the user goes to CompanyLoginAct with the saved
            // key_phonenumber; any other size fetches the company list and opens
            // CompanySelectActivity. An empty message does nothing.
            @Override
            @android.webkit.JavascriptInterface
            public void postMessage(String jsonStr) {
                if (StringUtils.isEmpty(jsonStr)) {
                    return;
                }
                Map<String, String> params = GsonUtil.fromJson(jsonStr, new TypeToken<Map<String, String>>() {
                }.getType());
                String companySize = params.get("companySize");
                String phoneNum = SPUtils.get().getString("key_phonenumber");
                if (companySize.equals("0")) {
                    CompanyLoginAct.start(mActivity, false, phoneNum, null);
                } else {
                    // subscribeOn runs the request on the io scheduler wherever it sits in the
                    // chain, and observeOn delivers results on the main thread, where starting the
                    // activity and showing toasts happen.
                    HttpUtil.getInstance().getComapnyList(phoneNum)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(new Consumer<HttpResult>() {
                                @Override
                                public void accept(HttpResult httpResult) throws Exception {
                                    // getData is converted back to JSON and re-parsed with a
                                    // TypeToken to obtain a typed List of ComapnyListBean.
                                    List<CompanyInfo.ComapnyListBean> list = GsonUtil.fromJson(GsonUtil.toJson(httpResult.getData()), new TypeToken<List<CompanyInfo.ComapnyListBean>>() {
                                    }.getType());
                                    Intent intent = new Intent(mActivity, CompanySelectActivity.class);
                                    Bundle bundle = new Bundle();
                                    // Gson builds an ArrayList for a List type, which is what
                                    // makes the Serializable cast hold; key_back_gone is always
                                    // gone here.
                                    bundle.putSerializable("key_company_names", (Serializable) list);
                                    bundle.putString("key_phone_num", phoneNum);
                                    bundle.putString("key_back_gone", "gone");
                                    intent.putExtras(bundle);
                                    mActivity.startActivity(intent);
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    // An ApiException carries a display message that is toasted;
                                    // every other error is only logged and the page is not told.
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
        // 清除消息通知和角标（即清空消息通知）
        mWebView.addJavascriptInterface(new JsInterface() {
            // Clears all notifications through JPushInterface; the message body is not read.
            @Override
            @android.webkit.JavascriptInterface
            public void postMessage(String jsonStr) {
                JPushInterface.clearAllNotifications(mActivity);
            }
        }, "removeAllNotificationAndBadge");
        // 拨打电话
        mWebView.addJavascriptInterface(new JsInterface() {
            @Override
            @android.webkit.JavascriptInterface
            public void postMessage(String content) {
                // The confirmation dialog inside call needs the UI thread, hence the runOnUiThread
                // wrapper.
                mActivity.runOnUiThread(() -> call(content));
            }
        }, "DialNumber");
        //跳转到 隐私级用户服务
        mWebView.addJavascriptInterface(new JsInterface() {
            // Opens a fixed agreement page in WebViewActivity, titled with the
            // msg_aijiati_service_protocol string; the message body is not read.
            @Override
            @android.webkit.JavascriptInterface
            public void postMessage(String content) {
                String title = mActivity.getResources().getString(R.string.msg_aijiati_service_protocol);
                String url = "http://203.0.113.10/vue-mobile-v1.1/agreement.html";
                WebViewActivity.start(mActivity, title, url);
            }
        }, "doProtocol");
        //签名
        mWebView.addJavascriptInterface(new JsInterface() {
            // Opens SignatureAct; the message body is not read.
            @Override
            @android.webkit.JavascriptInterface
            public void postMessage(String content) {
                SignatureAct.start(mActivity);
            }
        }, "doSignature");

        //检查蓝牙
        mWebView.addJavascriptInterface(new JsInterface() {
            // Checks in order: both the network and GPS providers must be enabled, otherwise the
            // user is sent toward location settings; then bleManager.k() must return true,
            // otherwise a dialog offering Bluetooth settings appears; only then are the four
            // permissions requested.
            @Override
            @android.webkit.JavascriptInterface
            public void postMessage(String content) {
                mActivity.runOnUiThread(() -> {
                    String[] permissions = new String[4];
                    permissions[0] = Manifest.permission.BLUETOOTH;
                    permissions[1] = Manifest.permission.BLUETOOTH_ADMIN;
                    permissions[2] = Manifest.permission.ACCESS_FINE_LOCATION;
                    permissions[3] = Manifest.permission.ACCESS_COARSE_LOCATION;
                    LocationManager locationManager = (LocationManager) Utils.getApp().getSystemService(Context.LOCATION_SERVICE);
                    // Both providers are required, so location running on GPS alone still counts
                    // as off and shows the location-settings prompt.
                    boolean locationEnable =
                            locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                    if (locationEnable) {
                        boolean enable = bleManager.k();
                        if (!enable) {
                            ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(mActivity, R.style.customDialog);
                            AlertDialog builder = new AlertDialog.Builder(contextThemeWrapper).create();
                            builder.setTitle("");
                            // Shown first so the dialog's window exists; the size, dim and gravity
                            // below and the layout_ble_dailog content are then applied to that
                            // window, replacing what AlertDialog set up.
                            builder.show();
                            Window window = builder.getWindow();
                            //调用此方法可设置Dialog显示的大小
                            DisplayMetrics m = mActivity.getResources().getDisplayMetrics();
                            WindowManager.LayoutParams p = window.getAttributes();
                            p.dimAmount = 0.4f;
                            // Height is 80% of the screen and width the full screen width, e.g. a
                            // 2000-pixel-tall display gives a 1600-pixel dialog; dimAmount 0.4
                            // darkens the page behind it.
                            p.height = (int) (m.heightPixels * 0.8);
                            p.width = m.widthPixels;
                            window.setAttributes(p);
                            window.setGravity(Gravity.CENTER);
                            window.setContentView(R.layout.layout_ble_dailog);

                            // 为按钮绑定点击监听器
                            window.findViewById(R.id.btn_alert_ok).setOnClickListener(
                                    v -> {
                                        Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                                        // The settings screen is started from the application
                                        // context, which is not an activity, so
                                        // FLAG_ACTIVITY_NEW_TASK is required.
                                        Utils.getApp().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                        builder.dismiss();
                                    });
                            window.findViewById(R.id.btn_alert_cancel).setOnClickListener(
                                    v -> builder.dismiss());
                        } else {
                            // Only this branch reports to the page, through isHasQX with "1" on
                            // grant and "0" on denial; the two earlier branches show native
                            // prompts and send nothing back.
                            mActivity.requestPermissions(permissions, new PermissionsListener() {
                                @Override
                                public void onGranted() {
                                    isHasQX("1");
                                }

                                @Override
                                public void onDenied(List<String> deniedPermission, boolean isPermanentlyDenied) {
                                    isHasQX("0");
                                }
                            });
                        }

                    } else {
                        mActivity.showAskDialog("连接蓝牙需要开启高精度定位服务哦~", Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    }
                });
            }
        }, "checkBlueTooth");
        // 连接蓝牙蓝牙
        mWebView.addJavascriptInterface(new JsInterface() {
            // doBlueTooth dispatches on type: "1" scans when deviceId is empty and connects when
            // one is given, "0" disconnects currentConnectedDevice, "2" opens this app's settings
            // page; other types do nothing. A non-empty nfc value adds a follow-up write after
            // connecting.
            @Override
            @android.webkit.JavascriptInterface
            public void postMessage(String jsonStr) {
                Map<String, String> maps = new Gson().fromJson(jsonStr, new TypeToken<Map<String, String>>() {
                }.getType());
                String type = maps.get("type");
                String deviceId = maps.get("deviceId");
                String ninehead = maps.get("nfc");
                // A fresh set per call; maps with equal entries are equal, so repeated reports of
                // the same address and name are stored once.
                Set<Map<String, String>> scanList = new HashSet<>();
                LogUtils.d("jstonative 511", type + "-" + deviceId + "nfc==" + ninehead);
                switch (type) {
                    case "1":
                        //连接蓝牙
                        if (StringUtils.isEmpty(deviceId)) {
                            try {
                                mBleScanCallback = new g<BleRssiDevice>() {
                                    @Override
                                    public void onLeScan(BleRssiDevice device, int rssi, byte[] scanRecord) {
                                        if (device == null) return;

                                        // Only devices whose name contains AJT are collected, each
                                        // as {deviceId, name}, with an empty address stored as "".
                                        if (device.getName().contains("AJT")) {
                                            Map<String, String> jsonMap = new HashMap<>();
                                            jsonMap.put("deviceId", StringUtils.isEmpty(device.getBleAddress()) ? "" : device.getBleAddress());
                                            jsonMap.put("name", device.getName());
                                            scanList.add(jsonMap);
                                        }

                                    }

                                    @Override
                                    public void onStop() {
                                        // When the scan callback stops, everything collected goes
                                        // to the page in one blueToothState call: a JSON array of
                                        // the maps, or "" when nothing matched.
                                        super.onStop();
                                        LogUtils.d("jstonative 548", new Gson().toJson(scanList));
                                        blueToothState(scanList.size() < 1 ? "" : new Gson().toJson(scanList));
                                    }
                                };
                                // The callback is handed to bleManager; its onLeScan and onStop
                                // then build the reply. It is also kept in mBleScanCallback for
                                // onDestroy.
                                bleManager.a(mBleScanCallback);
                            } catch (Exception e) {
                                com.cylevia.aijiati.util.LogUtils.e("jsnative 558" + com.cylevia.aijiati.util.LogUtils.getTrace(e));
                                // If handing over the callback throws, the page still gets a
                                // blueToothState answer built from whatever the set holds.
                                blueToothState(scanList.size() < 1 ? "" : new Gson().toJson(scanList));
                            }

                        } else {
                            LogUtils.d("jstonative 557", type + "id:" + deviceId);
                            // Every connection change is saved in isbleReady and sent to the page
                            // as "1" or "0"; on a connect two delayed steps follow through the
                            // host handler.
                            mBleConnectCallback = new a_2<BleRssiDevice>() {
                                @Override
                                public void onConnectionChanged(BleRssiDevice device) {
                                    isbleReady = device.isConnected();
                                    blueToothState(device.isConnected() ? "1" : "0");
                                    if (device.isConnected()) {
                                        currentConnectedDevice = device;
                                        // After 1500 ms the deviceId and 512 are passed to
                                        // bleManager.a with a callback whose onMtuChanged only
                                        // logs the mtu and status.
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                bleManager.a(deviceId, 512, new cn.com.heaton.blelibrary.ble.b.b<BleRssiDevice>() {
                                                    @Override
                                                    public void onMtuChanged(BleDevice device, int mtu, int status) {
                                                        com.cylevia.aijiati.util.LogUtils.e("jsnative 559===" + status + "===mtu===" + mtu);
                                                    }
                                                });
                                            }
                                        }, 1500);
                                        // The 2000 ms delay puts this step after the 1500 ms one
                                        // on the same handler; it runs only when the connect
                                        // message carried a non-empty nfc value, writing adminnfcr
                                        // and registering a reply parser on the first entry of
                                        // bleManager.i().
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (ninehead != null && !ninehead.isEmpty()) {
                                                    bleManager.a(bleManager.i().get(0), "adminnfcr".getBytes(), new i<BleRssiDevice>() {
                                                        @Override
                                                        public void onWriteSuccess(BleRssiDevice device, BluetoothGattCharacteristic characteristic) {
                                                            LogUtils.d("jstonative--write 666", "success");
                                                        }

                                                        @Override
                                                        public void onWriteFailed(BleRssiDevice device, int failed) {
                                                            super.onWriteFailed(device, failed);
                                                            LogUtils.d("jstonative-- 667", "failed");
                                                        }

                                                    });
                                                    bleManager.a(bleManager.i().get(0), true, new c<BleRssiDevice>() {
                                                        @Override
                                                        public void onChanged(BleRssiDevice device, BluetoothGattCharacteristic characteristic) {
                                                            String reply = new String(characteristic.getValue(), StandardCharsets.UTF_8);
                                                            LogUtils.d("jstonative-- 668", reply);
                                                            // A non-empty reply always produces a PhysicalWrite
                                                            // for callJs: a 7-character reply sets both fields
                                                            // to "0"; otherwise it is split on ';' and, with
                                                            // exactly three parts, isValid is "1" only when
                                                            // parts one and two are success and permissionType
                                                            // "1" only when parts one and three are. E.g.
                                                            // success;success;fail gives isValid "1",
                                                            // permissionType "0".
                                                            if (!reply.isEmpty()) {
                                                                PhysicalWrite physicalWrite = new PhysicalWrite();
                                                                if (reply.length() == 7) {
                                                                    physicalWrite.isValid = "0";
                                                                    physicalWrite.permissionType = "0";
                                                                } else {
                                                                    String[] results = reply.split(";");
                                                                    // With any part count other than three, both fields
                                                                    // keep the defaults PhysicalWrite gives them before
                                                                    // being serialized.
                                                                    if (results.length == 3) {
                                                                        if (results[0].equals("success")) {
                                                                            if (results[1].equals("success")) {
                                                                                physicalWrite.isValid = "1";
                                                                            } else {
                                                                                physicalWrite.isValid = "0";
                                                                            }
                                                                            if (results[2].equals("success")) {
                                                                                physicalWrite.permissionType = "1";
                                                                            } else {
                                                                                physicalWrite.permissionType = "0";
                                                                            }
                                                                        } else {
                                                                            physicalWrite.isValid = "0";
                                                                            physicalWrite.permissionType = "0";
                                                                        }
                                                                    }

                                                                }
                                                                executeJsFunction(GsonUtil.toJson(physicalWrite));
                                                            }

                                                        }
                                                    });
                                                }
                                            }
                                        }, 2000);
                                    }
                                }
                            };
                            // The deviceId and callback are handed to bleManager, and the callback
                            // is stored so onDestroy can pass it back.
                            bleManager.a(deviceId, mBleConnectCallback);
                        }
                        break;
                    case "0":
                        //断开蓝牙
                        if (currentConnectedDevice != null) {
                            // The callback given with currentConnectedDevice reports "0" on any
                            // connection change; before any connect has succeeded, type "0" sends
                            // nothing to the page.
                            bleManager.b(currentConnectedDevice, new a_2<BleRssiDevice>() {
                                @Override
                                public void onConnectionChanged(BleRssiDevice device) {
                                    blueToothState("0");
                                }
                            });
                        }
                        break;
                    case "2":
                        //打开设置页面
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The package: URI targets this app's own details page, where its
                        // permissions can be changed.
                        intent.setData(Uri.parse("package:" + mActivity.getPackageName()));
                        mActivity.startActivity(intent);
                        break;
                }

            }
        }, "doBlueTooth");

        /**
         * 控制固件
         */
        mWebView.addJavascriptInterface(new JsInterface() {
            // Ignores calls while isbleReady is false. With deviceIO write it builds a text
            // command from deviceType and mode, writes it to the first entry of bleManager.i() and
            // reports the reply through controlBleState; any other deviceIO reads from a
            // BleRssiDevice built from deviceId and deviceName and reports through controlBle.
            @Override
            @android.webkit.JavascriptInterface
            public void postMessage(String jsonStr) {
                if (isbleReady) {
                    // Every command built below ends with the saved key_company_creator_id value.
                    String conpanyId = SPUtils.get().getString("key_company_creator_id");
                    Map<String, String> maps = new Gson().fromJson(jsonStr, new TypeToken<Map<String, String>>() {
                    }.getType());
                    String type = maps.get("deviceIO");
                    String deviceId = maps.get("deviceId");
                    String deviceName = maps.get("deviceName");
                    String deviceCmd = maps.get("deviceType");
                    String state = maps.get("mode");
                    BleRssiDevice temp = new BleRssiDevice(deviceId, deviceName);
                    String command = "";
                    LogUtils.d("jstonative 592", maps.toString());
                    if (type.equals("write")) {
                        // mode "1" joins admin, the cmdState value for the matching deviceType, a
                        // ';' and the id; e.g. deviceType light with id 42 gives adminf0707;42.
                        if (state.equals("1")) {// 若开启执行
                            if (deviceCmd.equals(cmdState.driver.toString())) {
                                command = "admin" + cmdState.driver.value() + ";" + conpanyId;
                            } else if (deviceCmd.equals(cmdState.straight.toString())) {
                                command = "admin" + cmdState.straight.value() + ";" + conpanyId;
                            } else if (deviceCmd.equals(cmdState.up.toString())) {
                                command = "admin" + cmdState.up.value() + ";" + conpanyId;
                            } else if (deviceCmd.equals(cmdState.down.toString())) {
                                command = "admin" + cmdState.down.value() + ";" + conpanyId;
                            } else if (deviceCmd.equals(cmdState.stop.toString())) {
                                command = "admin" + cmdState.stop.value() + ";" + conpanyId;
                            } else if (deviceCmd.equals(cmdState.check.toString())) {
                                command = "admin" + cmdState.check.value() + ";" + conpanyId;
                            } else if (deviceCmd.equals(cmdState.light.toString())) {
                                command = "admin" + cmdState.light.value() + ";" + conpanyId;
                            } else if (deviceCmd.equals(cmdState.fan.toString())) {
                                command = "admin" + cmdState.fan.value() + ";" + conpanyId;
                            } else if (deviceCmd.equals(cmdState.guard.toString())) {
                                command = "admin" + cmdState.guard.value() + ";" + conpanyId;
                            } else if (deviceCmd.equals(cmdState.tikong.toString())) {
                                command = "admin" + cmdState.tikong.value() + ";" + conpanyId;
                            } else if (deviceCmd.equals(cmdState.anjian.toString())) {
                                command = "admin" + cmdState.anjian.value() + ";" + conpanyId;
                            } else if (deviceCmd.equals(cmdState.voice.toString())) {
                                command = "admin" + cmdState.voice.value() + ";" + conpanyId;
                            } else if (deviceCmd.equals(cmdState.admin.toString())) {
                                command = "admina=" + conpanyId + ";" + EncryptUtils.encryptMD5ToString(conpanyId, "YOUR_COMMAND_SALT").toLowerCase();
                            } else if (deviceCmd.equals(cmdState.restore.toString())) {
                                command = "admind=" + conpanyId + ";" + EncryptUtils.encryptMD5ToString(conpanyId, "YOUR_COMMAND_SALT").toLowerCase();
                            }
                        }

                        // mode "0" uses fixed adminfNN codes, NN running from 01 for driver to 12
                        // for voice; admin and restore have no off form here.
                        if (state.equals("0")) {//0 关
                            if (deviceCmd.equals(cmdState.driver.toString())) {
                                command = "adminf01;" + conpanyId;
                            } else if (deviceCmd.equals(cmdState.straight.toString())) {
                                command = "adminf02;" + conpanyId;
                            } else if (deviceCmd.equals(cmdState.up.toString())) {
                                command = "adminf03;" + conpanyId;
                            } else if (deviceCmd.equals(cmdState.down.toString())) {
                                command = "adminf04;" + conpanyId;
                            } else if (deviceCmd.equals(cmdState.stop.toString())) {
                                command = "adminf05;" + conpanyId;
                            } else if (deviceCmd.equals(cmdState.check.toString())) {
                                command = "adminf06;" + conpanyId;
                            } else if (deviceCmd.equals(cmdState.light.toString())) {
                                command = "adminf07;" + conpanyId;
                            } else if (deviceCmd.equals(cmdState.fan.toString())) {
                                command = "adminf08;" + conpanyId;
                            } else if (deviceCmd.equals(cmdState.guard.toString())) {
                                command = "adminf09;" + conpanyId;
                            } else if (deviceCmd.equals(cmdState.tikong.toString())) {
                                command = "adminf10;" + conpanyId;
                            } else if (deviceCmd.equals(cmdState.anjian.toString())) {
                                command = "adminf11;" + conpanyId;
                            } else if (deviceCmd.equals(cmdState.voice.toString())) {
                                command = "adminf12;" + conpanyId;
                            }
                        }
                        // getBytes uses the platform default charset, UTF-8 on Android, so these
                        // ASCII commands map to one byte per character.
                        final byte[] write = command.getBytes();
                        LogUtils.d("jstonative 606", command, write);

                        bleManager.a(bleManager.i().get(0), write, new i<BleRssiDevice>() {
                            @Override
                            public void onWriteSuccess(BleRssiDevice device, BluetoothGattCharacteristic characteristic) {
                                LogUtils.d("jstonative--write 624", "success");
                            }

                            @Override
                            public void onWriteFailed(BleRssiDevice device, int failed) {
                                super.onWriteFailed(device, failed);
                                LogUtils.d("jstonative-- 620", "failed");
                            }
                        });
                        // A notify callback is passed with true for the same first device; only
                        // the exact reply success; is reported as "1", any other non-empty reply
                        // as "0", and empty replies are ignored.
                        bleManager.a(bleManager.i().get(0), true, new c<BleRssiDevice>() {
                            @Override
                            public void onChanged(BleRssiDevice device, BluetoothGattCharacteristic characteristic) {
                                String reply = new String(characteristic.getValue(), StandardCharsets.UTF_8);
                                LogUtils.d("jstonative-- 625", reply);
                                if (!reply.isEmpty()) {
                                    if (reply.equals("success;")) { // 控制成功
                                        controlBleState("1");
                                    } else {//失败0

                                        controlBleState("0");
                                    }
                                }
                            }
                        });

                    } else {// 读取参数
                        // The read needs at least 12 bytes; shorter values and failed reads both
                        // report "0" through controlBle.
                        bleManager.a(temp, new d<BleRssiDevice>() {
                            @Override
                            public void onReadSuccess(BleRssiDevice device, BluetoothGattCharacteristic characteristic) {
                                super.onReadSuccess(device, characteristic);
                                byte[] mtu5 = characteristic.getValue();
                                // The hex form is only used in the log line below.
                                String result = JsToNative.bytesToHex(mtu5);
                                if (mtu5.length < 12) {
                                    controlBle("0");
                                    return;
                                }
                                LogUtils.d("jstonative-- read 646", result, mtu5, mtu5.length);
                                Map<String, String> map = new HashMap<>();
                                // Bytes 0 to 11 map in enum order from driver to voice as signed
                                // decimal text, e.g. 0x01 becomes "1" and 0xFF becomes "-1"; any
                                // bytes past index 11 are ignored and admin and restore get no
                                // entry.
                                map.put(cmdState.driver.toString(), mtu5[0] + "");
                                map.put(cmdState.straight.toString(), mtu5[1] + "");
                                map.put(cmdState.up.toString(), mtu5[2] + "");
                                map.put(cmdState.down.toString(), mtu5[3] + "");
                                map.put(cmdState.stop.toString(), mtu5[4] + "");
                                map.put(cmdState.check.toString(), mtu5[5] + "");
                                map.put(cmdState.light.toString(), mtu5[6] + "");
                                map.put(cmdState.fan.toString(), mtu5[7] + "");
                                map.put(cmdState.guard.toString(), mtu5[8] + "");
                                map.put(cmdState.tikong.toString(), mtu5[9] + "");
                                map.put(cmdState.anjian.toString(), mtu5[10] + "");
                                map.put(cmdState.voice.toString(), mtu5[11] + "");
                                Gson gson = new Gson();
                                controlBle(gson.toJson(map));
                            }

                            @Override
                            public void onReadFailed(BleRssiDevice device, int failed) {
                                super.onReadFailed(device, failed);
                                LogUtils.d("jstonative-- read failed");
                                controlBle("0");
                            }
                        });

                    }


                }
            }
        }, "doControlBle");

        //同步配置指令
        mWebView.addJavascriptInterface(new JsInterface() {
            // Builds sync<packSize>a=<id>;<functionList without commas>#<ownerList>#<salted MD5 of
            // ownerList>#ok. Up to 512 characters it is written in one call; longer commands are
            // rebuilt with the real chunk count and sent through the chunked writer. Both paths
            // report the reply through controlBleState; without a connection a toast is shown.
            @Override
            @android.webkit.JavascriptInterface
            public void postMessage(String jsonStr) {
                if (jsonStr == null || jsonStr.isEmpty()) return;
                if (isbleReady) {
                    String conpanyId = SPUtils.get().getString("key_company_creator_id");
                    Map<String, String> maps = new Gson().fromJson(jsonStr, new TypeToken<Map<String, String>>() {
                    }.getType());
                    String deviceId = maps.get("deviceId");
                    // Commas are removed, so a functionList of 1,0,1 contributes 101 to the
                    // command.
                    String functionList = maps.get("functionList").replaceAll(",", "");
                    String username = maps.get("ownerList");
                    packSize = 1;
                    // Built first with packSize 1, which serves as the short-path command and as
                    // the length measured for the chunk decision.
                    String command = "sync" + packSize + "a=" + conpanyId + ";" + functionList + "#" + username + "#" + EncryptUtils.encryptMD5ToString(username, "YOUR_COMMAND_SALT") + "#ok";
                    LogUtils.d("comands", command);
                    // The threshold is 4 × 128 = 512 characters, measured on the version with
                    // header sync1.
                    if (command.length() > packLength * 4) {
                        // 指令过长时分包写入
                        int size = command.length() / packLength;
                        // The chunk count is the ceiling of length / 128: 600 characters give 4
                        // full chunks plus 88 left over, so packSize 5; exactly 640 gives 5.
                        if (command.length() % packLength != 0) {
                            packSize = size + 1;
                        } else {
                            packSize = size;
                        }

                        // Rebuilt with the computed packSize in the header so the device receives
                        // the real chunk count.
                        byte[] syncconfig2 = ("sync" + packSize + "a=" + conpanyId + ";" + functionList + "#" + username + "#" + EncryptUtils.encryptMD5ToString(username, "YOUR_COMMAND_SALT") + "#ok").getBytes();
                        // The writer is configured through its one-letter setters with deviceId,
                        // true, packLength and 1L in that order, then passed to bleManager with a
                        // k callback that only logs.
                        cn.com.heaton.blelibrary.ble.model.b writeBuilder = new cn.com.heaton.blelibrary.ble.model.b();
                        writeBuilder.a(deviceId);
                        writeBuilder.a(true);
                        writeBuilder.a(packLength);
                        writeBuilder.a(1L);
                        writeBuilder.a(syncconfig2);

                        bleManager.a(writeBuilder, new k<BleRssiDevice>() {
                            @Override
                            public void onWriteSuccess() {
                                LogUtils.d("jstonative--write 625", "success");
                            }

                            @Override
                            public void onWriteFailed() {
                                LogUtils.d("jstonative-- 621", "failed");
                            }
                        });
                        bleManager.a(bleManager.i().get(0), true, new c<BleRssiDevice>() {
                            @Override
                            public void onChanged(BleRssiDevice device, BluetoothGattCharacteristic characteristic) {
                                String reply = new String(characteristic.getValue(), StandardCharsets.UTF_8);
                                LogUtils.d("jstonative-- 627", reply);
                                if (!reply.isEmpty()) {
                                    // Reply rule shared by the sync and floor writes: a
                                    // 7-character reply sends "0"; otherwise it is split on ';'
                                    // and exactly two parts both equal to success send "1", two
                                    // parts with any other value send "0", and other part counts
                                    // send nothing. E.g. success;fail gives "0".
                                    if (reply.length() == 7) { // 若功能少mtu返回结果，说明操作失败
                                        controlBleState("0");
                                        return;
                                    }
                                    String[] results = reply.split(";");
                                    if (results.length == 2) {
                                        if (results[0].equals("success")) {
                                            if (results[1].equals("success")) {
                                                controlBleState("1");
                                            } else {
                                                controlBleState("0");
                                            }

                                        } else {
                                            controlBleState("0");
                                        }
                                    }
                                }
                            }
                        });

                    } else {
                        // Short path: the command still carrying packSize 1 is written in one call
                        // to the first entry of bleManager.i().
                        final byte[] syncconfig = command.getBytes();
                        LogUtils.d("jstonative 606", command, syncconfig);
                        bleManager.a(bleManager.i().get(0), syncconfig, new i<BleRssiDevice>() {
                            @Override
                            public void onWriteSuccess(BleRssiDevice device, BluetoothGattCharacteristic characteristic) {
                                LogUtils.d("jstonative--write 624", "success");
                            }

                            @Override
                            public void onWriteFailed(BleRssiDevice device, int failed) {
                                super.onWriteFailed(device, failed);
                                LogUtils.d("jstonative-- 620", "failed");
                            }
                        });
                        bleManager.a(bleManager.i().get(0), true, new c<BleRssiDevice>() {
                            @Override
                            public void onChanged(BleRssiDevice device, BluetoothGattCharacteristic characteristic) {
                                String reply = new String(characteristic.getValue(), StandardCharsets.UTF_8);
                                LogUtils.d("jstonative-- 626", reply);
                                if (!reply.isEmpty()) {
                                    // Same 7-character failure check and two-part success rule as
                                    // the chunked branch above.
                                    if (reply.length() == 7) { // 若功能少mtu返回结果，说明操作失败
                                        controlBleState("0");
                                        return;
                                    }
                                    String[] results = reply.split(";");
                                    if (results.length == 2) {
                                        if (results[0].equals("success")) {
                                            if (results[1].equals("success")) {
                                                controlBleState("1");
                                            } else {
                                                controlBleState("0");
                                            }

                                        } else {
                                            controlBleState("0");
                                        }
                                    }
                                }
                            }
                        });

                    }

                } else {
                    ToastUtils.showShort("请先连接梯控设备哟");
                }
            }
        }, "syncConfig");
        // physicalWrite sends floors as an adminnfc command: the first device's address without
        // colons in lower case plus the padded floors, then ';' and the lower-case salted MD5 of
        // that same prefix. Replies follow the shared two-part rule; without a connection a toast
        // is shown.
        mWebView.addJavascriptInterface(new JsInterface() {
            @Override
            @android.webkit.JavascriptInterface
            public void postMessage(String jsonStr) {
                if (jsonStr == null || jsonStr.isEmpty()) return;
                if (isbleReady) {
                    Map<String, String> maps = new Gson().fromJson(jsonStr, new TypeToken<Map<String, String>>() {
                    }.getType());
                    // A missing or empty floors value is rejected with a toast before any BLE
                    // call.
                    if (maps.get("floors") == null || maps.get("floors").isEmpty()) {
                        ToastUtil.showToast(mActivity, "楼层不能为空哟!");
                        return;
                    }
                    StringBuilder floorsBuilder = new StringBuilder();
                    String floors = maps.get("floors");
                    LogUtils.d("jstonative 606", floors);
                    // Each comma-separated floor of one character gets a leading 0 and the pieces
                    // are joined, so 3,12 becomes 0312; longer pieces pass through unchanged.
                    if (floors.contains(",")) {
                        for (String s : floors.split(",")) {
                            if (s.length() == 1) {
                                floorsBuilder.append("0");
                                floorsBuilder.append(s);
                            } else {
                                floorsBuilder.append(s);
                            }
                        }
                    } else {
                        // A single floor is padded the same way, so 7 becomes 07.
                        if (floors.length() == 1) {
                            floorsBuilder.append("0");
                            floorsBuilder.append(floors);
                        } else {
                            floorsBuilder.append(floors);
                        }
                    }
                    // Both the sent prefix and the hashed text are lower-cased, so hex letters in
                    // the address always appear in lower case.
                    String command = "adminnfc" + bleManager.i().get(0).getBleAddress().replaceAll(":", "").toLowerCase() + floorsBuilder.toString().toLowerCase() + ";" +
                            EncryptUtils.encryptMD5ToString("adminnfc" + bleManager.i().get(0).getBleAddress().replaceAll(":", "").toLowerCase() + floorsBuilder.toString().toLowerCase(), "YOUR_COMMAND_SALT").toLowerCase();
                    final byte[] write = command.getBytes();
                    LogUtils.d("jstonative 606", command, write);

                    bleManager.a(bleManager.i().get(0), write, new i<BleRssiDevice>() {
                        @Override
                        public void onWriteSuccess(BleRssiDevice device, BluetoothGattCharacteristic characteristic) {
                            LogUtils.d("jstonative--write 624", "success");
                        }

                        @Override
                        public void onWriteFailed(BleRssiDevice device, int failed) {
                            super.onWriteFailed(device, failed);
                            LogUtils.d("jstonative-- 620", "failed");
                        }
                    });
                    bleManager.a(bleManager.i().get(0), true, new c<BleRssiDevice>() {
                        @Override
                        public void onChanged(BleRssiDevice device, BluetoothGattCharacteristic characteristic) {
                            String reply = new String(characteristic.getValue(), StandardCharsets.UTF_8);
                            LogUtils.d("jstonative-- 626", reply);
                            if (!reply.isEmpty()) {
                                if (reply.length() == 7) { // 若功能少mtu返回结果，说明操作失败
                                    controlBleState("0");
                                    return;
                                }
                                String[] results = reply.split(";");
                                if (results.length == 2) {
                                    if (results[0].equals("success")) {
                                        if (results[1].equals("success")) {
                                            controlBleState("1");
                                        } else {
                                            controlBleState("0");
                                        }

                                    } else {
                                        controlBleState("0");
                                    }
                                }
                            }
                        }
                    });
                } else {
                    ToastUtils.showShort("请先连接梯控设备哟");
                }
            }
        }, "physicalWrite");
    }

    /**
     * Saves about under key_app_update_position, then lets XUpdate fetch Url.BASE_URL_UPDATE and
     * parse it with CustomUpdateParser; checking and prompting are left to XUpdate.
     */
    private void updateApp() {
        SPUtils.get().put("key_app_update_position", "about");
        XUpdate.newBuild(mActivity)
                .updateUrl(Url.BASE_URL_UPDATE)
                .updateParser(new CustomUpdateParser())
                .update();
    }

    /**
     * 分享
     */
    private void showShareDialog() {
        // Both share choices close the dialog and report {shareType, result} through callJs, where
        // result is "0" on completion, "1" on error and "2" on cancel; one Gson instance serves
        // both listeners.
        final ShareDialog shareDialog = new ShareDialog(mActivity, R.style.popup_dialog_anim);
        Gson gson = new Gson();
        shareDialog.setOnShareListener(new ShareDialog.OnShareListener() {
            @Override
            public void shareWechat() {
                shareDialog.dismiss();
                final ShareResultModel shareResult = new ShareResultModel();
                shareResult.shareType = "wechat";
                // Each tap creates its own listener and ShareResultModel, so separate shares never
                // overwrite each other's result.
                new WechatShare(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        shareResult.result = "0";
                        executeJsFunction(gson.toJson(shareResult));
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        shareResult.result = "1";
                        executeJsFunction(gson.toJson(shareResult));
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        shareResult.result = "2";
                        executeJsFunction(gson.toJson(shareResult));
                    }
                }).shareWebpager();
            }

            @Override
            public void shareQQ() {
                shareDialog.dismiss();
                final ShareResultModel shareResult = new ShareResultModel();
                shareResult.shareType = "qq";
                new QQShare(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        shareResult.result = "0";
                        executeJsFunction(gson.toJson(shareResult));
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        shareResult.result = "1";
                        executeJsFunction(gson.toJson(shareResult));
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        shareResult.result = "2";
                        executeJsFunction(gson.toJson(shareResult));
                    }
                }).shareWebPager();
            }
        });
        shareDialog.show();
    }

    /**
     * 发起支付请求
     *
     * @param payType     支付类型 1=支付宝，2=微信
     * @param totalAmount 总金额
     * @param outTradeNo  订单号
     */
    public void requestPay(String payType, String totalAmount, String outTradeNo) {
        // Rejects the request with a toast and a LogCatEvent when any value is empty. The body is
        // {payType: 2, reqData: {outTradeNo, payType, totalAmount}}: the outer payType is always
        // 2, and the chosen method travels inside reqData.
        if (StringUtils.isEmpty(payType) || StringUtils.isEmpty(totalAmount)
                            || StringUtils.isEmpty(outTradeNo)) {
            ToastUtil.showToast(mActivity, "支付暂时不可用，请稍后再试~");
            EventUtils.post(new LogCatEvent(TAG + "requestPay parameter is null!", "app_throwable"));
            return;
        }
        // payType must be numeric text; Integer.parseInt throws NumberFormatException otherwise,
        // before any request is sent.
        mPayType = Integer.parseInt(payType);

        Map<String, Object> maps = new HashMap<>();
        Map<String, String> map = new HashMap<>();
        map.put("outTradeNo", outTradeNo);
        map.put("payType", payType);
        map.put("totalAmount", totalAmount);

        maps.put("payType", 2);
        maps.put("reqData", map);

        Api.getDefault().requestPay(maps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HttpResult>() {
                    @Override
                    public void accept(HttpResult httpResult) throws Exception {
                        // A null data field is only logged. Otherwise mPayType picks the path: 2
                        // hands the data to doWxPay, 1 passes its body entry to doAliPay as the
                        // order string, other values do nothing.
                        if (httpResult.getData() == null) {
                            EventUtils.post(new LogCatEvent(TAG + "requestPay resultData is null", "app_throwable"));
                            return;
                        }
                        if (mPayType == 2/*wxPay*/) {
                            doWxPay(httpResult.getData());
                        } else if (mPayType == 1/*aliPay*/) {
                            doAliPay((String) GsonUtil.Object2Map(httpResult.getData()).get("body"));
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Network and parsing errors are only logged; the page is not told that the
                    // payment did not start.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        com.cylevia.aijiati.util.LogUtils.e("accept: " + throwable.getMessage());
                    }
                });
    }

    /**
     * 支付完成后查询结果
     */
    public void queryPay() {
        // Reuses mOutTradeNo, mPayTypeText and mPayType from the last requestPay, so it should
        // follow one. WeChat results are read from trade_state and Alipay results from
        // alipay_trade_query_response.trade_status, then forwarded to the page.
        Map<String, Object> maps = new HashMap<>();
        Map<String, String> map = new HashMap<>();
        map.put("outTradeNo", mOutTradeNo);
        map.put("payType", mPayTypeText);

        maps.put("payType", 2);
        maps.put("reqData", map);

        Api.getDefault().queryPay(maps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HttpResult>() {
                    @Override
                    public void accept(HttpResult httpResult) throws Exception {
                        if (mPayType == 2/*wxPay*/) {
                            Map<String, Object> dataMap = GsonUtil.Object2Map(httpResult.getData());
                            String tradeState = (String) dataMap.get("trade_state");
                            getWxPayResult(tradeState);

                        } else if (mPayType == 1/*aliPay*/) {
                            String json = GsonUtil.toJson(httpResult.getData());
                            AliPayBean aliPayBean = GsonUtil.fromJson(json, new TypeToken<AliPayBean>() {
                            }.getType());
                            String tradeStatus = aliPayBean.getAlipay_trade_query_response().getTrade_status();
                            getAliPayResult(tradeStatus);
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
     * Calls the page's saveImageToGallery with the path; like the other direct evaluateJavascript
     * callers it expects to run on the UI thread.
     */
    public void saveImageToGallery(String path) {
        evaluateJavascript("javascript:saveImageToGallery('" + path + "')");
    }

    /**
     * 查询微信支付结果后，回调到js
     *
     * @param payResult
     */
    public void getWxPayResult(String payResult) {
        // Only SUCCESS passes through unchanged; every other trade_state is sent to WxPayToJs as
        // NOTPAY.
        evaluateJavascript("javascript:WxPayToJs('" + (payResult.equals("SUCCESS") ? payResult : "NOTPAY") + "')");
    }

    /**
     * 查询支付宝支付结果后，回调到js
     *
     * @param payResult
     */
    public void getAliPayResult(String payResult) {
        // TRADE_SUCCESS is reported to AliToJs as SUCCESS and every other trade status as NOTPAY.
        evaluateJavascript("javascript:AliToJs('" + (payResult.equals("TRADE_SUCCESS") ? "SUCCESS" : "NOTPAY") + "')");
    }

    /**
     * 执行微信支付
     *
     * @param result 回调得到的数据
     */
    public void doWxPay(Object result) {
        // Copies prepayid, package, noncestr, timestamp and sign from the server data into a
        // PayReq; the "" + value form turns a missing key into the text null instead of throwing.
        Map<String, Object> map = GsonUtil.Object2Map(result);
        PayReq req = new PayReq();
        req.appId = "YOUR_WECHAT_APP_ID";
        req.partnerId = "YOUR_WECHAT_PARTNER_ID";
        req.prepayId = "" + map.get("prepayid");
        req.packageValue = "" + map.get("package");
        req.nonceStr = "" + map.get("noncestr");
        req.timeStamp = "" + map.get("timestamp");
        req.sign = "" + map.get("sign");
        mApi.sendReq(req);
    }

    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread; the true
     * argument asks it to show its loading indicator, and the result map goes to the host handler
     * as msg.obj.
     */
    public void doAliPay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(mActivity);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = MainActivity.SDK_PAY_FLAG;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * Common reply path: calls the page's callJs with the text between single quotes, reposted to
     * the UI thread so bridge, Rx and BLE callbacks can all use it.
     */
    public void executeJsFunction(final String result) {
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript("javascript:callJs('" + result + "')");
            }
        });
    }

    /**
     * Does nothing when the WebView is null; the value the page's function returns is ignored.
     */
    private void evaluateJavascript(String function) {
        if (mWebView == null) return;
        mWebView.evaluateJavascript(function, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
                //此处为 js 返回的结果
            }
        });
    }

    /**
     * Set by stopLocation and cleared by startLocation; while set, mListener drops every fix
     * although the location service keeps running.
     */
    public boolean stopLocationTag = false;

    /**
     * Turns each fix into a GpsToJs call: a null fix sends "", otherwise longitude and latitude as
     * text plus the address go out as LocationModel JSON.
     */
    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {

            if (stopLocationTag) {
                return;
            }
            if (bdLocation == null) {
                getLocationInfo("");
                return;
            }
            if (!StringUtils.isEmpty(String.valueOf(bdLocation.getLongitude()))
                            && !StringUtils.isEmpty(String.valueOf(bdLocation.getLatitude()))) {
                LocationModel locationModel = new LocationModel();
                locationModel.setLongitude(String.valueOf(bdLocation.getLongitude()));
                locationModel.setLatitude(String.valueOf(bdLocation.getLatitude()));
                locationModel.setAddress(bdLocation.getAddrStr());
                getLocationInfo(new Gson().toJson(locationModel));
                com.cylevia.aijiati.util.LogUtils.d("bdLocation====" + bdLocation.getLongitude() + "||" + bdLocation.getLatitude() + "||" + bdLocation.getAddrStr());
            } else {
                getLocationInfo("");
            }
        }
    };

    /**
     * With location switched off the page gets empty longitude, latitude and address and a toast.
     * Otherwise the flag is cleared, the service is created once, and if it is already running
     * nothing else happens, so GetLocation after StopLocation resumes reporting without a restart.
     */
    public void startLocation() {
        com.cylevia.aijiati.util.LogUtils.d("homeActvty:start location");
        if (GpsUtils.isOPen(mActivity)) {
            stopLocationTag = false;
            if (locationService == null) {
                locationService = new LocationService(mActivity.getApplication());
            }
            if (locationService.isStart()) {
                return;
            }
            //手动开启定位
            locationService.unregisterListener(mListener);
            locationService.registerListener(mListener);
            locationService.start();
            com.cylevia.aijiati.util.LogUtils.d("开始定位");
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("longitude", "");
            map.put("latitude", "");
            map.put("address", "");

            getLocationInfo(new Gson().toJson(map));
            ToastUtil.showLongToast(mActivity, "请打开定位开关哦~");
        }

    }

    /**
     * Only sets the flag; the service itself is stopped in onDestroy.
     */
    public void stopLocation() {
        stopLocationTag = true;
    }

    /**
     * Forwards JSON or "" to the page's GpsToJs by calling evaluateJavascript directly, so callers
     * must already be on the UI thread.
     */
    public void getLocationInfo(String result) {
        LogUtils.d("274jsonative-:" + result);
        evaluateJavascript("javascript:GpsToJs('" + result + "')");
    }

    /**
     * Calls the page's htmlToCopy with the text directly, without reposting to the UI thread.
     */
    public void jumpToCopy(String result) {
        evaluateJavascript("javascript:htmlToCopy('" + result + "')");
    }

    /**
     * Calls the page's returnScan with the fixed argument return.
     */
    public void scanBackClick() {
        evaluateJavascript("javascript:returnScan('return')");
    }


    /**
     * Carries "1" or "0" for connection changes, and "" or a JSON array of {deviceId, name} after
     * a scan.
     */
    public void blueToothState(final String state) {
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript("javascript:blueToothState('" + state + "')");
            }
        });
    }

    //连接成功状态
    public void controlBle(final String state) {
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript("javascript:controlBle('" + state + "')");
            }
        });
    }

    //控制状态
    public void controlBleState(final String state) {
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript("javascript:controlBleState('" + state + "')");
            }
        });
    }

    //是否有权限
    public void isHasQX(final String state) {
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript("javascript:isHasQX('" + state + "')");
            }
        });
    }

    /**
     * Calls the page's scrollPage with the given type from the UI thread.
     */
    public void scrollPage(final String type) {
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript("javascript:scrollPage('" + type + "')");
            }
        });
    }

    //页面销毁了调用
    public void onDestroy() {
        // Stops location if it was ever started, then hands the scan, connect and notify callbacks
        // back to bleManager, drops the two stored ones and calls bleManager.j(); the host calls
        // this once when its page is destroyed.
        if (locationService != null) {
            mListener = null;
            locationService.stop();
            com.cylevia.aijiati.util.LogUtils.d("停止定位");
        }
        if (bleManager != null) {
            // The cast to Object selects a different overload of bleManager.a than the connect and
            // notify calls below.
            bleManager.a((Object) mBleScanCallback);
            bleManager.a(mBleConnectCallback);
            bleManager.a(mBleNotifyCallback);
            mBleScanCallback = null;
            mBleConnectCallback = null;
            bleManager.j();
            com.cylevia.aijiati.util.LogUtils.e("jsnative 558 onDestroy");
        }
    }

    /**
     * Finishes the current activity and starts a new MainActivity, so the page reloads with the
     * company just saved.
     */
    public void refreshSelf() {
        mActivity.finish();
        Intent toHome = new Intent(mActivity, MainActivity.class);
        mActivity.startActivity(toHome);
    }

    /**
     * Replays the last known connection state so a page returning to the foreground learns whether
     * the device is still connected.
     */
    public void onResume() {
        blueToothState(isbleReady ? "1" : "0");
    }

    /**
     * Parses pairs of hex digits into bytes, e.g. 0aff gives {10, -1}; an empty string returns
     * null. The length must be even, because substring(i, i + 2) on the last digit of an odd
     * length runs past the end.
     */
    public static byte[] hexTobytes(String hex) {
        if (hex.length() < 1) {
            return null;
        } else {
            byte[] result = new byte[hex.length() / 2];
            int j = 0;
            for (int i = 0; i < hex.length(); i = i + 2) {
                String a = hex.substring(i, i + 2);
                // parseInt yields 0 to 255 and the cast keeps the low 8 bits, so ff becomes -1.
                result[j] = (byte) Integer.parseInt(a, 16);
                j++;
            }
            return result;
        }
    }

    /**
     * Produces two upper-case hex digits per byte, e.g. {10, -1} gives 0AFF; an empty array gives
     * "".
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuffer hex = new StringBuffer();
        int digital;
        for (int i = 0; i < bytes.length; i++) {
            digital = bytes[i];

            // Java bytes are signed, so adding 256 maps -128..-1 to 128..255, e.g. -1 becomes 255
            // and prints as ff.
            if (digital < 0) {
                digital += 256;
            }
            // Values below 16 get a leading 0 so every byte takes exactly two characters.
            if (digital < 16) {
                hex.append("0");
            }
            hex.append(Integer.toHexString(digital));
        }
        //换后的结果转换为大写字母
        return hex.toString().toUpperCase();
    }


    /**
     * Scans like doBlueTooth type 1, then connects to one collected AJT device; HashSet iteration
     * order is undefined, so with several matches any of them may be chosen. No matches report
     * "0"; connection changes update isbleReady and the page and show a toast.
     */
    private void dukaqiTest() {
        Set<Map<String, String>> scanList = new HashSet<>();
        bleManager.a(new g<BleRssiDevice>() {
            @Override
            public void onLeScan(BleRssiDevice device, int rssi, byte[] scanRecord) {
                if (device == null) return;

                if (device.getName().indexOf("AJT") != -1) {
                    Map<String, String> jsonMap = new HashMap<>();
                    jsonMap.put("deviceId", StringUtils.isEmpty(device.getBleAddress()) ? "" : device.getBleAddress());
                    jsonMap.put("name", device.getName());
                    scanList.add(jsonMap);
                }

            }

            @Override
            public void onStop() {
                super.onStop();
                if (scanList.isEmpty()) {
                    blueToothState("0");
                    return;
                }
                String deviceId = scanList.iterator().next().get("deviceId");
                bleManager.a(deviceId, new a_2<BleRssiDevice>() {
                    @Override
                    public void onConnectionChanged(BleRssiDevice device) {
                        isbleReady = device.isConnected();
                        blueToothState(device.isConnected() ? "1" : "0");
                        if (device.isConnected()) {
                            ToastUtils.showShort("已连接");
                        } else if (device.isDisconnected()) {
                            ToastUtils.showShort("未连接");
                        }
                    }
                });

            }
        });
    }

    /**
     * Each constant's name is the deviceType text the page sends (enum toString returns it), and
     * its value is the fragment placed after admin in mode "1" commands; doControlBle also relies
     * on the order from driver to voice when mapping read bytes.
     */
    enum cmdState {
        driver("f0101"), straight("f0202"), up("f0303"), down("f0404"), stop("f0505"), check("f0606"),
        light("f0707"), fan("f0808"), guard("f0909"), tikong("f1010"), anjian("f1111"), voice("f1212"), admin("f1313"), restore("f1414");
        public final String value;

        cmdState(String value) {
            this.value = value;
        }

        public String value() {
            return this.value;
        }
    }
}
