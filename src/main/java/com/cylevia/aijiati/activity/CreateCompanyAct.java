/*
 * Walks the user through creating a company in one reused input field: real name, company name,
 * then an 18-character ID number, after which a success panel replaces the form. The step field
 * drives both next() and onBack(), which rewrite the title, description, hint, button label and
 * length filter for the current step. After the step-3 checks, requestAddCompany posts the data
 * and, on success, keeps the returned company id and moves to step 4. The next call to next() logs
 * in with the phone and that id, saves the session through SPUtils, opens MainActivity and closes
 * all activities. doCompanySelect separately fetches the user's companies and opens
 * CompanySelectActivity.
 */
package com.cylevia.aijiati.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.reflect.TypeToken;
import com.cylevia.aijiati.App;
import com.cylevia.aijiati.R;
import com.cylevia.aijiati.base.BaseLoginActivity;
import com.cylevia.aijiati.databinding.ActCreateCompanyBinding;
import com.cylevia.aijiati.http.ApiException;
import com.cylevia.aijiati.http.HttpResult;
import com.cylevia.aijiati.http.HttpUtil;
import com.cylevia.aijiati.model.AddCompanyBean;
import com.cylevia.aijiati.model.CompanyInfo;
import com.cylevia.aijiati.model.LoginInfo;
import com.cylevia.aijiati.util.CardUtils;
import com.cylevia.aijiati.util.GsonUtil;
import com.cylevia.aijiati.util.LogUtils;
import com.cylevia.aijiati.util.SPUtils;
import com.cylevia.aijiati.util.StringUtils;
import com.cylevia.aijiati.util.TextUtil;
import com.cylevia.aijiati.util.ToastUtil;
import com.cylevia.aijiati.widget.dialog.MMLoading;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.List;

public class CreateCompanyAct extends BaseLoginActivity {

    //第1步输入用户名，第2步输入公司名，第3步输入身份证号码,第4步创建成功，
    private int step = 1;

    /**
     * mPhone stays null until next() reads the "phone" extra at step 3; the three input strings
     * keep their last accepted values even after onBack clears the field.
     */
    private String mPhone, inputUserNameSt = "", inputCompanyName = "", inputIdCode = "";
    private ActCreateCompanyBinding mDataBinding;
    private MMLoading mmLoading;
    /**
     * String form of the id returned by the add-company call; requestDoLogin turns it back into an
     * int with Integer.parseInt.
     */
    private String mCompanyID;

    //source 参数：从哪个Activity进入的
    public static void start(Context context, String phone, String source) {
        Intent starter = new Intent(context, CreateCompanyAct.class);
        starter.putExtra("phone", phone);
        starter.putExtra("source", source);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        renderLayout();
        initLoadingDialog();
    }

    private void renderLayout() {
        // setAct(this) gives the layout's binding expressions a reference to this activity and its
        // public methods.
        mDataBinding = DataBindingUtil.setContentView(this, R.layout.act_create_company);
        mDataBinding.setAct(this);
        addMarginTopEqualStatusBarHeight(mDataBinding.titleLayout);
    }

    private void initLoadingDialog() {
        // Dismisses any earlier dialog before it is replaced, so a repeated call does not leave an
        // orphaned dialog on screen.
        if (mmLoading != null) {
            mmLoading.dismiss();
        }
        // Not cancelable by back or outside touch, so it stays up until a response or error
        // callback dismisses it.
        mmLoading = new MMLoading.Builder(mContext)
                .setMessage(mContext.getString(R.string.tip_wait))
                .setCancelable(false)
                .setCancelOutside(false)
                .create();
    }

    //按步骤退回上级页面
    public void onBack() {
        // At step 4 or later none of the branches match, so the user cannot go back from the
        // success panel or a pending login.
        if (step == 1) {
            finish();
        } else if (step == 2) {
            step = 1;
            // Going back clears what was typed; the value stored by next() is replaced the next
            // time that step is confirmed.
            mDataBinding.etInput.setText("");
            mDataBinding.title.setText("请输入您的真实姓名");
            mDataBinding.des.setText("为确保您顺利创建企业，请使用您的真实姓名");
            mDataBinding.etInput.setHint("请输入真实姓名");
            mDataBinding.txNext.setText("下一步");

        } else if (step == 3) {
            step = 2;
            mDataBinding.etInput.setText("");
            mDataBinding.title.setText("请输入您的企业名称");
            mDataBinding.des.setText("请准确输入您即将创建的企业名称");
            mDataBinding.etInput.setHint("请输入企业名称");
            mDataBinding.txNext.setText("下一步");
            //修改长度过滤
            mDataBinding.etInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        }
    }


    /**
     * 查询用户已加入的公司
     */
    public void doCompanySelect() {
        // mPhone is first assigned in next() at step 3, so before that this method returns without
        // any request.
        if (StringUtils.isEmpty(mPhone))
            return;
        HttpUtil.getInstance()
                .getComapnyList(mPhone)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<HttpResult>() {
                    @Override
                    public void accept(HttpResult result) throws Exception {
                        // Serialises the untyped data back to JSON and parses it as a typed list,
                        // turning Gson's generic maps into ComapnyListBean objects.
                        List<CompanyInfo.ComapnyListBean> companyNames = GsonUtil.fromJson(GsonUtil.toJson(result.getData()), new TypeToken<List<CompanyInfo.ComapnyListBean>>() {
                        }.getType());
                        Intent intent = new Intent(mContext, CompanySelectActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("key_company_names", (Serializable) companyNames);
                        bundle.putString("key_phone_num", mPhone);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Only ApiException errors reach the user as a toast; any other failure is
                        // only logged.
                        if (throwable instanceof ApiException) {
                            ApiException apiException = (ApiException) throwable;
                            ToastUtil.showToast(mContext, apiException.getDisplayMessage());
                        } else {
                            LogUtils.e("未知错误");
                        }
                    }
                });

    }

    public void next() {
        switch (step) {
            case 1:
                // An empty name keeps step at 1 and shows a toast.
                inputUserNameSt = TextUtil.getTextViewContent(mDataBinding.etInput);
                if (StringUtils.isEmpty(inputUserNameSt)) {
                    ToastUtil.showToast(mContext, "请输入真实姓名~");
                    return;
                }
                // Clears the field so the company name starts empty, and caps it at 30 characters.
                mDataBinding.etInput.setText(null);
                mDataBinding.title.setText("请输入您的企业名称");
                mDataBinding.des.setText("请准确输入您即将创建的企业名称");
                mDataBinding.etInput.setHint("请输入企业名称");
                //修改长度过滤
                mDataBinding.etInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});

                mDataBinding.txNext.setText("下一步");
                step++;
                break;
            case 2:
                inputCompanyName = TextUtil.getTextViewContent(mDataBinding.etInput);
                if (StringUtils.isEmpty(inputCompanyName)) {
                    ToastUtil.showToast(mContext, "请输入企业名称~");
                    return;
                }
                mDataBinding.etInput.setText(null);
                mDataBinding.title.setText("实名认证");
                mDataBinding.des.setText("为响应国家政策，请您先进行实名认证");
                mDataBinding.etInput.setHint("请输入身份证号");
                //修改长度过滤
                mDataBinding.etInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
                mDataBinding.txNext.setText("立即创建");
                step++;
                break;
            case 3:
                inputIdCode = TextUtil.getTextViewContent(mDataBinding.etInput);
                if (StringUtils.isEmpty(inputIdCode)) {
                    ToastUtil.showToast(mContext, "请输入身份证号~");
                    return;
                }
                // The phone extra passed to start() is read here, right before the request that
                // needs it.
                mPhone = getIntent().getStringExtra("phone");
                // step is not advanced here; only a successful response moves it to 4, so a
                // rejected or failed request leaves the user on step 3 to try again.
                requestAddCompany(inputCompanyName, inputUserNameSt, mPhone, inputIdCode);
                break;
            // step moves past 4 while the login request is in flight, so later taps fall through
            // to default; a refused or failed login sets it back to 4 so the user can try again.
            case 4: //登录操作+1
                // Uses mPhone from step 3 and mCompanyID from the add-company response; step
                // becomes 5 right after the call.
                requestDoLogin(mPhone, mCompanyID, "Android", inputCompanyName);
                step++;
                break;
            default:
                break;
        }
    }

    private void requestAddCompany(final String company, String userName, String phone, String idCode) {
        // Any empty value stops here with one shared toast, before the length and content checks.
        if (StringUtils.isEmpty(phone)
                || StringUtils.isEmpty(company)
                || StringUtils.isEmpty(userName)
                || StringUtils.isEmpty(idCode)) {
            ToastUtil.showToast(mContext, "请检查是否如实填写姓名哦~");
            return;
        }
        // The step-2 filter caps input at 30 characters, so a name that fills the field passes.
        if (company.length() > 30) {
            ToastUtil.showToast(mContext, "公司名称长度超出限制，请重新填写~");
            return;
        }
        // The ID must be exactly 18 characters; 17 or 19 fail here before CardUtils.isCard
        // examines the content.
        if (idCode.length() != 18) {
            ToastUtil.showToast(mContext, "身份证长度不符合规则，请重新填写~");
            return;
        }
        if (!CardUtils.isCard(idCode)) {
            ToastUtil.showToast(mContext, "身份证不合法，请重新填写~");
            return;
        }
        // The dialog is shown only after every local check has passed.
        mmLoading.show();

        //添加公司
        HttpUtil.getInstance()
                .newAddCompany(company, userName, phone, idCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<HttpResult>() {
                               @Override
                               public void accept(HttpResult result) throws Exception {
                                   // Only code 200 counts as success; any other code shows the
                                   // server message and leaves the form on step 3.
                                   if (result.getCode() == 200) {
                                       mDataBinding.llInputInfo.setVisibility(View.GONE);
                                       mDataBinding.layoutCreateCompanySuccess.llCreateSuccess.setVisibility(View.VISIBLE);

                                       String source = getIntent().getStringExtra("source");
                                       // The company-list link is visible only when the activity
                                       // was started with source "company_select".
                                       mDataBinding.layoutCreateCompanySuccess.tvFindAllCompany.setVisibility(source.equals("company_select") ? View.VISIBLE : View.GONE);
                                       mDataBinding.layoutCreateCompanySuccess.tvCompanyName.setText(company);
                                       AddCompanyBean addCompanyBean = GsonUtil.fromJson(GsonUtil.toJson(result.getData()), new TypeToken<AddCompanyBean>() {
                                       }.getType());
                                       // Appending "" converts the numeric id to text; an id of 42
                                       // becomes "42" and is parsed back to 42 at login.
                                       mCompanyID = addCompanyBean.getCompanyID() + "";
                                       // Moves step from 3 to 4, so the next call to next()
                                       // performs the login.
                                       step++;
                                   } else {
                                       ToastUtil.showShortToast(mContext, result.getMsg());
                                   }
                                   // The dialog is dismissed on both the success and the failure
                                   // response, and in the error callback below, unless onDestroy
                                   // has already dismissed and cleared it.
                                   if (mmLoading != null) mmLoading.dismiss();
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   if (mmLoading != null) mmLoading.dismiss();
                                   ToastUtil.showShortToast(mContext, throwable.getMessage());
                               }
                           }

                );
    }


    private void requestDoLogin(final String phone, final String cid, String platform, final String company) {
        // Returns without a request or a toast when any value is empty.
        if (StringUtils.isEmpty(phone) || StringUtils.isEmpty(cid) || StringUtils.isEmpty(company))
            return;
        //login
        HttpUtil.getInstance()
                .login(phone, Integer.parseInt(cid), platform)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<HttpResult<LoginInfo>>() {
                               @Override
                               public void accept(HttpResult<LoginInfo> result) throws Exception {
                                   if (result.getCode() == 200) {
                                       LoginInfo info = result.getData();
                                       // Registers the phone number as the push alias, using 1 as
                                       // the sequence argument.
                                       JPushInterface.setAlias(mContext, 1, phone);
                                       String token = info.token;
                                       String phonenumber = info.phone;
                                       // Stores the token, phone, company name and company id
                                       // under these keys as the logged-in session.
                                       SPUtils.get().put("key_token", token);
                                       SPUtils.get().put("key_phonenumber", phonenumber);
                                       SPUtils.get().put("key_company_name", company);
                                       SPUtils.get().put("key_company_id", cid);

                                       // MainActivity is started before App.finishAllActivity and
                                       // finish() close the activity stack, including this screen.
                                       MainActivity.start(mContext);
                                       App.finishAllActivity();
                                       finish();
                                   } else {
                                       step = 4;
                                       ToastUtil.showShortToast(mContext, result.getMsg());
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   step = 4;
                                   ToastUtil.showShortToast(mContext, throwable.getMessage());
                               }
                           }

                );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a dialog that is showing is dismissed and cleared; otherwise the reference is kept.
        if (mmLoading != null && mmLoading.isShowing()) {
            mmLoading.dismiss();
            mmLoading = null;
        }
    }

}
