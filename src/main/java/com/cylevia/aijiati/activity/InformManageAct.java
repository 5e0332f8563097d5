/*
 * Notification-settings screen with five switches whose checked states are read from one JSON map
 * in SPUtils on create and written back in onDestroy. The main message switch gates the detail
 * switch and stops or resumes JPush. doInforSetting opens the system notification settings, or
 * prompts the user when notifications are turned off.
 */
package com.cylevia.aijiati.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import androidx.databinding.DataBindingUtil;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cylevia.aijiati.MyApp;
import com.cylevia.aijiati.R;
import com.cylevia.aijiati.base.BaseLoginActivity;
import com.cylevia.aijiati.databinding.LayoutActInformanageBinding;
import com.cylevia.aijiati.util.SPUtils;

import java.util.HashMap;
import java.util.Map;

public class InformManageAct extends BaseLoginActivity {
    private LayoutActInformanageBinding mBinding;
    /**
     * All five switch states are stored together under this one key as a JSON object of
     * "true"/"false" strings.
     */
    private String spKey = "button_state";
    private String msgInforKey = "msgInfor";
    private String inforDesKey = "inforDes";
    private String smsInforKey = "smsInfor";
    private String abnormalKey = "abnormal";
    private String todoKey = "todo";

    /**
     * Null when nothing has been saved yet.
     */
    private Map<String, String> mSaveData;

    public static void start(Context context) {
        Intent intent = new Intent(context, InformManageAct.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: renderView needs both mBinding from renderLayout and mSaveData from
        // renderData.
        renderLayout();
        renderData();
        renderView();
    }

    private void renderData() {
        String saveData = SPUtils.get().getString(spKey);
        // When no map has been stored, this can yield null; renderView then leaves the switches at
        // their layout defaults.
        mSaveData = new Gson().fromJson(saveData, new TypeToken<Map<String, String>>() {
        }.getType());
    }

    private void renderLayout() {
        mBinding = DataBindingUtil.setContentView(this, R.layout.layout_act_informanage);
        mBinding.setAct(this);

    }

    private void renderView() {
        if (mSaveData != null) {
            // A missing key parses as false, so switches absent from the saved map start
            // unchecked.
            mBinding.btnMsgInfor.setChecked(Boolean.parseBoolean(mSaveData.get(msgInforKey)));
            mBinding.btnMsgInforDes.setChecked(Boolean.parseBoolean(mSaveData.get(inforDesKey)));
            mBinding.btnSmsInfor.setChecked(Boolean.parseBoolean(mSaveData.get(smsInforKey)));
            mBinding.btnAbnormal.setChecked(Boolean.parseBoolean(mSaveData.get(abnormalKey)));
            mBinding.btnTodo.setChecked(Boolean.parseBoolean(mSaveData.get(todoKey)));
            // The detail switch can be toggled only while the main switch is on.
            mBinding.btnMsgInforDes.setClickable(mBinding.btnMsgInfor.isChecked());
        }

        mBinding.tvTitle.setText("新消息通知");
        mBinding.tvTip.setText("关闭后，异常或待办有新内容更新时，界面下方的\"通知\"切换按钮、异常或待办入口不在出现红点提示。");

        // The listener is attached after the saved states are restored, so restoring does not stop
        // or resume push.
        mBinding.btnMsgInfor.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                mBinding.btnMsgInfor.setChecked(b);
                mBinding.btnMsgInforDes.setClickable(b);
                // Turning the main switch off also unchecks the detail switch and stops JPush.
                // Turning it on resumes push but leaves the detail switch as it is.
                if (!b) {
                    mBinding.btnMsgInforDes.setChecked(false);
                    JPushInterface.stopPush(MyApp.mContext);
                } else {
                    JPushInterface.resumePush(MyApp.mContext);
                }
            }
        });
    }

    public void goBack() {
        finish();
    }

    public void doInforSetting() {
        NotificationManagerCompat manager = NotificationManagerCompat.from(this);
        boolean isOpened = manager.areNotificationsEnabled();
        // If notifications are on, the app's notification settings page opens. Android O and later
        // get the package extra, 5.0 to 7.1 get app_package and app_uid, and other versions send
        // the action alone. A failed launch falls back to the app-details settings page.
        if (isOpened) {
            try {
                Intent intent = new Intent();
                //直接跳转到应用通知设置的代码：
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                    intent.putExtra(Settings.EXTRA_CHANNEL_ID, getApplicationInfo().uid);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
                    intent.putExtra("app_package", getPackageName());
                    intent.putExtra("app_uid", getApplicationInfo().uid);
                }
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                // 出现异常则跳转到应用设置界面
                Intent intent = new Intent();
                //下面这种方案是直接跳转到当前应用的设置界面。
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            }
        } else {
            // With notifications disabled, the user is asked through a dialog instead of being
            // sent to settings.
            showAskDialog("还没有开启通知权限，点击去开启~");
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // States are saved only here, so they persist when the activity is destroyed, and each
        // save overwrites the whole map.
        Map<String, String> save = new HashMap<>();
        save.put(msgInforKey, Boolean.toString(mBinding.btnMsgInfor.isChecked()));
        save.put(inforDesKey, Boolean.toString(mBinding.btnMsgInforDes.isChecked()));
        save.put(smsInforKey, Boolean.toString(mBinding.btnSmsInfor.isChecked()));
        save.put(abnormalKey, Boolean.toString(mBinding.btnAbnormal.isChecked()));
        save.put(todoKey, Boolean.toString(mBinding.btnTodo.isChecked()));
        String saveData = new Gson().toJson(save);
        SPUtils.get().put(spKey, saveData);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
