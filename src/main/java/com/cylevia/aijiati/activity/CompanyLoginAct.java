/*
 * Shows the company screen in one of two modes chosen by the invitation extra: an invitation panel
 * that names the company and user, or a panel for users without a company. The data-bound layout
 * calls the public methods to quit the company, create a new one, or exit the app. The back key is
 * swallowed, so the user must pick one of these actions to leave.
 */
package com.cylevia.aijiati.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.cylevia.aijiati.App;
import com.cylevia.aijiati.R;
import com.cylevia.aijiati.base.BaseLoginActivity;
import com.cylevia.aijiati.databinding.ActCompanyLoginBinding;
import com.cylevia.aijiati.http.Api;
import com.cylevia.aijiati.http.ApiException;
import com.cylevia.aijiati.http.HttpResult;
import com.cylevia.aijiati.model.CompanyInfo;
import com.cylevia.aijiati.util.LogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class CompanyLoginAct extends BaseLoginActivity
{

    private ActCompanyLoginBinding mBinding;
    /**
     * Company id taken from the invitation bean; it stays 0 when no invitation was passed.
     */
    private int mId;
    private String mPhone;

    /**
     * Packs the three extras that renderView reads; companyInfoList must be non-null when
     * invitation is true, because renderView reads its fields without a check.
     */
    public static void start(Context context, boolean invitation, String phone,
        CompanyInfo.ComapnyListBean companyInfoList)
    {
        Intent intent = new Intent(context, CompanyLoginAct.class);
        intent.putExtra("invitation", invitation);
        intent.putExtra("companyInfoList", companyInfoList);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be bound first, because renderView reads its views through mBinding.
        renderLayout();
        renderView();
    }

    private void renderLayout()
    {
        mBinding = DataBindingUtil.setContentView(this, R.layout.act_company_login);
        // Gives the layout's binding expressions this activity, so they can call outCompany,
        // createCompany and createCancel.
        mBinding.setAct(this);
    }

    private void renderView()
    {
        boolean isInvitation = getIntent().getBooleanExtra("invitation", false);
        mPhone = getIntent().getStringExtra("phone");
        // The two panels are mutually exclusive, so exactly one of them is visible.
        mBinding.rlInvitationT.setVisibility(isInvitation ? View.VISIBLE : View.GONE);
        mBinding.llInvitationF.setVisibility(isInvitation ? View.GONE : View.VISIBLE);

        if (isInvitation)
        {
            CompanyInfo.ComapnyListBean bean =
                (CompanyInfo.ComapnyListBean)getIntent().getSerializableExtra("companyInfoList");
            String company = bean.getCompanyName();
            String name = bean.getUserName();
            mId = bean.getId();
            mBinding.tvCompanyName.setText(company);
            mBinding.tvUserName.setText("欢迎" + name + "加入企业");
        }

    }

    /**
     * Builds a confirmation dialog from the shared dialog_enter_company layout, relabelling its
     * title, description and both buttons for quitting.
     */
    public void outCompany()
    {
        //退出企业

        Dialog dialog = new Dialog(this, R.style.Dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_enter_company, null);
        TextView tvCompanyName = view.findViewById(R.id.tv_company_name);
        TextView tvDes = view.findViewById(R.id.tv_des);
        TextView tvNo = view.findViewById(R.id.tv_no);
        TextView tvYes = view.findViewById(R.id.tv_yes);
        tvCompanyName.setText("是否需要退出企业？");
        tvDes.setText("退出后将无法进入企业，重新进入企业需联系管理员，请勿轻易退出。");
        tvNo.setText("取消");
        tvYes.setText("退出");
        view.findViewById(R.id.tv_no).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_yes).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                // Sends the phone and company id from the intent on the io scheduler and handles
                // the result on the main thread; a success leaves the screen unchanged, and errors
                // that are not ApiException are logged.
                Api.getDefault().quitCompany(mPhone, mId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<HttpResult>()
                    {
                        @Override
                        public void accept(HttpResult result) throws Exception
                        {}
                    }, err -> {
                        if (err instanceof ApiException)
                        {
                            ((ApiException)err).getCode();
                        }
                        else
                        {
                            LogUtils.e("未知错误");
                        }
                    });

            }
        });

        // Wrap-content size and centre gravity keep the dialog at its content size in the middle
        // of the screen.
        WindowManager.LayoutParams lp =
            new WindowManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        dialog.addContentView(view, lp);
        dialog.show();
    }

    /**
     * Passes an empty third argument, whereas CompanySelectActivity passes "company_select".
     */
    public void createCompany()
    {
        //新企业

        CreateCompanyAct.start(this, mPhone, "");
    }

    /**
     * Cancelling here exits the whole app through App.appExit rather than returning to an earlier
     * screen.
     */
    public void createCancel()
    {
        //取消企业

        App.appExit();
    }

    /**
     * Consumes the back key so it cannot dismiss this screen; other keys return false without
     * calling super.onKeyDown, so their default handling is skipped.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            return true;
        }
        return false;
    }

    public void addCompany()
    {

    }
}
