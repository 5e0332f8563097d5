/*
 * First registration step, driven by the Activity's binding. requestCode validates the phone, asks
 * the server to send a code and starts a 60-second countdown on the button. requestCheckCode
 * validates name, phone, code and the protocol checkbox, checks the code with the server, stops
 * the countdown and hands the inputs to RegisterActivity.doRegisterInfo. Errors from both calls go
 * through showError.
 */
package com.cylevia.aijiati.control;

import android.os.CountDownTimer;

import com.cylevia.aijiati.R;
import com.cylevia.aijiati.activity.RegisterActivity;
import com.cylevia.aijiati.databinding.ActivityRegiesterBinding;
import com.cylevia.aijiati.http.ApiException;
import com.cylevia.aijiati.http.HttpUtil;
import com.cylevia.aijiati.http.ResponseTransformer;
import com.cylevia.aijiati.model.CompanyInfo;
import com.cylevia.aijiati.util.CheckUtils;
import com.cylevia.aijiati.util.TextUtil;
import com.cylevia.aijiati.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 注册第一步：发送验证码（60 秒倒计时），校验验证码后进入填写公司信息
 */
public class RegisterCtol {

    /**
     * Sixty seconds, with onTick called once per second.
     */
    private static final long COUNT_DOWN_MILLIS = 60 * 1000L;

    private final ActivityRegiesterBinding mBinding;
    private CountDownTimer mCountDownTimer;

    public RegisterCtol(ActivityRegiesterBinding binding) {
        mBinding = binding;
    }

    /**
     * Reads the Activity from the binding, so the binding's act variable must be set before any
     * method here runs.
     */
    private RegisterActivity act() {
        return mBinding.getAct();
    }

    /**
     * 获取验证码
     */
    public void requestCode() {
        String phone = TextUtil.getTextViewContent(mBinding.etPhone);
        // Nothing is sent for an invalid number. A toast explains the problem instead.
        if (!CheckUtils.isMobileNO(phone)) {
            ToastUtil.showToast(act(), act().getString(R.string.tip_phone_num_err));
            return;
        }
        // The button stays disabled during the request so the code cannot be sent twice. It comes
        // back on failure or when the countdown ends.
        mBinding.tvGetCode.setEnabled(false);
        HttpUtil.getInstance().sendMessages(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.isSuccess()) {
                        startCountDown();
                    } else {
                        mBinding.tvGetCode.setEnabled(true);
                        // A failed result is wrapped in an ApiException, so server refusals show
                        // the same message path as thrown errors.
                        showError(new ApiException(result.getCode(), result.getMsg()));
                    }
                }, err -> {
                    mBinding.tvGetCode.setEnabled(true);
                    showError(err);
                });
    }

    private void startCountDown() {
        mCountDownTimer = new CountDownTimer(COUNT_DOWN_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up to whole seconds. Example: 59,400 ms left gives (59400+999)/1000 = 60,
                // shown as "60s". 1 ms left shows "1s".
                mBinding.tvGetCode.setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // Turns the button back on and restores its label once the full minute has passed.
                mBinding.tvGetCode.setEnabled(true);
                mBinding.tvGetCode.setText(R.string.get_verify_code);
            }
        }.start();
    }

    /**
     * 下一步：校验姓名、手机号、验证码与协议
     */
    public void requestCheckCode() {
        final String name = TextUtil.getTextViewContent(mBinding.etName);
        final String phone = TextUtil.getTextViewContent(mBinding.etPhone);
        final String code = TextUtil.getTextViewContent(mBinding.etCode);
        // Checks run in order and stop at the first failure, so only one toast is shown.
        if (name.isEmpty()) {
            ToastUtil.showToast(act(), "请输入真实姓名~");
            return;
        }
        if (!CheckUtils.isMobileNO(phone)) {
            ToastUtil.showToast(act(), act().getString(R.string.tip_phone_num_err));
            return;
        }
        // The code must be exactly six characters long.
        if (code.length() != 6) {
            ToastUtil.showToast(act(), act().getString(R.string.tip_code_err));
            return;
        }
        if (!mBinding.checkboxProtocol.isChecked()) {
            ToastUtil.showToast(act(), "请同意并勾选《示例服务协议》");
            return;
        }
        // The request type comes from a string resource that marks this check as part of
        // registration. The returned CompanyInfo is not used. Success alone moves the flow on.
        HttpUtil.getInstance()
                .checkout(phone, code, act().getString(R.string.checkout_phonenumber_type_register))
                .compose(ResponseTransformer.<CompanyInfo>handleResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // mCountDownTimer is null when no code was sent on this screen, hence the
                    // check.
                    if (mCountDownTimer != null) {
                        mCountDownTimer.cancel();
                    }
                    // Passes the validated inputs to the Activity, which starts the second step.
                    act().doRegisterInfo(name, phone, code);
                }, this::showError);
    }

    private void showError(Throwable err) {
        // ApiException carries a message meant for display. Any other error gets the generic
        // err_msg text.
        if (err instanceof ApiException) {
            ToastUtil.showToast(act(), ((ApiException) err).getDisplayMessage());
        } else {
            ToastUtil.showToast(act(), act().getString(R.string.err_msg));
        }
    }
}
