/*
 * Entrance screen with two actions: the back control behaves like the system back button, and the
 * next control opens MainActivity and finishes every activity that App tracks.
 */
package com.cylevia.aijiati.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.cylevia.aijiati.App;
import com.cylevia.aijiati.R;
import com.cylevia.aijiati.base.BaseLoginActivity;

public class EntranceActivity extends BaseLoginActivity implements View.OnClickListener {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entrance);

        findViewById(R.id.fl_back).setOnClickListener(this);
        findViewById(R.id.tv_next_step).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.fl_back) {
            onBackPressed();
        } else if (id == R.id.tv_next_step) {
            toHomeActivity();
        }
    }

    /**
     * Unlike the login path in CreateCompanyAct, this does not call finish() itself and depends on
     * App.finishAllActivity to close this screen.
     */
    private void toHomeActivity() {
        MainActivity.start(this);
        App.finishAllActivity();
    }
}
