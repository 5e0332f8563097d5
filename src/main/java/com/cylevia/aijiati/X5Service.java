/*
 * Sets up the Tencent X5 (TBS) WebView core on the IntentService worker thread when the service is
 * started. It passes loader settings and allows the core to download without Wi-Fi. It
 * pre-initializes only if the core is not yet ready, then starts the X5 environment.
 */
package com.cylevia.aijiati;

import android.app.IntentService;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.cylevia.aijiati.util.LogUtils;
import com.tencent.smtt.sdk.QbSdk;

import java.util.HashMap;

public class X5Service extends IntentService {

    public static final String TAG = "x5webview-";

    /**
     * The system needs the no-argument constructor to create the service. TAG also becomes the
     * name of the worker thread.
     */
    public X5Service() {
        super(TAG);

    }

    public X5Service(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {

        initX5WebView();

        LogUtils.d(TAG + "start X5Service"  );
    }

    private void initX5WebView() {

        //x5內核初始化接口
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("use_speedy_classloader", true);
        maps.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(maps);
        /**非wifi情况下，主动下载x5内核*/
        QbSdk.setDownloadWithoutWifi(true);
        if (!QbSdk.isTbsCoreInited()) {
            QbSdk.preInit(getApplication(), null);
        }
        QbSdk.initX5Environment(getApplication(), null);
    }
}
