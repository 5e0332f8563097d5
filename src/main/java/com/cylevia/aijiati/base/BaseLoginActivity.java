/*
 * Base Activity that locks pages to portrait and runs runtime permission requests.
 * requestPermissions asks only for what is not yet granted and keeps the listener for
 * onRequestPermissionsResult. That callback tells granted from refused and from "don't ask again".
 * showAskDialog sends the user to a settings page, and addMarginTopEqualStatusBarHeight pushes a
 * view below the status bar.
 */
package com.cylevia.aijiati.base;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面基类：运行时权限申请、去设置页面的提示框、沉浸式标题栏
 */
public class BaseLoginActivity extends AppCompatActivity {

    /**
     * Marks this class's permission requests, so results for other request codes are ignored.
     */
    private static final int REQUEST_CODE_PERMISSIONS = 0x200;

    /**
     * Set in onCreate. It is null before then.
     */
    protected BaseLoginActivity mContext;
    private PermissionsListener mPermissionsListener;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Calls the overridable hook below, so a subclass can pick another orientation before any
        // content is set.
        setRequestedOrientation();
    }

    /**
     * 页面方向，默认竖屏；横屏页面重写
     */
    protected void setRequestedOrientation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * 申请权限，已全部授予时直接回调 onGranted
     */
    public void requestPermissions(String[] permissions, PermissionsListener listener) {
        // Only one request is tracked at a time. A new call replaces the stored listener.
        mPermissionsListener = listener;
        List<String> needed = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                needed.add(permission);
            }
        }
        // When everything is already granted the listener is called at once and no system dialog
        // appears.
        if (needed.isEmpty()) {
            listener.onGranted();
        } else {
            // Calls the framework's two-argument request with only the missing permissions.
            requestPermissions(needed.toArray(new String[0]), REQUEST_CODE_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other codes, or with no pending listener, are passed over.
        if (requestCode != REQUEST_CODE_PERMISSIONS || mPermissionsListener == null) {
            return;
        }
        List<String> denied = new ArrayList<>();
        // 空结果：上一次申请未结束时系统取消了本次申请，按拒绝处理
        boolean alwaysDenied = grantResults.length == 0;
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
                // After a refusal, a false rationale flag means the system will not ask again.
                // Example: CAMERA refused with "don't ask again" ticked sets alwaysDenied true.
                if (!shouldShowRequestPermissionRationale(permissions[i])) {
                    alwaysDenied = true;
                }
            }
        }
        // The listener is cleared before it is called, so a new request started inside the
        // callback keeps its own listener.
        PermissionsListener listener = mPermissionsListener;
        mPermissionsListener = null;
        // Grant is reported only when nothing was refused and the result was not empty.
        if (denied.isEmpty() && !alwaysDenied) {
            listener.onGranted();
        } else {
            listener.onDenied(denied, alwaysDenied);
        }
    }

    public void showAskDialog() {
        // Uses the default message and the app-details settings page.
        showAskDialog("当前应用缺少必要权限，请您到设置页面手动授权哦~");
    }

    public void showAskDialog(String message) {
        showAskDialog(message, Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
    }

    /**
     * @param settingsAction “去设置”打开的设置页面
     */
    public void showAskDialog(String message, final String settingsAction) {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage(message)
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The Intent action is whatever settingsAction the caller passed.
                        Intent intent = new Intent(settingsAction);
                        // Only the app-details page needs this package URI to know which app to
                        // show.
                        if (Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(settingsAction)) {
                            intent.setData(Uri.fromParts("package", getPackageName(), null));
                        }
                        startActivity(intent);
                    }
                })
                .show();
    }

    /**
     * 标题栏下移状态栏的高度
     */
    public void addMarginTopEqualStatusBarHeight(View view) {
        // Looks up the platform's status_bar_height dimension. If it is missing, the height is 0
        // and the margin stays unchanged.
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = resId > 0 ? getResources().getDimensionPixelSize(resId) : 0;
        // The view's layout params must be MarginLayoutParams, or the cast throws.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Adds to the current margin, so each call pushes the view down by another status-bar
        // height.
        params.topMargin += statusBarHeight;
        view.setLayoutParams(params);
    }
}
