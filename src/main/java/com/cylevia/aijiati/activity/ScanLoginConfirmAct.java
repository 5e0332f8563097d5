/*
 * Confirms a login started by scanning a code. The scanned url arrives as an Intent extra through
 * start, and tapping login posts the stored token and phone number to that url. Back and cancel
 * close the screen without sending anything.
 */
package com.cylevia.aijiati.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.cylevia.aijiati.R;
import com.cylevia.aijiati.base.BaseLoginActivity;
import com.cylevia.aijiati.databinding.ActScanLoginConfirmBinding;
import com.cylevia.aijiati.http.Retrofits;
import com.cylevia.aijiati.http.UriApi;
import com.cylevia.aijiati.http.Url;
import com.cylevia.aijiati.util.LogUtils;
import com.cylevia.aijiati.util.SPUtils;
import com.cylevia.aijiati.util.StringUtils;
import com.cylevia.aijiati.util.ToastUtil;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ScanLoginConfirmAct extends BaseLoginActivity {
    private ActScanLoginConfirmBinding mDataBinding;

    /**
     * Entry point; the url extra stored here is the one requestLogin reads back.
     */
    public static void start(Context context, String url) {
        Intent starter = new Intent(context, ScanLoginConfirmAct.class);
        starter.putExtra("url", url);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        renderLayout();
        renderView();
    }

    private void renderLayout() {
        mDataBinding = DataBindingUtil.setContentView(this, R.layout.act_scan_login_confirm);
    }

    private void renderView() {
        mDataBinding.tvLogin.setOnClickListener(view -> requestLogin());
        mDataBinding.flBack.setOnClickListener((v) -> finish());
        mDataBinding.tvCancel.setOnClickListener((v) -> finish());
    }

    private void requestLogin() {
        String key_token = SPUtils.get().getString("key_token");
        String key_phonenumber = SPUtils.get().getString("key_phonenumber");
        String url = getIntent().getStringExtra("url");

        // Nothing is sent and no message is shown unless a token and a phone number are stored and
        // the url is non-empty and accepted by Url.isBackendHost.
        if (TextUtils.isEmpty(key_token)
            || TextUtils.isEmpty(key_phonenumber)
            || StringUtils.isEmpty(url)
            || !Url.isBackendHost(url)) {
            return;
        }

        // A Retrofit instance is built with the scanned url as its base, and the call runs
        // asynchronously through enqueue.
        Retrofits.getInstance().buildRetrofit(url).createService(UriApi.class).
            sendDataToServer(key_token, key_token, key_phonenumber).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Any HTTP response, including an error status, closes the screen; only a failure
                // to get a response keeps it open and shows a toast.
                LogUtils.d("ScanCodeSuccess:" + response.toString());
                finish();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ToastUtil.showToast(ScanLoginConfirmAct.this, t.toString());
                LogUtils.d("ScanCodeErr:" + t.toString());
            }
        });
    }
}
