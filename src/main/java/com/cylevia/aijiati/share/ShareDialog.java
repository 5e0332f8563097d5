/*
 * Bottom sheet whose two share taps call the listener but leave the dialog open; only cancel
 * dismisses it.
 */
package com.cylevia.aijiati.share;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.cylevia.aijiati.R;

/**
 * 底部分享框：微信、QQ、取消
 */
public class ShareDialog extends Dialog {

    private OnShareListener mListener;

    public ShareDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Must be set before a share button is tapped, because the click handlers call mListener
     * without a null check.
     */
    public void setOnShareListener(OnShareListener listener) {
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        Window window = getWindow();
        // Applied after setContentView, these pin the sheet to the bottom edge at full screen
        // width and content height.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.tv_share_wechat).setOnClickListener(v -> mListener.shareWechat());
        findViewById(R.id.tv_share_qq).setOnClickListener(v -> mListener.shareQQ());
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }

    public interface OnShareListener {
        void shareWechat();

        void shareQQ();
    }
}
