/*
 * Application-wide start-up, run through a Tinker ApplicationLike delegate instead of an
 * Application subclass. When the base context is attached, it installs MultiDex and then Tinker.
 * onCreate then starts, in order, the X5 service, the crash handler, the update checker, the
 * recorder, screen density adaptation, Bugly and the initBle chain. A lifecycle callback keeps a
 * static, synchronized list of created activities in creation order. The static finish helpers
 * close entries from that list, ending with appExit, which finishes them all and stops the
 * process.
 */
package com.cylevia.aijiati;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.multidex.MultiDex;

import cn.com.heaton.blelibrary.ble.a_2;
import cn.com.heaton.blelibrary.ble.c_2;
import cn.com.heaton.blelibrary.ble.g.e;
import cn.com.heaton.blelibrary.ble.model.a;

import com.blankj.utilcode.util.SPUtils;
import com.cylevia.aijiati.activity.PreloadWebView;
import com.cylevia.aijiati.exception.CrashHandler;
import com.cylevia.aijiati.model.BleRssiDevice;
import com.cylevia.aijiati.update.OKHttpUpdateHttpService;
import com.cylevia.aijiati.util.LogUtils;
import com.cylevia.aijiati.util.ScreenDensityUtils;
import com.cylevia.aijiati.util.ToastUtil;
import com.cylevia.aijiati.widget.recorder.recorderlib.RecordManager;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.tinker.entry.DefaultApplicationLike;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.listener.OnUpdateFailureListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

public class App extends DefaultApplicationLike {

    public static final String TAG="Tinker.App";


    /**
     * This is a application proxy
     */
    public App(Application application, int tinkerFlags,
                                  boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime,
                                  long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag,
                applicationStartElapsedTime, applicationStartMillisTime,
                tinkerResultIntent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        basicInit();
    }

    /**
     * 基础初始化
     */
    private void basicInit() {
        initX5WebCore();
        // 程序异常捕获
        CrashHandler.getInstance().init(getApplication());
        // 版本更新
        initUpdate();
        initAudioPlayer();// 录音
        // 屏幕适配
        ScreenDensityUtils.setup(getApplication());

        // Only the orientation at the moment onCreate runs is checked, and only one of the two
        // bases is registered here.
        if(ScreenDensityUtils.isLandscape(getApplication())){
            ScreenDensityUtils.register(getApplication(),640,ScreenDensityUtils.MATCH_BASE_HEIGHT,0);
        }else {
            ScreenDensityUtils.register(getApplication(),360,ScreenDensityUtils.MATCH_BASE_WIDTH,0);
        }
        initBugly();
        initBle();

        registerActivityLifecycleCallback(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // With no tracked activities the callback returns before preloading, so a destroy
                // that finds the list empty never triggers the preload below.
                if (mActivitys == null || mActivitys.isEmpty()) {
                    return;
                }
                // The contains check skips popActivity and its log line for activities that a
                // finish helper has already removed.
                if (mActivitys.contains(activity)) {
                    popActivity((activity));
                }
                // A preload is requested after every create, and after every destroy while the
                // list is non-empty, whether or not the destroyed activity was tracked.
                PreloadWebView.getInstance().preload();
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Activities are appended in creation order, so the last element is the newest one
                // still tracked; finishCurrentActivity relies on this.
                pushActivity(activity);
                PreloadWebView.getInstance().preload();
            }
        });
    }

    private void initBle() {
        // 蓝牙库配置：扫描/连接参数与服务、特征值 UUID
        a_2
                .n()
                .a(false)
                .b(true)
                .c(false)
                .d(false)
                .b(3)
                .b(10000L)
                .c(7)
                .a(4000L)
                .a(UUID.fromString(e.c("00ff")))
                .b(UUID.fromString(e.c("ff01")))
                .c(UUID.fromString(e.c("ff01")))
                .d(UUID.fromString(e.c("ff01")))
                .a(new a<BleRssiDevice>() {
                    @Override
                    public BleRssiDevice create(String address, String name) {
                        // The factory returns a new BleRssiDevice for each address and name pair
                        // it is called with; no instance is reused.
                        return new BleRssiDevice(address, name);
                    }
                })
                .a(getApplication(), new a_2.a() {
                            @Override
                            public void success() {
                                c_2.a("MainApplication", "初始化成功");
                            }

                            @Override
                            public void failed(int failedCode) {
                                // Both callbacks only log; failedCode is reported with its number
                                // and nothing here retries.
                                c_2.a("MainApplication", "初始化失败：" + failedCode);
                            }
                        });
    }

    /**
     * 初始化录音sdk
     */
    private void initAudioPlayer() {
        // AppConfig.isAudioParsing is a compile-time false, so the recorder is initialised with
        // that flag off unless AppConfig changes.
        RecordManager.getInstance().init(getApplication(), AppConfig.isAudioParsing);
    }

    /**
     * 启动 X5Service
     */
    private void initX5WebCore() {
        Intent intent = new Intent(getApplication(), X5Service.class);
        getApplication().startService(intent);
    }

    private void initBugly() {
        Bugly.init(getApplication(), "YOUR_BUGLY_APP_ID", false);//初始化bugly
        // 调试时，将第三个参数改为true
    }

    /**
     * 版本更新
     */
    private void initUpdate() {
        // getBoolean gives false for a missing key, so this writes an explicit false both when the
        // key was absent and when it was already false; a stored true is left alone.
        // FastSplashActivity reads the same key to choose its launcher component.
        if (!SPUtils.getInstance().getBoolean("isFlavors")) {
            SPUtils.getInstance().put("isFlavors", false);
        }
        XUpdate.get()
               .isWifiOnly(false)// 不限于wifi下检查版本更新
               .isGet(true)// 默认设置使用get请求检查版本
               .isAutoMode(false)// 默认设置非自动模式，可根据具体使用配置
               .param("type", 2)// 设置默认公共请求参数，不需要可以不写此方法
               .debug(false)//设置是否打开调试
               .setOnUpdateFailureListener(new OnUpdateFailureListener() {
                   @Override
                   public void onFailure(UpdateError error) {
                       //检查更新失败回调
                       String updatePosition = com.cylevia.aijiati.util.SPUtils.get().getString("key_app_update_position");
                       // A toast appears only when the stored position is exactly "about" and the
                       // error code is 2004. For example, position "about" with code 2004 shows
                       // error.getMessage(), while a null position or any other code shows
                       // nothing.
                       if (updatePosition != null && updatePosition.equals("about")) {
                           if (error.getCode() == 2004) {
                               ToastUtil.showShortToast(getApplication(), error.getMessage());
                           }
                       }
                   }
               }) // 设置版本更新出错的监听
               .supportSilentInstall(false)// 设置是否支持静默安装
               .setIUpdateHttpService(new OKHttpUpdateHttpService())// 实现网络请求功能
               .init(getApplication());
    }

    /**
     * Static so that the static finish helpers reach it without an App instance; each activity
     * stays referenced here until onActivityDestroyed or a finish helper removes it.
     */
    private static List<Activity> mActivitys = Collections.synchronizedList(new LinkedList<Activity>());

    public void pushActivity(Activity activity){
        mActivitys.add(activity);
        LogUtils.d("activityList:size:"+mActivitys.size());
    }

    public void popActivity(Activity activity){
        // remove takes out the first matching entry and does nothing when the activity is absent,
        // so the logged size is unchanged in that case.
        mActivitys.remove(activity);
        LogUtils.d("activityList:size:"+mActivitys.size());
    }

    public static void finishCurrentActivity() {
        if (mActivitys == null || mActivitys.isEmpty()) {
            return;
        }
        // Takes the newest tracked activity; for a list of Splash, Main and Detail, Detail is
        // finished.
        Activity activity = mActivitys.get(mActivitys.size() - 1);
        finishActivity(activity);
    }

    /**
     * The entry is removed before finish(), so when the destroy callback later runs, contains is
     * false and popActivity is skipped.
     */
    public static void finishActivity(Activity activity) {
        if (mActivitys == null || mActivitys.isEmpty()) {
            return;
        }
        if (activity != null) {
            mActivitys.remove(activity);
            activity.finish();
        }
    }

    public static void finishActivity(Class<?> cls) {
        if (mActivitys == null || mActivitys.isEmpty()) {
            return;
        }
        // 遍历副本，finishActivity 会从列表中移除
        for (Activity activity : new ArrayList<>(mActivitys)) {
            // Matching uses equals on the class, so subclasses of cls are not finished.
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    public static void finishAllActivity() {
        if (mActivitys == null) {
            return;
        }
        for (Activity activity : mActivitys) {
            activity.finish();
        }
        // After the clear, the destroy callbacks for these activities find the list empty and
        // return early without preloading.
        mActivitys.clear();
    }

    public static void appExit() {
        LogUtils.e("app exit");
        finishAllActivity();
        // finish() only schedules closing, so System.exit ends the process without waiting for the
        // activities to reach onDestroy.
        System.exit(0);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        // MultiDex is installed here, before onCreate, so classes in secondary dex files load
        // before any basicInit step; Tinker is installed after it.
        MultiDex.install(base);
        Beta.installTinker(this);
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void registerActivityLifecycleCallback(Application.ActivityLifecycleCallbacks callbacks) {
        // Registration goes to the real Application, because this delegate is not itself an
        // Application.
        getApplication().registerActivityLifecycleCallbacks(callbacks);
    }

}
