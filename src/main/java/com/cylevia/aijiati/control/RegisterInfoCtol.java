/*
 * Second registration step. The constructor reads the name and phone passed in the Intent and
 * wires both photo views to the Activity's camera and album requests. registerCompany validates
 * the company name and both photos, uploads them with addCompany and opens the completion page.
 * destroy detaches the views and cancels any upload still running.
 */
package com.cylevia.aijiati.control;

import android.content.Intent;
import android.os.Bundle;

import com.cylevia.aijiati.activity.RegisterCompleteActivity;
import com.cylevia.aijiati.activity.RegisterInfoActivity;
import com.cylevia.aijiati.databinding.ActivtyRegiesterInfoBinding;
import com.cylevia.aijiati.http.ApiException;
import com.cylevia.aijiati.http.HttpUtil;
import com.cylevia.aijiati.util.TextUtil;
import com.cylevia.aijiati.util.ToastUtil;
import com.cylevia.aijiati.widget.ShootPhotoView;

import java.io.File;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 注册第二步：公司名称与两张执照照片，提交后进入注册完成
 */
public class RegisterInfoCtol {

    private final ActivtyRegiesterInfoBinding mBinding;
    private final String mUserName;
    private final String mPhone;
    /**
     * Kept so destroy can cancel an upload still in flight.
     */
    private Disposable mDisposable;

    public RegisterInfoCtol(ActivtyRegiesterInfoBinding binding) {
        mBinding = binding;
        // act() must already be available from the binding, since the constructor uses it. Without
        // Intent extras, both name and phone stay null and are sent as null.
        Bundle extras = act().getIntent().getExtras();
        mUserName = extras == null ? null : extras.getString("input_name");
        mPhone = extras == null ? null : extras.getString("input_phone_num");
        // Each photo view gets its own pair of request codes, so the Activity can tell which view
        // a camera or album result belongs to.
        attach(mBinding.spvInstallLicense, RegisterInfoActivity.INSTALL_CAMERA_REQUEST_CODE,
                RegisterInfoActivity.INSTALL_PHOTO_REQUEST_CODE);
        attach(mBinding.spvBusinessLicense, RegisterInfoActivity.BUSINESS_CAMERA_REQUEST_CODE,
                RegisterInfoActivity.BUSINESS_PHOTO_REQUEST_CODE);
    }

    private RegisterInfoActivity act() {
        return mBinding.getAct();
    }

    /**
     * 照片框的拍照、相册按钮交给页面的相机与相册请求
     */
    private void attach(final ShootPhotoView view, final int cameraRequestCode, final int photoRequestCode) {
        // Gives the view the Activity, which detachActivity in destroy releases.
        view.attachActivity(act());
        view.setOnShootPhotoListener(new ShootPhotoView.OnShootPhotoListener() {
            @Override
            public void onShoot() {
                // Every choice closes the popup first.
                view.dismissPop();
                // Permission checks and the camera launch are left to the Activity with this
                // view's code.
                act().checkPermissionAndCamera(cameraRequestCode);
            }

            @Override
            public void onSelectPhoto() {
                view.dismissPop();
                act().checkPermissionAndPhoto(photoRequestCode);
            }

            @Override
            public void onCancel() {
                view.dismissPop();
            }
        });
    }

    /**
     * 提交注册：公司名称与两张照片都不能为空
     */
    public void registerCompany() {
        // Checked in order and stopped at the first gap: name, installation licence, then business
        // licence.
        String companyName = TextUtil.getTextViewContent(mBinding.etCompanyName);
        if (companyName.isEmpty()) {
            ToastUtil.showToast(act(), "请输入企业名称~");
            return;
        }
        if (!mBinding.spvInstallLicense.isHasImage()) {
            ToastUtil.showToast(act(), "请上传安装维修许可证~");
            return;
        }
        if (!mBinding.spvBusinessLicense.isHasImage()) {
            ToastUtil.showToast(act(), "请上传营业执照~");
            return;
        }
        // Paths are read only after both views have reported an image.
        File business = new File(mBinding.spvBusinessLicense.getImageFilePath());
        File maintenance = new File(mBinding.spvInstallLicense.getImageFilePath());
        // Disabled so a second tap cannot submit twice. Any failure turns it back on.
        mBinding.tvConfirm.setEnabled(false);
        // Business licence first, then installation licence: the argument order addCompany
        // expects.
        mDisposable = HttpUtil.getInstance().addCompany(business, maintenance, companyName, mUserName, mPhone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.isSuccess()) {
                        act().startActivity(new Intent(act(), RegisterCompleteActivity.class));
                        // Finishing keeps Back from returning to this form after a successful
                        // registration.
                        act().finish();
                    } else {
                        mBinding.tvConfirm.setEnabled(true);
                        ToastUtil.showToast(act(), result.getMsg());
                    }
                }, err -> {
                    mBinding.tvConfirm.setEnabled(true);
                    // ApiException shows its own message. Any other error shows a fixed retry
                    // text.
                    ToastUtil.showToast(act(), err instanceof ApiException
                            ? ((ApiException) err).getDisplayMessage() : "提交失败，请稍后再试~");
                });
    }

    public void destroy() {
        // Releases the Activity held by both photo views.
        mBinding.spvInstallLicense.detachActivity();
        mBinding.spvBusinessLicense.detachActivity();
        if (mDisposable != null) {
            // Disposing drops a result that would otherwise touch a finished Activity.
            mDisposable.dispose();
        }
    }
}
