/*
 * Captures a handwritten signature in landscape and saves it as a PNG in the app's external
 * pictures directory. Drawing on the SignatureView reports through TouchDataListener, which shows
 * and enables the save button only once something has been drawn; clear wipes the canvas. Saving
 * first requests the storage permissions, then writes the image. It then posts a SavePhotoEvent
 * tagged SIGNATURE with the saved path and closes the screen shortly after.
 */
package com.cylevia.aijiati.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.os.EnvironmentCompat;
import androidx.databinding.DataBindingUtil;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.cylevia.aijiati.R;
import com.cylevia.aijiati.base.BaseLoginActivity;
import com.cylevia.aijiati.base.PermissionsListener;
import com.cylevia.aijiati.databinding.LayoutActSignatureBinding;
import com.cylevia.aijiati.event.SavePhotoEvent;
import com.cylevia.aijiati.util.EventUtils;
import com.cylevia.aijiati.widget.SignatureView;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SignatureAct extends BaseLoginActivity {
    /**
     * Tag put on the SavePhotoEvent so receivers can tell a signature image from other saved
     * photos.
     */
    public static String SIGNATURE = "signature";
    private LayoutActSignatureBinding mBinding;

    public static void start(Context context){
        Intent starter = new Intent(context, SignatureAct.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        renderLayout();
        renderView();
    }

    private void renderView() {
        // Pushes the title bar below the status bar.
        addMarginTopEqualStatusBarHeight(mBinding.titleLayout);
        mBinding.actBack.setOnClickListener(v -> finish());
        mBinding.tvClear.setOnClickListener(v -> mBinding.signatureView.clear());
        mBinding.signatureView.setTouchDataListener(new SignatureView.TouchDataListener() {
            @Override
            public void onData(boolean touched) {
                // Each touch-state change updates clickable, enabled, visibility and text colour
                // together, so an empty canvas never offers a save.
                mBinding.tvSave.setClickable(touched);
                mBinding.tvSave.setEnabled(touched);
                mBinding.tvSave.setVisibility(touched ? View.VISIBLE : View.GONE);
                mBinding.tvSave.setTextColor(ContextCompat.getColor(mContext, touched ? R.color.colorTextBlack : R.color.color_grey));
            }
        });
        // With a trigger count of 1, every tap reaches onTriggerClick.
        mBinding.tvSave.setOnClickListener(new ClickUtils.OnMultiClickListener(1) {
            @Override
            public void onTriggerClick(View v) {
                // Guards against a tap while the canvas is empty, whatever state the button is in.
                if (!mBinding.signatureView.getTouched()) {
                    return;
                }
                String[] permissions = new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                requestPermissions(permissions, new PermissionsListener() {
                    @Override
                    public void onGranted() {
                        try {
                            // The path given here comes from getFilePath, but the event reports
                            // the path read back from the view through getSavePath.
                            mBinding.signatureView.save(getFilePath(), true, 0);
                            LogUtils.d("->>>>" + mBinding.signatureView.getSavePath());
                            EventUtils.post(new SavePhotoEvent(SIGNATURE, mBinding.signatureView.getSavePath()));
                            ToastUtils.showShort("已保存到本地文件~");

                            // Closing is deferred by 100 ms through the back button's click
                            // handler, which calls finish.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mBinding.actBack.callOnClick();
                                }
                            }, 100);

                        } catch (IOException e) {
                            // A failed write leaves the screen open and shows a try-again toast.
                            e.printStackTrace();
                            ToastUtils.showShort("保存失败请稍后再试~");
                        }
                    }

                    @Override
                    public void onDenied(List<String> deniedPermissions, boolean shouldShowRequestPermissionRationale) {
                        // Every denial leads to showAskDialog, whatever the rationale flag says.
                        showAskDialog();
                    }
                });

            }

            @Override
            public void onBeforeTriggerClick(View v, int triggerCount) {
            }
        });
    }

    @Override
    protected void setRequestedOrientation() {
        // Forces landscape only when the current configuration is portrait; a screen already in
        // landscape keeps its requested orientation unchanged.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    private void renderLayout() {
        mBinding = DataBindingUtil.setContentView(this, R.layout.layout_act_signature);
    }

    /**
     * Builds the name signature_ followed by the current time as yyyyMMdd_HH_mm_ss, places it in
     * the external pictures directory and appends .png to the full path. Returns null when the
     * storage state for that file is not mounted.
     */
    private String getFilePath() {
        String format = "signature_%s";
        String fileName = String.format(Locale.getDefault(), format, getNowString(new SimpleDateFormat("yyyyMMdd_HH_mm_ss", Locale.SIMPLIFIED_CHINESE)));
        File path = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // mkdir creates only the final directory level; the storage-state test below decides
        // whether the path is used.
        if (!path.exists()) {
            /**
             * 创建应用的图片目录
             */
            path.mkdir();
        }
        File file = new File(path, fileName);
        // "mounted" is the string value of Environment.MEDIA_MOUNTED.
        boolean error = !"mounted".equals(EnvironmentCompat.getStorageState(file));
        if (error) {
            LogUtils.w("SignatureAct-->", "文件夹创建失败：%s", path.getAbsolutePath());
            return null;
        }
        return String.format(Locale.getDefault(), "%s%s", file.getAbsolutePath(), ".png");
    }

    /**
     * Formats the current time with the given format. With the pattern used above this gives eight
     * date digits, an underscore, then hours, minutes and seconds separated by underscores.
     */
    public String getNowString(final DateFormat format){
        return millis2String(System.currentTimeMillis(), format);
    }

    public static String millis2String(final long millis, final DateFormat format) {
        return format.format(new Date(millis));
    }
}
