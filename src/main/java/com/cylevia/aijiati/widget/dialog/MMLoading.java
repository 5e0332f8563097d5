/*
 * A loading dialog that can only be made through its Builder. The Builder inflates the loading
 * layout, replaces the message text if one was given, and applies the two cancel settings.
 */
package com.cylevia.aijiati.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cylevia.aijiati.R;

/**
 * 加载中对话框
 */
public class MMLoading extends Dialog {

    /**
     * Private, so every instance comes from the Builder with the Dialog style applied.
     */
    private MMLoading(Context context) {
        super(context, R.style.Dialog);
    }

    public static class Builder {
        private final Context mContext;
        private String mMessage;
        /**
         * Both default to true, so back and an outside tap each close the dialog unless turned
         * off.
         */
        private boolean mCancelable = true;
        private boolean mCancelOutside = true;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setMessage(String message) {
            mMessage = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public Builder setCancelOutside(boolean cancelOutside) {
            mCancelOutside = cancelOutside;
            return this;
        }

        public MMLoading create() {
            MMLoading loading = new MMLoading(mContext);
            // Inflated without a parent, so the root's layout params from XML are not applied.
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_loading, null);
            TextView message = view.findViewById(R.id.tv_loading_msg);
            // When no message was set, the layout's own text stays.
            if (mMessage != null) {
                message.setText(mMessage);
            }
            loading.setContentView(view);
            loading.setCancelable(mCancelable);
            loading.setCanceledOnTouchOutside(mCancelOutside);
            return loading;
        }
    }
}
