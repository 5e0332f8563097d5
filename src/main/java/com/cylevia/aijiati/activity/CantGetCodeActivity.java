/*
 * Shows a static help screen for users who cannot receive a verification code: the base class
 * builds the layout named in initStatusLayout, initViews wires the back button, and initData fills
 * in the help text.
 */
package com.cylevia.aijiati.activity;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.cylevia.aijiati.R;
import com.cylevia.aijiati.base.BaseActivity;
import com.cylevia.aijiati.base.BasePresenter;
import com.cylevia.aijiati.widget.ycstatelib.StateLayoutManager;

public class CantGetCodeActivity extends BaseActivity {
    private TextView tvContent;
    @Override
    protected void initStatusLayout() {
        this.mStateLayoutManager =
                StateLayoutManager.newBuilder(this)
                        .contentView(R.layout.activity_cant_get_code)
                        .build();
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is created, since this screen sends no requests.
        return null;
    }

    @Override
    protected void initViews() {
        tvContent = findViewById(R.id.tvContent);
        findViewById(R.id.fl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // The string resource goes through Html.fromHtml so any HTML tags in it show as styling
        // rather than raw text.
        tvContent.setText(Html.fromHtml(getResources().getString(R.string.cannot_get_verify_code_items)));
    }
}
