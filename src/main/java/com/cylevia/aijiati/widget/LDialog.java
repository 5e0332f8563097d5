/*
 * A Dialog with no title bar whose content is an inflated layout, set up through chained setters
 * that return the dialog. Sizes and offsets are given in dp and written into the window's layout
 * params. The background is one GradientDrawable on the content view, so its colour and corner
 * radius can still change after construction. The text, colour, visibility and click helpers look
 * views up by id in the content view, so each id must exist in that layout.
 */
package com.cylevia.aijiati.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * 以布局为内容的对话框，链式设置大小、背景、位置、文字与点击
 */
public class LDialog extends Dialog {

    private final View mContentView;
    private final GradientDrawable mBackground = new GradientDrawable();

    public LDialog(Activity activity, int layoutId) {
        super(activity);
        // Must run before setContentView, which the window requires for feature requests.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated without a parent, so the root's layout params from XML are not applied.
        mContentView = activity.getLayoutInflater().inflate(layoutId, null);
        // Replaces any background declared on the layout's root view.
        mContentView.setBackground(mBackground);
        setContentView(mContentView);
    }

    public LDialog with() {
        // Returns the same instance and serves only as a starting point for a chain.
        return this;
    }

    private int dp(int value) {
        // Converts dp to pixels and truncates: 10 dp at density 1.5 gives 15 px, and 1 dp gives 1
        // px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getContext().getResources().getDisplayMetrics());
    }

    public LDialog setWidth(int widthDp) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = dp(widthDp);
        getWindow().setAttributes(params);
        return this;
    }

    public LDialog setHeight(int heightDp) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = dp(heightDp);
        getWindow().setAttributes(params);
        return this;
    }

    public LDialog setBgColor(int color) {
        mBackground.setColor(color);
        return this;
    }

    public LDialog setBgRadius(int radiusDp) {
        mBackground.setCornerRadius(dp(radiusDp));
        return this;
    }

    public LDialog setGravity(int gravity, int xOffsetDp, int yOffsetDp) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = gravity;
        // The x and y offsets are measured from the edge chosen by gravity.
        params.x = dp(xOffsetDp);
        params.y = dp(yOffsetDp);
        getWindow().setAttributes(params);
        return this;
    }

    public LDialog setAnimationsStyle(int styleId) {
        getWindow().setWindowAnimations(styleId);
        return this;
    }

    public LDialog setText(int viewId, String text) {
        ((TextView) mContentView.findViewById(viewId)).setText(text);
        return this;
    }

    public LDialog setTextColor(int viewId, int color) {
        ((TextView) mContentView.findViewById(viewId)).setTextColor(color);
        return this;
    }

    public LDialog setVisible(int viewId, boolean visible) {
        // Hidden views use GONE, so they take up no layout space.
        mContentView.findViewById(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * 点击即关闭的按钮
     */
    public LDialog setCancelBtn(int viewId) {
        // Any view can serve as a close button; the click only dismisses the dialog.
        mContentView.findViewById(viewId).setOnClickListener(v -> dismiss());
        return this;
    }

    public LDialog setOnClickListener(final DialogOnClickListener listener, int... viewIds) {
        for (int viewId : viewIds) {
            // All listed ids share one listener. It gets the clicked view to tell them apart,
            // along with this dialog.
            mContentView.findViewById(viewId).setOnClickListener(v -> listener.onClick(v, LDialog.this));
        }
        return this;
    }

    public interface DialogOnClickListener {
        void onClick(View view, LDialog dialog);
    }
}
