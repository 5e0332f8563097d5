/*
 * Handles the verification-code step of login. It takes the phone number passed in by the
 * phone-entry screen and requests an SMS code for it. Once the user enters a six-digit code, it
 * checks the number and code with the server and routes on the result. getCode sends the SMS
 * request and, on success, runs a 60-second countdown that keeps the get-code button disabled.
 * checkPhoneNumAndCode validates the code locally, then sends the check and opens either the
 * company picker or the company login screen. Both requests are held as disposables and, with the
 * countdown, are released in onDestroy.
 */
package com.cylevia.aijiati.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cylevia.aijiati.App;
import com.cylevia.aijiati.R;
import com.cylevia.aijiati.base.BaseLoginActivity;
import com.cylevia.aijiati.event.LogCatEvent;
import com.cylevia.aijiati.http.ApiException;
import com.cylevia.aijiati.http.CustomException;
import com.cylevia.aijiati.http.HttpResult;
import com.cylevia.aijiati.http.HttpUtil;
import com.cylevia.aijiati.http.ResponseTransformer;
import com.cylevia.aijiati.model.CompanyInfo;
import com.cylevia.aijiati.util.DisplayUtil;
import com.cylevia.aijiati.util.EventUtils;
import com.cylevia.aijiati.util.LogUtils;
import com.cylevia.aijiati.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.List;

/**
 * 登录-验证码页面
 *
 */
public class InputCodeActivity extends BaseLoginActivity implements View.OnClickListener {

    private TextView mTvGetCode;

    private EditText mEtCode;

    /**
     * Extras key under which the caller must put the phone number; onCreate finishes at once if no
     * extras bundle arrives at all.
     */
    public static final String INPUT_PHONE_NUM = "input_phone_num";

    /**
     * Phone number read from the extras; it is used for both the SMS request and the code check,
     * and is forwarded to the next screen.
     */
    private String mPhoneNum;

    /**
     * mDisposable holds the SMS send request and mDisposable2 the code check; each is reassigned
     * on every new request.
     */
    private Disposable mDisposable, mDisposable2;

    private CheckBox mCheckboxProtocol;

    /**
     * Created only after the server accepts an SMS request, so it stays null until then.
     */
    private CountDownTimer mCountDownTimer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // Finishing before setContentView and returning keeps the rest of setup from running with
        // no phone number.
        if (bundle == null) {
            finish();
            return;
        }

        mPhoneNum = bundle.getString(INPUT_PHONE_NUM);
        setContentView(R.layout.activty_input_code);
        findViewById(R.id.tv_next_step).setOnClickListener(this);
        findViewById(R.id.fl_back).setOnClickListener(this);
        findViewById(R.id.tvCantGetCode).setOnClickListener(this);
        TextView protocolHint = findViewById(R.id.tv_protocol_hint);
        // The protocol text is an HTML string resource rendered as formatted text; tapping it
        // opens the agreement page.
        protocolHint.setText(Html.fromHtml(getResources().getString(R.string.msg_protocol_info)));
        protocolHint.setOnClickListener(this);

        mTvGetCode = findViewById(R.id.tv_get_code);
        mEtCode = findViewById(R.id.et_input_code);
        mCheckboxProtocol = findViewById(R.id.checkbox_protocol);
        mTvGetCode.setOnClickListener(this);
    }

    /**
     * Shows a 218 x 48 dp tip popup centred over the activity and dims the screen behind it. The
     * window alpha drops to 0.8 with FLAG_DIM_BEHIND set, and the dismiss listener restores alpha
     * 1 and clears the flag, so the two must stay paired or the screen stays dimmed. Focusable
     * plus outside-touchable with a transparent background lets a tap outside close the popup.
     */
    private void createTipWindowAndShow() {
        View view = LayoutInflater.from(this).inflate(R.layout.window_tip_create_account, null, false);
        PopupWindow window = new PopupWindow(view,
                DisplayUtil.dip2px(this, 218),
                DisplayUtil.dip2px(this, 48));
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(true);
        window.setFocusable(true);
        window.setTouchable(true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.8f;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setOnDismissListener(() -> {
            WindowManager.LayoutParams lp1 = this.getWindow().getAttributes();
            lp1.alpha = 1f;
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            this.getWindow().setAttributes(lp1);
        });
        window.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_code:
                getCode();
                break;
            case R.id.tv_next_step:
                checkPhoneNumAndCode();
                break;
            case R.id.fl_back:
                onBackPressed();
                break;
            case R.id.tv_protocol_hint:
                // Opens the service agreement page in the in-app web view, titled with the
                // protocol string.
                WebViewActivity.start(this,
                        getResources().getString(R.string.msg_aijiati_service_protocol),
                        "http://203.0.113.10/agreement.html");
                break;
            case R.id.tvCantGetCode:
                startActivity(new Intent(this, CantGetCodeActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Rejects the code locally unless it is exactly six characters after trimming; for example,
     * "12345" (5 characters) or a blank entry goes straight to inputCodeError with no request.
     * Otherwise it checks number and code with the login type, runs the call on the IO scheduler
     * and handles the result on the main thread.
     */
    private void checkPhoneNumAndCode() {
        String code = mEtCode.getText().toString().trim();
        if (TextUtils.isEmpty(code) || code.trim().length() != 6) {
            inputCodeError();
            return;
        }
        mDisposable2 = HttpUtil.getInstance()
                .checkout(mPhoneNum, code,
                        getResources().getString(R.string.checkout_phonenumber_type_login))
                .compose(ResponseTransformer.handleResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext -> {
                            CompanyInfo info = onNext.getData();
                            int companySize = info.getCompanySize();
                            List<CompanyInfo.ComapnyListBean> companyNames = info.getComapnyList();
                            // A positive companySize sends the company list to the company picker.
                            if (companySize > 0) {
                                doCompanySelect(companyNames);
                            } else {
                                // Otherwise the company login screen opens; with companySize 0 no
                                // company entry is read, so tmpInfo stays null.
                                boolean isFromInvite = isInvitation(companySize);
                                CompanyInfo.ComapnyListBean tmpInfo = null;
                                if (companySize != 0) {
                                    tmpInfo = info.getComapnyList().get(0);
                                }
                                CompanyLoginAct.start(this, isFromInvite, mPhoneNum, tmpInfo);
                            }
                        },
                        onErr -> {
                            if (onErr instanceof ApiException) {
                                ApiException exception = (ApiException) onErr;
                                // Server error codes choose the feedback. A logged-out account
                                // gets the server message, and a phone error or a company still
                                // under review gets the tip popup. A wrong or unknown code resets
                                // the input and also shows the message.
                                switch (exception.getCode()) {
                                    case CustomException.INPUT_CODE_USER_HAS_BEEN_LOGOUT:
                                        ToastUtil.showLongToast(this, exception.getDisplayMessage());
                                        break;
                                    case CustomException.INPUT_PHONE_NUM_ERROR:
                                    case CustomException.INPUT_CODE_NOT_COMPANY_AUDITTING:
                                        createTipWindowAndShow();
                                        break;
                                    case CustomException.INPUT_CODE_ERROR:
                                    case CustomException.INPUT_CODE_NOT_EXIST_ERROR:
                                        inputCodeError();
                                        ToastUtil.showLongToast(this, exception.getDisplayMessage());
                                        break;
                                }
                            }else {
                                // Errors that are not ApiExceptions are only posted as a log event
                                // carrying their stack trace under the app_throwable tag.
                                EventUtils.post(new LogCatEvent("inputCodeAct 180:" + LogUtils.getTrace(onErr), "app_throwable"));
                            }
                        });
    }

    /**
     * True only for a size of exactly 1.
     */
    private boolean isInvitation(int companySize) {
        return companySize == 1;
    }

    /**
     * Opens the company picker with the list and phone number, then closes both the phone screen
     * and this one so back does not return into the login steps. A null or empty list does
     * nothing. The cast requires the list object to be Serializable.
     */
    private void doCompanySelect(List<CompanyInfo.ComapnyListBean> companyNames) {
        if (companyNames == null || companyNames.size() == 0) {
            return;
        }
        Intent intent = new Intent(this, CompanySelectActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_company_names", (Serializable) companyNames);
        bundle.putString("key_phone_num", mPhoneNum);
        intent.putExtras(bundle);
        startActivity(intent);
        App.finishActivity(InputPhoneActivity.class);
        finish();
    }

    /**
     * Shows the wrong-code toast, swaps the hint for the error text in the error colour and clears
     * the field so that hint becomes visible.
     */
    private void inputCodeError() {
        ToastUtil.showShortToast(InputCodeActivity.this,
                getResources().getString(R.string.tip_wrong_verfiy_code));

        mEtCode.setHint(R.string.tip_code_err);
        mEtCode.setHintTextColor(getResources().getColor(R.color.colorError));
        mEtCode.setText(null);

    }

    /**
     * Requests an SMS code for mPhoneNum; the request runs on the IO scheduler and the result
     * arrives on the main thread.
     */
    private void getCode() {
        mDisposable = HttpUtil.getInstance().sendMessages(mPhoneNum)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<HttpResult>() {
                    @Override
                    public void accept(HttpResult o) throws Exception {

                        int code = o.getCode();

                        // Result codes 200 and 1 both count as success; any other code shows the
                        // server message if it has one, else the generic failure text.
                        if (code == 200 || code == 1) {
                            ToastUtil.showShortToast(InputCodeActivity.this,
                                    getResources().getString(R.string.tip_send_verfiy_code_successful));
                            // Counts down 60 000 ms in 1 000 ms steps. Each tick keeps the button
                            // unclickable and shows the whole seconds left by integer division, so
                            // 42 300 ms shows 42. onFinish restores the label, clickability and
                            // red style.
                            mCountDownTimer = new CountDownTimer(1000 * 60, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    mTvGetCode.setClickable(false);
                                    mTvGetCode.setText(millisUntilFinished / 1000 + " 秒后重新获取");
                                    mTvGetCode.setTextColor(getResources().getColor(R.color.colorWhite));
                                    mTvGetCode.setBackgroundResource(R.drawable.bg_get_code_disable);
                                }

                                @Override
                                public void onFinish() {
                                    mTvGetCode.setText(getResources().getString(R.string.msg_get_code));
                                    mTvGetCode.setClickable(true);
                                    mTvGetCode.setBackgroundResource(R.drawable.bg_get_code);
                                    mTvGetCode.setTextColor(getResources().getColor(R.color.colorDefaultRed));
                                }
                            };
                            mCountDownTimer.start();
                        } else {
                            String msg = o.getMsg();
                            if (!TextUtils.isEmpty(msg)) {
                                ToastUtil.showToast(InputCodeActivity.this, msg);
                            } else {
                                ToastUtil.showShortToast(InputCodeActivity.this,
                                        getResources().getString(R.string.tip_send_verfiy_code_fail));
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network or other failures show the throwable's own message as a toast.
                        ToastUtil.showShortToast(InputCodeActivity.this, throwable.getMessage());
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing pending requests and cancelling the countdown stop their callbacks from
        // touching views after the activity is gone.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }

        if (mDisposable2 != null && !mDisposable2.isDisposed()) {
            mDisposable2.dispose();
        }

        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }
}
