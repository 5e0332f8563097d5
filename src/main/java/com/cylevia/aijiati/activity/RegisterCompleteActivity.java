/*
 * Final registration screen: both the enter button and the on-screen back button start
 * FunctionActivity, while the system back key keeps its default behaviour.
 */
package com.cylevia.aijiati.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.cylevia.aijiati.R;
import com.cylevia.aijiati.base.BaseLoginActivity;

public class RegisterCompleteActivity extends BaseLoginActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_register);


        // Neither click handler finishes this activity, so it stays in the back stack beneath
        // FunctionActivity.
        findViewById(R.id.tv_enter_official).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RegisterCompleteActivity.this, FunctionActivity.class));

            }
        });

        findViewById(R.id.fl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RegisterCompleteActivity.this, FunctionActivity.class));
            }
        });
    }

    /**
     * Delegates to the default, so system back closes this screen instead of opening
     * FunctionActivity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
