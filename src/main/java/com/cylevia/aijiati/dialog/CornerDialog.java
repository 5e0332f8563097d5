/*
 * Shows the fixed dialog_corner message with yes and no buttons, and it cannot be cancelled by
 * back or by an outside touch. The setters store button texts and listeners, and onCreate applies
 * them when the dialog is first shown.
 */
package com.cylevia.aijiati.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.cylevia.aijiati.R;

/**
 * 圆角提示框（隐私协议）：同意与拒绝两个按钮，点外面不消失
 */
public class CornerDialog extends Dialog {

    private String mYesText;
    private String mNoText;
    private onYesOnclickListener mYesOnclickListener;
    private onNoOnclickListener mNoOnclickListener;

    public CornerDialog(Context context) {
        super(context, R.style.Dialog);
    }

    /**
     * The text is read only in onCreate, so set it before the first show. The listener is read at
     * click time and may be swapped later.
     */
    public void setYesOnclickListener(String text, onYesOnclickListener listener) {
        mYesText = text;
        mYesOnclickListener = listener;
    }

    public void setNoOnclickListener(String text, onNoOnclickListener listener) {
        mNoText = text;
        mNoOnclickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_corner);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        ((TextView) findViewById(R.id.tv_message)).setMovementMethod(LinkMovementMethod.getInstance());
        TextView yes = findViewById(R.id.tv_yes);
        TextView no = findViewById(R.id.tv_no);
        if (mYesText != null) {
            yes.setText(mYesText);
        }
        if (mNoText != null) {
            no.setText(mNoText);
        }
        // The buttons never dismiss the dialog, and cancelling is disabled, so a listener must
        // call dismiss to close it. A null listener leaves the click without effect.
        yes.setOnClickListener(v -> {
            if (mYesOnclickListener != null) {
                mYesOnclickListener.onYesClick();
            }
        });
        no.setOnClickListener(v -> {
            if (mNoOnclickListener != null) {
                mNoOnclickListener.onNoClick();
            }
        });
    }

    public interface onYesOnclickListener {
        void onYesClick();
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }
}
