/*
 * A tab item that blends from a gray, unselected look into a tinted, selected look as a fraction
 * goes from 0 to 1. The constructor inflates tab_layout and copies the styled attributes into
 * fields. onFinishInflate then finds the child views and applies the starting state: gray title,
 * opaque normal icon, transparent selected icon. setXPercentage and setTabMark need the view
 * fields that onFinishInflate fills in.
 */
package com.cylevia.aijiati.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.DrawableCompat;

import com.cylevia.aijiati.R;

public class TabView extends FrameLayout {

    /**
     * Used only as the end color of the title and normal-icon blend in setXPercentage. The
     * selected icon is always tinted with DEFAULT_TAB_TARGET_COLOR.
     */
    private int mTargetColor = DEFAULT_TAB_TARGET_COLOR;
    private static final int DEFAULT_TAB_COLOR = 0xFF4F4F4F;
    private static final int DEFAULT_TAB_TARGET_COLOR = 0xFFB42467;
    private String mTitle = "";
    private boolean mTabMark = false;

    private Drawable mSelectedDrawable;
    private Drawable mNormalDrawable;

    private ImageView mNormalImageView;
    private ImageView mSelectedImageView;
    private TextView mTitleView;
    private TextView mTvRedMark;

    public TabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.tab_layout, this);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TabView);
        int indexCount = array.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int index = array.getIndex(i);
            // The cases are raw indices into the TabView styleable array, so they depend on the
            // attribute order generated for it.
            switch (index) {
                case 0:
                    // Only attributes present in the XML are visited, so when this one is absent
                    // mTargetColor keeps DEFAULT_TAB_TARGET_COLOR.
                    mTargetColor = array.getColor(index, DEFAULT_TAB_TARGET_COLOR);
                    break;
                case 1:
                    mNormalDrawable = array.getDrawable(index);
                    break;
                case 3:
                    mSelectedDrawable = array.getDrawable(index);
                    break;
                case 4:
                    mTitle = array.getString(index);
                    break;
                case 2:
                    mTabMark = array.getBoolean(index, false);
                    break;
            }
        }
        // Returns the TypedArray to the framework, so it must not be read after this point.
        array.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTitleView = findViewById(R.id.tab_title);
        mTitleView.setTextColor(DEFAULT_TAB_COLOR);
        mTitleView.setText(mTitle);
        //角标标识
        mTvRedMark = findViewById(R.id.tv_red_mark);
        // INVISIBLE hides the badge but keeps its layout space.
        if (!mTabMark) {
            mTvRedMark.setVisibility(INVISIBLE);
        } else {
            mTvRedMark.setVisibility(VISIBLE);
        }
        mNormalImageView = findViewById(R.id.tab_image);
        if (mNormalDrawable != null) {
            // Drawable.setTint exists only from API 21, so older devices tint through
            // DrawableCompat.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
                mNormalDrawable.setTint(DEFAULT_TAB_COLOR);
            else
                DrawableCompat.setTint(DrawableCompat.wrap(mNormalDrawable), DEFAULT_TAB_COLOR);
            // The normal icon starts fully opaque and the selected one fully transparent, so the
            // tab shows its unselected state until setXPercentage runs.
            mNormalDrawable.setAlpha(255);
            mNormalImageView.setImageDrawable(mNormalDrawable);
        }

        mSelectedImageView = findViewById(R.id.tab_selected_image);
        if (mSelectedDrawable != null) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
                mSelectedDrawable.setTint(DEFAULT_TAB_TARGET_COLOR);
            else
                DrawableCompat.setTint(DrawableCompat.wrap(mSelectedDrawable), DEFAULT_TAB_TARGET_COLOR);

            mSelectedDrawable.setAlpha(0);
            mSelectedImageView.setImageDrawable(mSelectedDrawable);
        }
    }

    /**
     * Blends the tab between its normal (0) and selected (1) appearance.
     *
     * @param percentage blend amount in [0, 1]; other values are ignored
     */
    public void setXPercentage(float percentage) {
        if (percentage < 0 || percentage > 1.0f) return;
        // Both icons must exist, because the blend changes both of their alphas.
        if (mNormalDrawable == null || mSelectedDrawable == null) return;
        int evaluate = evaluate(percentage, DEFAULT_TAB_COLOR, mTargetColor);
        mTitleView.setTextColor(evaluate);

        // The normal icon takes the same blended color as the title.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            mNormalDrawable.setTint(evaluate);
        } else {
            DrawableCompat.setTint(DrawableCompat.wrap(mNormalDrawable), evaluate);
        }

        // The icon cross-fade happens only in the upper half of the range, while the color blends
        // over the whole range. alpha = ceil(255·(2p−1)): p=0.5 gives 0, p=0.75 gives
        // ceil(127.5)=128 with the normal icon at 127, and p=1 gives 255.
        if (percentage >= 0.5 && percentage <= 1.0f) {
            int alpha = (int) Math.ceil(255 * (2 * (percentage - 1) + 1));
            mNormalDrawable.setAlpha(255 - alpha);
            mSelectedDrawable.setAlpha(alpha);
        } else {
            mNormalDrawable.setAlpha(255);
            mSelectedDrawable.setAlpha(0);
        }

        invalidateUI();
    }

    private void invalidateUI() {
        // invalidate must run on the UI thread. From any other thread, postInvalidate queues the
        // redraw.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    /**
     * Interpolates between two colors in gamma-corrected (linear) RGB space.
     **/
    private int evaluate(float fraction, int startValue, int endValue) {
        // Each RGB channel is decoded with gamma 2.2, blended linearly, then re-encoded, while
        // alpha blends directly. Example: the red channels 0x4F and 0xB4 at fraction 0.5 give
        // about 141, not the 129.5 that a plain average gives.
        float startA = ((startValue >> 24) & 0xff) / 255.0f;
        float startR = (float) Math.pow(((startValue >> 16) & 0xff) / 255.0f, 2.2);
        float startG = (float) Math.pow(((startValue >> 8) & 0xff) / 255.0f, 2.2);
        float startB = (float) Math.pow((startValue & 0xff) / 255.0f, 2.2);

        float endA = ((endValue >> 24) & 0xff) / 255.0f;
        float endR = (float) Math.pow(((endValue >> 16) & 0xff) / 255.0f, 2.2);
        float endG = (float) Math.pow(((endValue >> 8) & 0xff) / 255.0f, 2.2);
        float endB = (float) Math.pow((endValue & 0xff) / 255.0f, 2.2);

        // 计算当前颜色值
        float a = startA + fraction * (endA - startA);
        float r = startR + fraction * (endR - startR);
        float g = startG + fraction * (endG - startG);
        float b = startB + fraction * (endB - startB);

        // still use 2.2 as gamma
        r = (float) Math.pow(r, 1 / 2.2);
        g = (float) Math.pow(g, 1 / 2.2);
        b = (float) Math.pow(b, 1 / 2.2);
        a = a * 255;
        r = r * 255;
        g = g * 255;
        b = b * 255;

        // An alpha of 255 shifted left by 24 sets the sign bit, which is the normal int form of an
        // opaque ARGB color.
        return Math.round(a) << 24 | Math.round(r) << 16 | Math.round(g) << 8 | Math.round(b);
    }

    /**
     * 设置标签名字
     */
    public void setTabText(String title) {
        // mTitleView is null until onFinishInflate has run, so the call does nothing before then.
        // mTitle is not updated here.
        if (mTitleView != null)
            mTitleView.setText(title);
    }

    /**
     * Stores the flag and shows or hides the badge right away. This needs mTvRedMark, which
     * onFinishInflate sets.
     */
    public void setTabMark(boolean b) {
        mTabMark = b;
        if (mTabMark) {
            mTvRedMark.setVisibility(VISIBLE);
        } else
            mTvRedMark.setVisibility(INVISIBLE);
        invalidateUI();
    }
}
