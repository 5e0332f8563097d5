/*
 * Registration screen built on data binding. The layout gets this activity as its act variable,
 * and nextStep and getPhoneCode forward to a RegisterCtol built on the same binding.
 * doRegisterInfo moves to the details screen with name, phone number and code stored under
 * input_name, input_phone_num and input_code.
 */
package com.cylevia.aijiati.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.cylevia.aijiati.R;
import com.cylevia.aijiati.base.BaseLoginActivity;
import com.cylevia.aijiati.control.RegisterCtol;
import com.cylevia.aijiati.databinding.ActivityRegiesterBinding;

public class RegisterActivity extends BaseLoginActivity {

    private ActivityRegiesterBinding mBinding;

    private RegisterCtol mRegisteCtol;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_regiester);
        // Exposes this activity to the layout as act; doRegisterInfo later reads it back through
        // mBinding.getAct().
        mBinding.setAct(this);
        mRegisteCtol = new RegisterCtol(mBinding);

        findViewById(R.id.fl_back).setOnClickListener(view -> onBackPressed());
    }

    public void nextStep() {
        mRegisteCtol.requestCheckCode();
    }

    public void getPhoneCode() {
        mRegisteCtol.requestCode();
    }

    public void doCantGetCodeAct() {
        startActivity(new Intent(this, CantGetCodeActivity.class));
    }

    public void doProtocol() {
        WebViewActivity.start(this,
                getResources().getString(R.string.msg_aijiati_service_protocol),
                "http://203.0.113.10/agreement.html");
    }

    /**
     * The phone key uses the same value as InputCodeActivity.INPUT_PHONE_NUM.
     */
    public void doRegisterInfo(String userName, String phoneNum, String code) {
        Intent intent = new Intent(mBinding.getAct(), RegisterInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("input_name", userName);
        bundle.putString("input_phone_num", phoneNum);
        bundle.putString("input_code", code);
        intent.putExtras(bundle);
        mBinding.getAct().startActivity(intent);
    }

}
