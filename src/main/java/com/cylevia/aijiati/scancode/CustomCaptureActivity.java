/*
 * Scanner screen built on zxing's CaptureManager, which starts decoding in onCreate and needs
 * every lifecycle call forwarded to it. Three intent extras shape it: key_findDevice shows the
 * find button and is saved under key_app_find_device, key_nocopy hides the copy button, and
 * key_from is copied into the copy event. Each button posts a MessageEvent with one field set
 * (from, find or back) through EventUtils and then closes the screen.
 */
package com.cylevia.aijiati.scancode;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.cylevia.aijiati.R;
import com.cylevia.aijiati.event.MessageEvent;
import com.cylevia.aijiati.util.EventUtils;
import com.cylevia.aijiati.util.SPUtils;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

/**
 * 扫一扫：扫到的码由 zxing 交回打开它的页面；返回、复制、查找设备三个按钮通过 MessageEvent 通知首页
 */
public class CustomCaptureActivity extends Activity {

    private CaptureManager mCaptureManager;
    private DecoratedBarcodeView mBarcodeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_capture);
        mBarcodeView = findViewById(R.id.zxing_barcode_scanner);
        mCaptureManager = new CaptureManager(this, mBarcodeView);
        mCaptureManager.initializeFromIntent(getIntent(), savedInstanceState);
        mCaptureManager.decode();

        // 是否处于搜索设备状态，首页据此处理扫码结果
        final boolean findDevice = "1".equals(getIntent().getStringExtra("key_findDevice"));
        // Written on every open, so a scan started without the flag resets the stored value to "0"
        // instead of leaving an earlier "1".
        SPUtils.get().put("key_app_find_device", findDevice ? "1" : "0");

        findViewById(R.id.iv_scan_back).setOnClickListener(v -> back());
        View copy = findViewById(R.id.tv_scan_copy);
        copy.setVisibility("1".equals(getIntent().getStringExtra("key_nocopy")) ? View.GONE : View.VISIBLE);
        copy.setOnClickListener(v -> {
            MessageEvent event = new MessageEvent();
            // Only from is set on this event; when key_from is absent it is null.
            event.from = getIntent().getStringExtra("key_from");
            EventUtils.post(event);
            finish();
        });
        View find = findViewById(R.id.tv_scan_find);
        find.setVisibility(findDevice ? View.VISIBLE : View.GONE);
        find.setOnClickListener(v -> {
            MessageEvent event = new MessageEvent();
            event.find = "find";
            EventUtils.post(event);
            finish();
        });
    }

    private void back() {
        MessageEvent event = new MessageEvent();
        event.back = "back";
        EventUtils.post(event);
        finish();
    }

    @Override
    public void onBackPressed() {
        // System back takes the same path as the back icon, so the home page receives the back
        // event either way.
        back();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mCaptureManager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mCaptureManager.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCaptureManager.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mCaptureManager.onSaveInstanceState(outState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The barcode view gets each key first; keys it does not consume fall through to the
        // normal Activity handling.
        return mBarcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }
}
