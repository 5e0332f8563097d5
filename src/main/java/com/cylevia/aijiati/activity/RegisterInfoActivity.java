/*
 * Collects company registration details and lets the user attach two license images, one for
 * installation proof and one for the business license, each taken with the camera or picked from
 * the gallery. A tap first checks the needed permission. If it is granted, the camera or gallery
 * starts with a request code that names the target slot. Otherwise the permission is requested
 * under a matching code, and onRequestPermissionsResult forwards that same code to the launcher.
 * onActivityResult maps every code back to its ShootPhotoView, loading by Uri on Android 10 and
 * later and by file path before that. The camera output location is kept in mCameraUri and
 * mCameraImagePath from launch until the result arrives, and submission is handed to
 * RegisterInfoCtol.
 */
package com.cylevia.aijiati.activity;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;

import com.cylevia.aijiati.R;
import com.cylevia.aijiati.base.BaseLoginActivity;
import com.cylevia.aijiati.control.RegisterInfoCtol;
import com.cylevia.aijiati.databinding.ActivtyRegiesterInfoBinding;
import com.cylevia.aijiati.dialog.CommonDialog;
import com.cylevia.aijiati.util.DisplayUtil;
import com.cylevia.aijiati.util.FileUtils;
import com.cylevia.aijiati.util.JumpSettingUtil;
import com.cylevia.aijiati.util.LogUtils;
import com.cylevia.aijiati.widget.ShootPhotoView;

import java.io.File;
import java.io.IOException;

public class RegisterInfoActivity extends BaseLoginActivity {
    private static final String TAG = "RegisterInfoActivity";
    public static final String INPUT_NAME = "input_name";
    public static final String INPUT_PHONE_NUM = "input_phone_num";
    public static final String INPUT_CODE = "input_code";
    //选取照片的请求码
    private static final int INSTALL_PERMISSION_PHOTO_REQUEST_CODE = 22;
    /**
     * Gallery permission code for the business slot; having an install/business pair lets the
     * single permission callback know which slot to fill after the dialog.
     */
    private static final int BUSINESS_PERMISSION_PHOTO_REQUEST_CODE = 23;
    //拍照的请求码
    public static final int INSTALL_PERMISSION_CAMERA_REQUEST_CODE = 18;
    /**
     * Camera permission code for the business slot; it is reused as the camera launch code after a
     * grant, so onActivityResult must handle it too.
     */
    public static final int BUSINESS_PERMISSION_CAMERA_REQUEST_CODE = 19;
    //拍照的请求码
    public static final int INSTALL_CAMERA_REQUEST_CODE = 16;
    /**
     * Camera launch code for the business license slot, used when permission was already held.
     */
    public static final int BUSINESS_CAMERA_REQUEST_CODE = 17;
    //相册的请求码
    public static final int INSTALL_PHOTO_REQUEST_CODE = 20;
    /**
     * Gallery launch code for the business license slot, used when permission was already held.
     */
    public static final int BUSINESS_PHOTO_REQUEST_CODE = 21;

    /**
     * Registration logic built on the same binding; it is released in onDestroy.
     */
    private RegisterInfoCtol mRegisterInfoCtol;

    private ActivtyRegiesterInfoBinding mBinding;

    //通过拍照存储的图片路径
    private String  mCameraImagePath;
    /**
     * Uri the camera was told to write to; openCamera sets it before launching and
     * onActivityResult reads it back, so only the most recent capture is remembered.
     */
    private Uri     mCameraUri;
    /**
     * At most one sample dialog exists at a time; initCommonDialog dismisses the previous one
     * before replacing it.
     */
    private CommonDialog commonDialog;
    /**
     * True from API 29 (Android 10) upward; it selects MediaStore Uri storage and Uri-based
     * display instead of file paths.
     */
    private boolean isAndroidQ = Build.VERSION.SDK_INT > Build.VERSION_CODES.P;
    /**
     * Mirrors the visibility of tvCompanyNameHint so CompanyNameHint can toggle it and
     * clickBaseLayout can hide it.
     */
    private boolean showCompanyNameHint = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activty_regiester_info);
        // Gives the layout binding a reference to this activity under its act variable.
        mBinding.setAct(this);

        // The controller receives the binding, so it must be created after setContentView has
        // produced it.
        mRegisterInfoCtol = new RegisterInfoCtol(mBinding);

        findViewById(R.id.fl_back).setOnClickListener(v-> onBackPressed());
    }
    /**
     * Each call flips showCompanyNameHint and shows or hides the hint to match; INVISIBLE keeps
     * the hint's layout space, so surrounding views do not shift.
     */
    public void CompanyNameHint() {
        if(showCompanyNameHint){
            showCompanyNameHint = false;
            findViewById(R.id.tvCompanyNameHint).setVisibility(View.INVISIBLE);
        } else {
            showCompanyNameHint = true;
            findViewById(R.id.tvCompanyNameHint).setVisibility(View.VISIBLE);
        }

    }

    /**
     * 显示安装证明示例图
     */
    public void showInstallLicense() {
        initCommonDialog(R.drawable.install_license_image_sample,
            getResources().getString(R.string.mag_device_install_license));
    }

    /**
     * 显示营业执照示例图
     */
    public void showBusinessLicense() {
        initCommonDialog(
            R.drawable.business_license_image_sample, getResources().getString(R.string.mag_business_license));
    }

    /**
     * Only hides the hint, never shows it, so taps elsewhere on the screen can close it without
     * reopening it.
     */
    public void clickBaseLayout() {
        if(showCompanyNameHint){
            showCompanyNameHint = false;
            mBinding.tvCompanyNameHint.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Validation and submission are left entirely to the controller.
     */
    public void confirm(){
        mRegisterInfoCtol.registerCompany();
    }
    /**
     * 初始化对话框
     */
    private void initCommonDialog(int resource, String title) {
        if (commonDialog != null) {
            commonDialog.dismiss();
        }
        commonDialog = new CommonDialog.Builder(this)
            .setCancelable(true)
            .setCancelOutside(true)
            .create(resource, title);
        // Size is set through the window attributes after create, giving a 291 x 335 dp dialog
        // converted to pixels for this screen's density.
        Window  dialogWindow = commonDialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = DisplayUtil.dip2px(this, 291);
        p.height = DisplayUtil.dip2px(this, 335);
        dialogWindow.setAttributes(p);
        commonDialog.show();
    }

    /**
     * 打开系统相册
     */
    private void openPhotoAlbum(int requestCode) {
        // ACTION_PICK on the external images collection; the chosen item comes back as a content
        // Uri in the result Intent's data.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        //启动系统相册
        startActivityForResult(intent, requestCode);
    }

    /**
     * 权限判断
     */
    public void checkPermissionAndCamera(int CameraRequestCode) {
        // Permission is checked against the application context. When it is missing, the request
        // code chosen below tells onRequestPermissionsResult which license slot started the flow.
        int hasCameraPermission = ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.CAMERA);
        if (hasCameraPermission == PackageManager.PERMISSION_GRANTED) {
            //有调起相机拍照。
            openCamera(CameraRequestCode);
        } else {
            // Any code other than INSTALL_CAMERA_REQUEST_CODE is treated as the business slot.
            if(CameraRequestCode == INSTALL_CAMERA_REQUEST_CODE){
                ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.CAMERA},
                    INSTALL_PERMISSION_CAMERA_REQUEST_CODE);
            } else {
                ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.CAMERA},
                    BUSINESS_PERMISSION_CAMERA_REQUEST_CODE);
            }

        }
    }

    //选取照片
    public void checkPermissionAndPhoto(int requsetPhotoCode) {
        //打开相册，首先申请读取外部存储器权限。
        int hasPhotoPermission = ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Gallery access is gated on WRITE_EXTERNAL_STORAGE. As with the camera, a missing grant
        // becomes a permission request whose code remembers the slot.
        if (hasPhotoPermission == PackageManager.PERMISSION_GRANTED) {
            //授予权限,打开相册
            openPhotoAlbum(requsetPhotoCode);
        } else {
            if(requsetPhotoCode == INSTALL_PHOTO_REQUEST_CODE){
                ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    INSTALL_PERMISSION_PHOTO_REQUEST_CODE);
            }else {
                ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    BUSINESS_PERMISSION_PHOTO_REQUEST_CODE);
            }
        }
    }
    /**
     * 照相、相册，选择照片返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result, including the user backing out of the camera or gallery, only shows a
        // cancel toast and leaves both image slots unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RegisterInfoActivity.INSTALL_CAMERA_REQUEST_CODE: {
                    //拍照返回的照片
                    androidQViewSetImg(mBinding.spvInstallLicense, mCameraUri, mCameraImagePath);
                    break;
                }
                case RegisterInfoActivity.BUSINESS_CAMERA_REQUEST_CODE: {
                    //拍照返回的照片
                    androidQViewSetImg(mBinding.spvBusinessLicense, mCameraUri, mCameraImagePath);
                    break;
                }
                // A camera started from onRequestPermissionsResult carries the permission request
                // code, so these two cases send those results to the same slots as the direct
                // launch codes.
                case RegisterInfoActivity.INSTALL_PERMISSION_CAMERA_REQUEST_CODE: {
                    //拍照返回的照片
                    androidQViewSetImg(mBinding.spvInstallLicense, mCameraUri, mCameraImagePath);
                    break;
                }
                case RegisterInfoActivity.BUSINESS_PERMISSION_CAMERA_REQUEST_CODE: {
                    //拍照返回的照片
                    androidQViewSetImg(mBinding.spvBusinessLicense, mCameraUri, mCameraImagePath);
                    break;
                }

                // Both the picked Uri and a resolved file path are computed here, and
                // androidQViewSetImg decides which one is used.
                case RegisterInfoActivity.INSTALL_PHOTO_REQUEST_CODE: {
                    //相册返回的照片
                    androidQViewSetImg(mBinding.spvInstallLicense, data.getData(), getPhotoPath(data));
                    break;
                }
                case RegisterInfoActivity.BUSINESS_PHOTO_REQUEST_CODE: {
                    //相册返回的照片
                    androidQViewSetImg(mBinding.spvBusinessLicense, data.getData(), getPhotoPath(data));
                    break;
                }
                // Reached when the album was opened after a permission grant, because
                // openPhotoAlbum is given the permission code in that path.
                case INSTALL_PERMISSION_PHOTO_REQUEST_CODE:{
                    androidQViewSetImg(mBinding.spvInstallLicense, data.getData(), getPhotoPath(data));
                    break;
                }
                case BUSINESS_PERMISSION_PHOTO_REQUEST_CODE:{
                    androidQViewSetImg(mBinding.spvBusinessLicense, data.getData(), getPhotoPath(data));
                    break;
                }
                default:
                    break;
            }
        } else {
            Toast.makeText(this, "取消", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Picks the image source by API level. On Android 10 and later the Uri is used, since scoped
     * storage restricts direct file-path access. Earlier versions load from the path.
     */
    private void androidQViewSetImg(ShootPhotoView view, Uri uri, String path) {
        if (isAndroidQ) {
            //Android 10 使用图片uri加载
            view.setImageURI(uri);
        } else {
            //使用图片路径加载
            view.setImageBitmap(path);
        }
    }

    /**
     * 用户选择了照片以后，最终定位到照片的路径
     */
    private String getPhotoPath(@Nullable Intent data) {
        // Stays null when any step of the lookup throws; the exception is only printed.
        String photoPath = null;
        try {
            Uri selectedImage = data.getData();
            // Asks the content provider for the DATA column of the picked media row, which holds
            // its absolute file path.
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            // Only the first row is read, because a pick result refers to a single image.
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            photoPath = cursor.getString(columnIndex);
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return photoPath;
    }

    //用户选择授予权限的，响应方法。
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // The request code is passed straight on to the launcher, so the chosen slot survives the
        // permission dialog.
        if(requestCode == INSTALL_PERMISSION_CAMERA_REQUEST_CODE || requestCode == BUSINESS_PERMISSION_CAMERA_REQUEST_CODE){
            // An empty grantResults, which Android delivers when the request is interrupted, is
            // handled the same way as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //用户选择了同意给权限的，才打开相机。
                openCamera(requestCode);
            } else {
                //权限被拒绝后，提示用户并打开设置页
                createPermissionTipWindowAndShow();
            }
        }else if(requestCode == INSTALL_PERMISSION_PHOTO_REQUEST_CODE || requestCode == BUSINESS_PERMISSION_PHOTO_REQUEST_CODE){
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //用户选择了同意给权限的，才打开相册。
                openPhotoAlbum(requestCode);
            } else {
                //权限被拒绝后，提示用户并打开设置页
                createPermissionTipWindowAndShow();
            }
        }
    }

    //权限被拒绝后，弹出框提示用户并打开设置页
    private void createPermissionTipWindowAndShow() {
        // Builds a 275 x 281 dp popup from window_permission_tip that offers to close it or to
        // open this app's settings.
        View mView = LayoutInflater.from(this).inflate(R.layout.window_permission_tip, null, false);
        final PopupWindow mPopupWindow = new PopupWindow(mView, DisplayUtil.dip2px(this, 275), DisplayUtil.dip2px(this, 281));
        // A non-null background combined with outside-touchable lets taps outside the popup
        // dismiss it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true); // 设置PopupWindow可触摸
        mPopupWindow.setAnimationStyle(R.style.pop_animation);

        //设置背景色
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the activity to 40% alpha while the popup is open. The dismiss listener below
        // restores full alpha and clears the dim flag, so every way of closing the popup undoes
        // the dimming.
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mPopupWindow.setOnDismissListener(() -> {
            WindowManager.LayoutParams lp1 = getWindow().getAttributes();
            lp1.alpha = 1.0f;
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getWindow().setAttributes(lp1);
        });

        View iv_close = mView.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        View flOpenSetting = mView.findViewById(R.id.fl_open_setting);
        flOpenSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the settings page and then dismisses the popup, which also runs the
                // restore listener.
                JumpSettingUtil.toSelfSetting(RegisterInfoActivity.this);
                mPopupWindow.dismiss();
            }
        });
        View rootview = new View(this);
        // An unattached View serves as the parent, and the popup is centred with zero offsets.
        mPopupWindow.showAtLocation(rootview, Gravity.CENTER, 0, 0);
    }

    private void openCamera(int requestCode) {
        //创建拍照存储的图片文件
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Returns silently when no installed app can handle image capture.
        if (intent.resolveActivity(getPackageManager()) == null) {
            return;
        }
        File file = null;
        Uri photoUri = null;
        // On Android 10 and later the photo goes into a new MediaStore row, so mCameraImagePath is
        // not updated and only the Uri is used afterwards.
        if (isAndroidQ) {
            // 适配android 10
            photoUri = createImageUri();
        } else {
            try {
                file = FileUtils.createFile(this);
            } catch (IOException e) {
                LogUtils.e(LogUtils.getTrace(e));
            }

            // Without a file the camera has nowhere to write, so the launch is abandoned.
            if (file == null) {
                LogUtils.d("register info 610 file is null");
                return;
            }
            mCameraImagePath = file.getAbsolutePath();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //通过FileProvider创建一个content类型的Uri
                photoUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
            } else {
                photoUri = Uri.fromFile(file);
            }
        }
        mCameraUri = photoUri;
        // The insert in createImageUri can return null; in that case the camera is not launched.
        if (photoUri != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            // Lets the camera app read and write the target Uri it was given.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Inserts an empty image row and returns its Uri for the camera to fill. The row goes to
     * external media when storage is mounted and to internal media otherwise.
     */
    private Uri createImageUri() {
        String status = Environment.getExternalStorageState();
        //判断是否有SD卡,优先使用SD卡存储,当没有SD卡时使用手机存储
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new ContentValues());
        } else {
            return getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI,
                new ContentValues());
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the controller and then dismisses any open sample dialog, so its window does
        // not outlive the activity.
        mRegisterInfoCtol.destroy();
        if (commonDialog != null && commonDialog.isShowing()) {
            // 先关闭对话框
            commonDialog.dismiss();
            commonDialog = null;
        }
    }
}
