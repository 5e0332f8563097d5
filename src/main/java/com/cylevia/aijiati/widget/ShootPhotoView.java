/*
 * A FrameLayout widget that lets the user pick one photo through a bottom popup and then shows it
 * as a tappable thumbnail. Tapping the empty placeholder or the retake area opens a sliding popup
 * whose three buttons are passed on to OnShootPhotoListener. The host then hands the chosen image
 * to setImageURI or setImageBitmap, which switch to the thumbnail and record its path. The delete
 * icon clears the path and brings the placeholder back, and both changes notify OnChangeListener.
 * attachActivity must run before the popup can be opened, because it is what creates the popup.
 */
package com.cylevia.aijiati.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.cylevia.aijiati.R;
import com.cylevia.aijiati.activity.PhotoPreviewActivity;
import com.cylevia.aijiati.util.DisplayUtil;
import com.cylevia.aijiati.util.FileUtils;

public class ShootPhotoView extends FrameLayout implements View.OnClickListener {

    private FrameLayout mFlShootPhoto;
    private FrameLayout mFlShootAgain;
    private LinearLayout mLlShootAgain;
    private ImageView mIvLicense;
    /**
     * Used to start the preview screen and to change the window alpha during popup animations;
     * detachActivity sets it back to null.
     */
    private Activity mActivity;
    /**
     * currentFile for shoot
     */
    private String mImageFilePath = null;
    /**
     * Stays null until attachActivity runs with a non-null activity, and is rebuilt on every such
     * call.
     */
    private AnimatorPopupWindow mPopupWindow;
    private OnShootPhotoListener mOnShootPhotoListener;
    private Context mContext;
    private OnChangeListener mOnChangeListener;

    public interface OnChangeListener {
        void onChange();
    }

    public interface OnShootPhotoListener {
        void onShoot();

        void onSelectPhoto();

        void onCancel();
    }

    public ShootPhotoView(@NonNull Context context) {
        this(context, null);
    }

    public ShootPhotoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors chain here, so every inflation path ends in initView.
     */
    public ShootPhotoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    /**
     * Inflates shoot_view with attachToRoot true, so the child views below are found inside this
     * FrameLayout. Tapping the thumbnail opens PhotoPreviewActivity with the current path under
     * the key "photo_path".
     */
    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.shoot_view, this, true);
        mFlShootPhoto = (FrameLayout) findViewById(R.id.fl_shoot_photo);
        mFlShootAgain = (FrameLayout) findViewById(R.id.fl_shoot_again);
        mLlShootAgain = (LinearLayout) findViewById(R.id.ll_shoot_again);
        mIvLicense = (ImageView) findViewById(R.id.iv_license);
        mFlShootPhoto.setOnClickListener(this);
        findViewById(R.id.iv_delete_icon).setOnClickListener(this);
        mFlShootAgain.setOnClickListener(this);
        mIvLicense.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // No image has been set yet, or the delete icon cleared it, so there is nothing to
                // preview.
                if (mImageFilePath == null) {
                    return;
                }

                Intent intent = new Intent(mActivity, PhotoPreviewActivity.class);
                Bundle data = new Bundle();
                data.putString("photo_path", mImageFilePath);
                intent.putExtras(data);
                mActivity.startActivity(intent);
            }
        });
    }

    /**
     * Each call builds a new popup bound to this activity, replacing any earlier one.
     */
    public void attachActivity(Activity activity) {
        mActivity = activity;
        createPopWindow();
    }

    private void createPopWindow() {
        if (mActivity == null) {
            return;
        }

        // The popup spans the full display width.
        final int width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        mActivity.getWindowManager().getDefaultDisplay().getHeight();
        final View view = LayoutInflater.from(mActivity).inflate(R.layout.pop_shoot_photo, null, false);
        view.findViewById(R.id.tv_shoot).setOnClickListener(this);
        view.findViewById(R.id.tv_select_photo).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);

        // The popup height is fixed at 200dp in pixels, and the slide-out animation moves the
        // content down by this same distance.
        final int windowHeight = DisplayUtil.dip2px(mActivity, 200);
        mPopupWindow = new AnimatorPopupWindow(view, width, windowHeight);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        // Dismissal is animated. The listener is given an EndCallBack, which it calls only after
        // the slide-out has finished.
        mPopupWindow.setAnimatorOutListener(new AnimatorPopupWindow.AnimatorOutListener() {
            @Override
            public void animatorOut(final AnimatorPopupWindow.EndCallBack endCallBack) {
                final ObjectAnimator pAnimator = ObjectAnimator.ofFloat(view, "translationY", 0, windowHeight);
                pAnimator.setDuration(350);
                pAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float f = animation.getAnimatedFraction();
                        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
                        // Brightens the window back from 0.4 at fraction 0 to 1.0 at fraction 1;
                        // for example, 0.5 gives 0.4 + 0.3 = 0.7, undoing the dimming applied on
                        // show.
                        lp.alpha = (float) (0.4 + f * 0.6);
                        mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                        mActivity.getWindow().setAttributes(lp);

                    }
                });
                pAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // Blocks touches on the activity window while the popup is sliding, so
                        // taps can't land mid-animation.
                        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        // The touch block is lifted before the popup is told it may finish
                        // closing.
                        endCallBack.back();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                pAnimator.start();
            }
        });
    }

    /**
     * Only the activity reference is cleared. The popup object stays, and showPopAnimator skips
     * its animation while the activity is null.
     */
    public void detachActivity() {
        mActivity = null;
    }

    /**
     * Clearing the path here makes isHasImage return false and stops the thumbnail from opening a
     * preview.
     */
    private void showMainView() {
        mLlShootAgain.setVisibility(GONE);
        mFlShootPhoto.setVisibility(VISIBLE);
        mImageFilePath = null;

        if (mOnChangeListener != null) {
            mOnChangeListener.onChange();
        }
    }

    private void hideMainView() {
        mLlShootAgain.setVisibility(VISIBLE);
        mFlShootPhoto.setVisibility(GONE);
    }

    /**
     * Glide loads the thumbnail asynchronously, while the stored path is resolved from the URI
     * right away. The listener is called after the path is set, so it sees the new state.
     */
    public void setImageURI(Uri uri) {
        hideMainView();
        Glide.with(mContext)
                .load(uri)
                .into(mIvLicense);
        mImageFilePath = FileUtils.getRealPathFromUri(mContext, uri);

        if (mOnChangeListener != null) {
            mOnChangeListener.onChange();
        }
    }

    /**
     * Takes a file path rather than a bitmap; the path is stored exactly as given and also used as
     * the Glide source.
     */
    public void setImageBitmap(String picPath) {
        hideMainView();
        Glide.with(mContext)
                .load(picPath)
                .into(mIvLicense);
        mImageFilePath = picPath;

        if (mOnChangeListener != null) {
            mOnChangeListener.onChange();
        }
    }

    /**
     * True only when the path is neither null nor empty.
     */
    public boolean isHasImage() {
        return !TextUtils.isEmpty(mImageFilePath);
    }

    public String getImageFilePath() {
        return mImageFilePath;
    }

    @Override
    public void onClick(View v) {
        // The popup's three buttons share this handler with the widget's own views, so one switch
        // serves both layouts.
        switch (v.getId()) {
            case R.id.iv_delete_icon:
                showMainView();
                break;
            case R.id.fl_shoot_photo:
            case R.id.fl_shoot_again:
                popShootWindow();
                break;
            // None of the popup button branches dismiss the popup; the listener can close it
            // through dismissPop.
            case R.id.tv_shoot:
                if (mOnShootPhotoListener != null) {
                    mOnShootPhotoListener.onShoot();
                }
                break;
            case R.id.tv_select_photo:
                if (mOnShootPhotoListener != null) {
                    mOnShootPhotoListener.onSelectPhoto();
                }
                break;
            case R.id.tv_cancel:
                if (mOnShootPhotoListener != null) {
                    mOnShootPhotoListener.onCancel();
                }
                break;
        }
    }

    /**
     * Hides the soft keyboard first so it doesn't cover the popup, then shows the popup at the
     * bottom of the thumbnail's window and slides it in.
     */
    private void popShootWindow() {
        //关闭软键盘
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && imm.isActive()) {
            imm.hideSoftInputFromWindow(mIvLicense.getApplicationWindowToken(), 0);
        }
        mPopupWindow.showAtLocation(mIvLicense, Gravity.BOTTOM, 0, 0);
        // The slide-in starts one popup height below its final place, mirroring the slide-out
        // distance.
        showPopAnimator(mPopupWindow.getHeight(), mPopupWindow.getContentView());
    }

    /**
     * Slides the popup content from height down to 0 over 350 ms while dimming the activity
     * window.
     */
    private void showPopAnimator(int height, View mPopView) {
        if (mActivity == null) {
            return;
        }

        final ObjectAnimator pAnimator = ObjectAnimator.ofFloat(mPopView, "translationY", height, 0);
        pAnimator.setDuration(350);
        pAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = animation.getAnimatedFraction();
                WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
                // Dims from 1.0 at fraction 0 to 0.4 at fraction 1; for example, 0.5 gives 1.0 -
                // 0.3 = 0.7.
                lp.alpha = (float) (1.0 - f * 0.6);
                mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                mActivity.getWindow().setAttributes(lp);
            }
        });
        pAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only the touch block is lifted at the end; the dim level stays until the
                // slide-out restores it.
                mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        pAnimator.start();
    }

    /**
     * Does nothing when the popup was never created or is already hidden.
     */
    public void dismissPop() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Stays null until set; every popup button checks for null, so taps are ignored until a
     * listener is registered.
     */
    public void setOnShootPhotoListener(OnShootPhotoListener onShootPhotoListener) {
        mOnShootPhotoListener = onShootPhotoListener;
    }

    public void setOnChangeListener(OnChangeListener onChangeListener) {
        mOnChangeListener = onChangeListener;
    }
}
