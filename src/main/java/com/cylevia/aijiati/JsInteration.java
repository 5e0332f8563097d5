/*
 * Connects a WebView page to native code. postMessage is the only method annotated for JavaScript:
 * it reads the "method" field of an incoming JSON string and calls, by reflection, the same-named
 * method of this class with the whole JSON. Each such method puts the JSON into a Message under
 * the "json" key, tags it with its own what code, and posts it to the one shared MyHandler. The
 * handler's thread, not the JavaScript bridge thread, therefore sees the request. MyHandler acts
 * on the code: code 10 runs a script in the WebView, and code 1000 parses a test payload.
 * dealHtmlFileContentAndCallBack reads an HTML file from assets and passes its text to the handler
 * along with a callback name.
 */
package com.cylevia.aijiati;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cylevia.aijiati.model.CallBackResult;
import com.cylevia.aijiati.model.LoadWindow;
import com.cylevia.aijiati.model.TestBean;
import com.cylevia.aijiati.util.LogUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.List;


public class JsInteration {

    public WebView mBaseWebView;
    /**
     * The one handler used by every bridge method, so requests from the page reach it in the order
     * they were sent.
     */
    private final MyHandler mHandler;
    private final Gson mGson;

    public Activity mContext;
    public boolean mTag;

    /**
     * 震动
     */
    private android.os.Vibrator vibrator;
    private SharedPreferences sp;

    private final static String TAG = "JsInteration";


    /**
     * Must run on a thread that has a Looper, normally the UI thread. MyHandler uses the
     * no-argument Handler constructor, which binds to the current thread's Looper and throws a
     * RuntimeException when there is none.
     */
    public JsInteration(Activity context, WebView baseWebView, boolean tag) {
        this.mContext = context;
        this.mBaseWebView = baseWebView;
        this.mTag = tag;
        mGson = new Gson();
        mHandler = new MyHandler(mContext, baseWebView, mTag);
    }




    /**
     * Lets other code post to the same queue, for example code 10 with a "method" bundle entry to
     * run a script in the page.
     */
    public MyHandler getHandler() {
        return mHandler;
    }


    /**
     * Static, so it keeps no hidden reference to the outer JsInteration. The Activity is held only
     * through a WeakReference, while the WebView is held directly.
     */
    public static class MyHandler extends Handler {
        private WebView mWebView;
        private final WeakReference<Activity> mActivity;
        private Boolean mTag;
        private Gson mGson;

        public MyHandler(Activity activity, WebView view, boolean tag) {
            mActivity = new WeakReference<>(activity);
            this.mWebView = view;
            mTag = tag;
            mGson = new Gson();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);


            switch (msg.what) {
                case 1:



                    break;
                case 2:

                    break;
                case 3:

                    break;
                // Adds the javascript: scheme in front of the bundled script, so a "method" value
                // of foo('x') loads "javascript: foo('x')" and runs it in the current page. Any
                // exception here is swallowed.
                case 10: //execJs
                    try {
                        String method = msg.getData().getString("method");

                        mWebView.loadUrl("javascript: " + method);
                    } catch (Exception e) {

                    }

                    break;
                case 1000:
                    try {
                        String json = msg.getData().getString("json");

                        // The anonymous TypeToken subclass keeps the full generic type, so Gson
                        // builds a CallBackResult whose payload is a List of TestBean rather than
                        // raw maps. A malformed string throws and ends in the empty catch.
                        CallBackResult<List<TestBean> > mTestBean = mGson.fromJson(json,new TypeToken<CallBackResult<List<TestBean>>>(){}.getType());

                        // TAG here is the outer class's private static constant, which the static
                        // nested class can reach.
                        Log.e(TAG, "handleMessage: " + mTestBean);
                        LogUtils.e("sendTestMsg");

                    } catch (Exception e) {

                    }

                    break;
                default:
                    break;
            }
        }
    }




    /**
     * 通知JS，demo
     *
     * @param json
     */
    public void hello(String json) {
        try {
            // obtainMessage returns a pooled Message whose target is already this handler. getData
            // creates the Bundle on first use, so the putString below never runs on null.
            Message msg = mHandler.obtainMessage(1000);
            msg.getData().putString("json", json);
            // Code 1000 is the case the handler parses into a TestBean list and logs.
            mHandler.sendMessage(msg);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 得到手机信息
     *
     * @param json
     */
    public void getPhoneInfo(String json) {

        try {
            Message msg = mHandler.obtainMessage(1);
            msg.getData().putString("json", json);
            mHandler.sendMessage(msg);


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 设置首页
     *
     * @param json
     */
    public void setHomePage(String json) {

        try {
            Message msg = mHandler.obtainMessage(27);
            msg.getData().putString("json", json);
            mHandler.sendMessage(msg);


        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 保存数据
     *
     * @param json
     */
    public void addData(String json) {

        try {
            Message msg = mHandler.obtainMessage(2);
            msg.getData().putString("json", json);
            mHandler.sendMessage(msg);


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 查询
     *
     * @param json
     */
    public void selectDataByKey(String json) {
        try {
            Message msg = mHandler.obtainMessage(3);
            msg.getData().putString("json", json);
            mHandler.sendMessage(msg);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    /**
     * 设置极光推送标签
     *
     * @param json
     */
    public void setJPushTag(String json) {
        try {
            Message msg = mHandler.obtainMessage(8);
            msg.getData().putString("json", json);
            mHandler.sendMessage(msg);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭app，包含页面回退
     *
     * @param json
     */
    public void closeApp(String json) {

        // Sends only code 6; the json argument is not passed on.
        mHandler.sendEmptyMessage(6);
    }


    /**
     * js页面调用app
     *
     * @param json
     */
    public void call(String json) {
        try {
            Message msg = mHandler.obtainMessage(7);
            msg.getData().putString("json", json);
            mHandler.sendMessage(msg);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 放大图片
     *
     * @param json
     */
    public void zoomImage(String json) {
        try {
            Message msg = mHandler.obtainMessage(9);
            msg.getData().putString("json", json);
            mHandler.sendMessage(msg);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 页面跳转
     *
     * @param json
     */
    public void openOhterActivity(String json) {
        try {
            Message msg = mHandler.obtainMessage(11);
            msg.getData().putString("json", json);
            mHandler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开播放器
     *
     * @param json
     */
    public void openPlayActivity(String json) {
        try {
            Message msg = mHandler.obtainMessage(12);
            msg.getData().putString("json", json);
            mHandler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 帮助提示
     */
    public void helpTip(String json) {
        try {
            Message msg = mHandler.obtainMessage(13);
            msg.getData().putString("json", json);
            mHandler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 扫描二维码
     */
    public void scanQrcode(String json) {
        try {
            Message msg = mHandler.obtainMessage(14);
            msg.getData().putString("json", json);
            mHandler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 分享到其他平台
     **/
    public void shareToOther(String json) {
        try {
            Message msg = mHandler.obtainMessage(15);
            msg.getData().putString("json", json);
            mHandler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 快速登录
     **/
    public void otherLogin(String json) {
        try {
            Message msg = mHandler.obtainMessage(16);
            msg.getData().putString("json", json);
            mHandler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 给他一个好评
     **/
    public void giveHighPraise(String json) {
        try {
            // Unlike the sibling methods, this attaches no json; the message carries only code 18.
            Message msg = mHandler.obtainMessage(18);
            mHandler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 设置状态栏颜色
     **/
    public void changeStatusBarBg(String json) {
        try {
            Message msg = mHandler.obtainMessage(19);
            msg.getData().putString("json", json);
            mHandler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getVersionName(String json) {
        try {
            Message msg = mHandler.obtainMessage(20);
            msg.getData().putString("json", json);
            mHandler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void pageSwitch(String json) {
        try {
            Message msg = mHandler.obtainMessage(17);
            msg.getData().putString("json", json);
            mHandler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void getDownLoadUrl(String json) {
        try {
            Message msg = mHandler.obtainMessage(21);
            msg.getData().putString("json", json);
            mHandler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 清除WebView缓存
     *
     * @param json
     */
    public void clearWebView(String json) {
        try {
            Message msg = mHandler.obtainMessage(22);
            msg.getData().putString("json", json);
            mHandler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     *  处理WebService请求
     *
     * @param json WebService请求参数
     */
    public void callWebService(String json) {
        try {
            Message msg = mHandler.obtainMessage(23);
            msg.getData().putString("json", json);
            mHandler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *  获取经纬度
     *
     * @param json 回调方法名
     */
    public void getLtaLng(String json) {
        try {
            Message msg = mHandler.obtainMessage(24);
            msg.getData().putString("json", json);
            mHandler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     *  手机震动
     *
     * @param json //震动时间
     */
    public void setVibrate(String json) {
        try {
            Message msg = mHandler.obtainMessage(25);
            msg.getData().putString("json", json);
            mHandler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *  发送信息到HTML
     *
     * @param  json 数据格式 {"method":"回调方法", "data" : ""}
     */
    public void sendMsg(String json) {
        try {
            Message msg = mHandler.obtainMessage(26);
            msg.getData().putString("json", json);
            mHandler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *  读取assets中的html文件，并把内容交给回调方法
     *
     * @param  json 数据格式 {"method":"回调方法", "data" : ""}
     */
    public void dealHtmlFileContentAndCallBack(String json) {
        try {

            // Expects the JSON to hold data.htmlFileName and data.callbackMethodName. If the data
            // object is missing, the field access throws a NullPointerException, the catch below
            // prints it, and no message is sent.
            LoadWindow data = new Gson().fromJson(json, LoadWindow.class);

            StringBuffer stringBuffer = new StringBuffer();

            AssetManager assetManager = mContext.getResources().getAssets();
            // The name is resolved relative to the app's assets folder. A missing file throws an
            // IOException, so nothing is posted.
            InputStream inputStream = assetManager.open(data.data.htmlFileName);
            // With no charset given, InputStreamReader decodes with the platform default, which on
            // Android is UTF-8.
            InputStreamReader reader = new InputStreamReader(inputStream);

            BufferedReader bufferedReader = new BufferedReader(reader);
            String readLine = "";
            while((readLine = bufferedReader.readLine()) != null){
                // readLine drops each line terminator, and every line then gets \r\t\n appended.
                // So "a\nb" becomes "a\r\t\nb\r\t\n" whatever line endings the file had.
                stringBuffer.append(readLine+ "\r" + "\t" + "\n");
            }

            inputStream.close(); // assets读完就close掉它

            String content = stringBuffer.toString();

            // 去掉内容开头的BOM
            char[] chars = content.substring(0, Math.min(1, content.length())).toCharArray();

            // chars holds at most the first character, so the loop runs once, or not at all for an
            // empty file. If that character is U+FEFF (65279), it is cut off a single time.
            for(int i = 0; i < chars.length; i++){
                if (chars[0] == 65279){
                    content = content.substring(1, content.length());
                    break;
                }

            }

            // Built with new Message and an explicit Bundle instead of obtainMessage; sendMessage
            // sets the target. It carries code 5 with the callback name under callbackMethodName
            // and the file text under StringValue.
            Message msg = new Message();
            msg.what = 5;
            Bundle bundle = new Bundle();
            bundle.putString("callbackMethodName", data.data.callbackMethodName);
            bundle.putString("StringValue", content);
            msg.setData(bundle);
            mHandler.sendMessage(msg);



        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     *  TBS对接
     *
     * @param  json 数据格式 {"method":"回调方法", "data" : ""}
     */
    @JavascriptInterface
    public void postMessage(String json) {
        try {
            Gson gson = new Gson();
            // Parses with an Object payload only to read the method field. The rest of the JSON is
            // not kept here.
            CallBackResult mCallBackResult = gson.fromJson(json, new TypeToken<CallBackResult<Object>>() {
            }.getType());

            // getDeclaredMethod matches methods declared in this class, of any access level, that
            // take exactly one String. So {"method":"sendMsg",...} reaches sendMsg(json). An
            // unknown name or a null method field throws, the exception is printed, and nothing is
            // posted.
            Method method = getClass().getDeclaredMethod(mCallBackResult.method ,String.class);
            // Passes the whole original JSON, not just its data part, so the target receives the
            // same string postMessage got.
            method.invoke(this, json);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



}
