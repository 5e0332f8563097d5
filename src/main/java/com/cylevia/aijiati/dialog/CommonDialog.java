/*
 * Shows a dialog with a title, an image and a close control. Because the constructor is private,
 * dialogs come only from Builder. Builder collects the cancel options, and create inflates
 * dialog_common, fills it and applies those options.
 */
package com.cylevia.aijiati.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylevia.aijiati.R;

/**
 * 示例图片对话框：标题、图片与关闭按钮
 */
public class CommonDialog extends Dialog {

    private CommonDialog(Context context) {
        super(context, R.style.Dialog);
    }

    public static class Builder {
        private final Context mContext;
        /**
         * Both flags default to false. Unless the setters are called, the dialog ignores back
         * presses and outside touches and closes only from tv_close.
         */
        private boolean mCancelable;
        private boolean mCancelOutside;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public Builder setCancelOutside(boolean cancelOutside) {
            mCancelOutside = cancelOutside;
            return this;
        }

        public CommonDialog create(int imageResource, String title) {
            // Each call makes a new dialog, so one Builder can produce several with the same
            // options.
            final CommonDialog dialog = new CommonDialog(mContext);
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_common, null);
            ((TextView) view.findViewById(R.id.tv_title)).setText(title);
            ((ImageView) view.findViewById(R.id.iv_sample)).setImageResource(imageResource);
            view.findViewById(R.id.tv_close).setOnClickListener(v -> dialog.dismiss());
            dialog.setContentView(view);
            dialog.setCancelable(mCancelable);
            dialog.setCanceledOnTouchOutside(mCancelOutside);
            return dialog;
        }
    }
}
