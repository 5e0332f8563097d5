/*
 * A dialog at the bottom of the screen with take-photo, pick-photo and cancel options. Each choice
 * goes to one listener, and dismissing the dialog is left to that listener.
 */
package com.cylevia.aijiati.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.cylevia.aijiati.R;

/**
 * 底部弹出：拍照、相册、取消
 */
public class ShootPhotoDialog extends Dialog {

    /**
     * Must be set before the dialog is shown, because every handler calls it without a null check.
     */
    private OnShootPhotoListener mListener;

    public ShootPhotoDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setOnShootPhotoListener(OnShootPhotoListener listener) {
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_shoot_photo);
        Window window = getWindow();
        // Sits at the bottom of the screen at full width, with height that fits its content.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.tv_shoot).setOnClickListener(v -> mListener.onShoot());
        findViewById(R.id.tv_select_photo).setOnClickListener(v -> mListener.onSelectPhoto());
        // The cancel option only notifies the listener; it does not dismiss the dialog itself.
        findViewById(R.id.tv_cancel).setOnClickListener(v -> mListener.onCancel());
        // Cancelling with back or an outside tap also reports onCancel.
        setOnCancelListener(dialog -> mListener.onCancel());
    }

    public interface OnShootPhotoListener {
        void onShoot();

        void onSelectPhoto();

        void onCancel();
    }
}
