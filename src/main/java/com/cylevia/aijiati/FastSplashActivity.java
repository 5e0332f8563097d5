/*
 * Launch screen that first chooses which launcher component is enabled from the stored isFlavors
 * flag. After 1.5 seconds it opens FunctionActivity when no token is stored, or MainActivity when
 * one is, and then finishes itself. Each component helper enables one of DefaultAlias and
 * FastSplashActivity2 and disables the other.
 */
package com.cylevia.aijiati;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.SPUtils;
import com.cylevia.aijiati.activity.FunctionActivity;
import com.cylevia.aijiati.activity.MainActivity;
import com.cylevia.aijiati.util.LogUtils;

public class FastSplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.d("fast27:"+SPUtils.getInstance().getBoolean("isFlavors"));
        // The flag comes from the library SPUtils, which App.initUpdate sets to false when it
        // reads false, so only a stored true selects startAlias.
        if (SPUtils.getInstance().getBoolean("isFlavors")) {
            startAlias();
        } else {
            startMain();
        }
        // new Handler() binds to the looper of the thread running onCreate, the main thread, so
        // run executes there; the activity finishes only after the next screen has been started.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The token comes from the project's util.SPUtils, a different class from the one
                // read for isFlavors; an empty or missing token leads to FunctionActivity.
                if (TextUtils.isEmpty(com.cylevia.aijiati.util.SPUtils.get().getString("key_token"))) {
                    FunctionActivity.start(FastSplashActivity.this);
                } else {
                    MainActivity.start(FastSplashActivity.this);
                }
                finish();
            }
        }, 1500);
    }

    public void startMain(){
        PackageManager packageManager = getPackageManager();
        // 隐藏其他，显示当前
        packageManager.setComponentEnabledSetting(new ComponentName(this, getPackageName() + ".DefaultAlias"), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        // DONT_KILL_APP keeps the process running while the component state changes.
        packageManager.setComponentEnabledSetting(new ComponentName(this, getPackageName() + ".FastSplashActivity2"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }

    public void startAlias(){
        PackageManager packageManager = getPackageManager();
        // 隐藏其他，显示当前
        packageManager.setComponentEnabledSetting(new ComponentName(this, getPackageName() + ".DefaultAlias"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(new ComponentName(this, getPackageName() + ".FastSplashActivity2"), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }
}
