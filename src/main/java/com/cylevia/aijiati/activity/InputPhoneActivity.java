/*
 * Collects the user's phone number, checks it with CheckUtils.isMobileNO and hands it on to the
 * verification-code screen.
 */
package com.cylevia.aijiati.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.cylevia.aijiati.R;
import com.cylevia.aijiati.base.BaseLoginActivity;
import com.cylevia.aijiati.util.CheckUtils;

/**
 * 输入手机页面
 *
 */
public class InputPhoneActivity extends BaseLoginActivity implements View.OnClickListener {

    private EditText mEtInputPhone;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_phone);
        mEtInputPhone = findViewById(R.id.et_input_phone_num);
        findViewById(R.id.tv_next_step).setOnClickListener(this);
        findViewById(R.id.fl_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_next_step:

                String phoneNum = mEtInputPhone.getText().toString().trim();
                // An invalid number keeps the user here: the hint turns into the error text in the
                // error colour and the field is cleared so the hint shows.
                if (!CheckUtils.isMobileNO(phoneNum)) {
                    mEtInputPhone.setHint(R.string.tip_phone_num_err);
                    mEtInputPhone.setHintTextColor(getResources().getColor(R.color.colorError));
                    mEtInputPhone.setText(null);
                    return;
                }
                Intent intent = new Intent(this, InputCodeActivity.class);
                Bundle bundle = new Bundle();
                // The key must be InputCodeActivity.INPUT_PHONE_NUM, because that screen finishes
                // at once when it receives no extras.
                bundle.putString(InputCodeActivity.INPUT_PHONE_NUM, phoneNum);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.fl_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }
}
