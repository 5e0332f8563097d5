/*
 * Landing screen that, on first window focus, plays a chain of slide-up animations, then shows the
 * bottom login and register panel and, when no answer is stored, a consent dialog. renderView
 * starts two animations; the one with count 1 starts counts 0 and 2 when it begins, 2 starts 3, 3
 * starts 4, and when 4 ends the bottom layout and both texts animate in. Each link in the chain
 * adds 500 ms to the shared bottomDuration before the next animation reads it, and the last step
 * sets it to 800. Agreeing stores "1" and initializes JPush and MobSDK; refusing stores "0".
 */
package com.cylevia.aijiati.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.databinding.DataBindingUtil;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.BarUtils;
import com.mob.MobSDK;
import com.cylevia.aijiati.R;
import com.cylevia.aijiati.base.BaseLoginActivity;
import com.cylevia.aijiati.databinding.ActFunctionLayoutBinding;
import com.cylevia.aijiati.dialog.CornerDialog;
import com.cylevia.aijiati.util.LogUtils;
import com.cylevia.aijiati.util.SPUtils;
import com.cylevia.aijiati.util.ScreenUtils;
import com.cylevia.aijiati.util.ToastUtil;
import com.cylevia.aijiati.util.UiThreadUtil;

public class FunctionActivity extends BaseLoginActivity {
    private ActFunctionLayoutBinding mBinding;
    /**
     * True until the first focus change, so the setup there runs once.
     */
    private boolean isTemp = true;
    private CornerDialog protocolDialog;
    private int desDuration = 500;
    /**
     * Shared by every link of the chain and changed as it goes, so each new animation reads the
     * value left by the one before.
     */
    private int bottomDuration = 500;

    public static void start(Context context) {
        Intent starter = new Intent(context, FunctionActivity.class);
        context.startActivity(starter);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mBinding = DataBindingUtil.setContentView(this, R.layout.act_function_layout);
        this.mBinding.setAct(this);
        int navBarHeight = BarUtils.getNavBarHeight();
        // A navigation bar reported below 50 is hidden.
        if (navBarHeight < 50) {
            BarUtils.setNavBarVisibility(this, false);
        }
    }

    protected void onStart() {
        super.onStart();
    }

    /**
     * Called on every focus gain and loss; by the first one the views are laid out, so the
     * getHeight values used as offsets are measured.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (this.isTemp) {
            renderView();
            doInputPhone();
            doRegister();
            this.isTemp = false;
        }
    }

    private void renderView() {
        this.mBinding.textView1.setText(getEnterInfoMsg());
        UiThreadUtil.runOnUiThread(new Runnable() {
            public void run() {
                FunctionActivity.this.mBinding.ivBottomBg.clearAnimation();
                FunctionActivity.this.mBinding.ivHouse1.clearAnimation();
                // Both start one view-height (after pt2Px) below their place and at 500 ms; only
                // the count 1 animation goes on to start the chain.
                FunctionActivity.this.bottomAnimation(FunctionActivity.this.mBinding.ivBottomBg, ScreenUtils.pt2Px(FunctionActivity.this.mBinding.ivBottomBg.getHeight()), 0, 0);
                FunctionActivity.this.bottomAnimation(FunctionActivity.this.mBinding.ivHouse1, ScreenUtils.pt2Px(FunctionActivity.this.mBinding.ivHouse1.getHeight()), 0, 1);
            }
        });
        // Created here but shown only when the count 4 animation ends.
        this.protocolDialog = new CornerDialog(this);
        this.protocolDialog.setYesOnclickListener("同意", new CornerDialog.onYesOnclickListener() {
            public void onYesClick() {
                // Storing "1" means the dialog is not shown again, and the push and Mob SDKs start
                // only after consent.
                SPUtils.get().put("key_agree_protocol", "1");
                FunctionActivity.this.protocolDialog.dismiss();
                JPushInterface.setDebugMode(false);
                JPushInterface.init(FunctionActivity.this.getApplication());
                MobSDK.init(FunctionActivity.this.getApplication());
            }
        });
        this.protocolDialog.setNoOnclickListener("拒绝", new CornerDialog.onNoOnclickListener() {
            public void onNoClick() {
                // Storing "0" also stops the dialog from showing again, though neither SDK is
                // started.
                SPUtils.get().put("key_agree_protocol", "0");
                FunctionActivity.this.protocolDialog.dismiss();
            }
        });
    }

    /**
     * Fades the view in while moving it down by toYDelta pixels over desDuration; fillAfter keeps
     * it at the end position.
     */
    private void getTextAnimation(View view, int toYDelta) {
        view.setVisibility(View.VISIBLE);
        AnimationSet translateAnimation = new AnimationSet(true);
        TranslateAnimation translateAnimation2 = new TranslateAnimation(0.0f, 0.0f, 0.0f, toYDelta);
        translateAnimation.addAnimation(new AlphaAnimation(0.0f, 1.0f));
        translateAnimation.addAnimation(translateAnimation2);
        translateAnimation.setInterpolator(new DecelerateInterpolator());
        translateAnimation.setDuration(this.desDuration);
        translateAnimation.setFillAfter(true);
        view.startAnimation(translateAnimation);
    }

    /**
     * fromX is used as the start translationY, which animates to toX. With the base 500 ms: counts
     * 0 and 1 run 500, the views started by count 1 run 1000, count 3 runs 1500, count 4 runs
     * 2000, and the bottom layout runs 800.
     */
    private void bottomAnimation(View view, int fromX, int toX, int count) {
        AnimatorSet animatorSet = new AnimatorSet();
        float[] fArr = new float[2];
        // Count 4 keeps alpha at 1, so that view only slides; all others also fade in.
        fArr[0] = count == 4 ? 1.0f : 0.0f;
        fArr[1] = 1.0f;
        animatorSet.playTogether(new Animator[]{ObjectAnimator.ofFloat(view, "alpha", fArr), ObjectAnimator.ofFloat(view, "translationY", new float[]{fromX, toX})});
        animatorSet.addListener(new Animator.AnimatorListener() {
            public void onAnimationStart(Animator animator) {
                LogUtils.d("onAnimationStart");
                // Starting here rather than on end makes each next view begin while the previous
                // one is still moving.
                if (count == 1) {
                    FunctionActivity.this.bottomDuration = FunctionActivity.this.bottomDuration + 500;
                    FunctionActivity.this.mBinding.ivHouse21.clearAnimation();
                    FunctionActivity.this.mBinding.ivHouse22.clearAnimation();
                    FunctionActivity.this.bottomAnimation(FunctionActivity.this.mBinding.ivHouse21, ScreenUtils.pt2Px(FunctionActivity.this.mBinding.ivHouse21.getHeight()), 0, 0);
                    // ivHouse22, ivHouse3 and ivHouse4 all use ivHouse21's height as their start
                    // offset.
                    FunctionActivity.this.bottomAnimation(FunctionActivity.this.mBinding.ivHouse22, ScreenUtils.pt2Px(FunctionActivity.this.mBinding.ivHouse21.getHeight()), 0, 2);
                } else if (count == 2) {
                    FunctionActivity.this.bottomDuration = FunctionActivity.this.bottomDuration + 500;
                    FunctionActivity.this.mBinding.ivHouse3.clearAnimation();
                    FunctionActivity.this.bottomAnimation(FunctionActivity.this.mBinding.ivHouse3, ScreenUtils.pt2Px(FunctionActivity.this.mBinding.ivHouse21.getHeight()), 0, 3);
                } else if (count == 3) {
                    FunctionActivity.this.bottomDuration = FunctionActivity.this.bottomDuration + 500;
                    FunctionActivity.this.mBinding.ivHouse4.clearAnimation();
                    FunctionActivity.this.bottomAnimation(FunctionActivity.this.mBinding.ivHouse4, ScreenUtils.pt2Px(FunctionActivity.this.mBinding.ivHouse21.getHeight()), 0, 4);
                }
            }

            public void onAnimationEnd(Animator animator) {
                LogUtils.d("onAnimationEnd");
                if (count == 4) {
                    // Reset to 800 for the bottom layout; no later link adds to it.
                    FunctionActivity.this.bottomDuration = 800;
                    int pt2Px = ScreenUtils.pt2Px(FunctionActivity.this.mBinding.buttomLayout.rlButtomLayout.getHeight());
                    FunctionActivity.this.mBinding.buttomLayout.rlButtomLayout.setVisibility(View.VISIBLE);
                    FunctionActivity.this.mBinding.buttomLayout.rlButtomLayout.clearAnimation();
                    FunctionActivity.this.bottomAnimation(FunctionActivity.this.mBinding.buttomLayout.rlButtomLayout, pt2Px, 0, 0);
                    FunctionActivity.this.getTextAnimation(FunctionActivity.this.mBinding.textView1, 100);
                    FunctionActivity.this.getTextAnimation(FunctionActivity.this.mBinding.textView2, 115);
                    // Shown only while no agree or refuse answer is stored and the screen is still open.
                    if (!FunctionActivity.this.isFinishing() && SPUtils.get().getString("key_agree_protocol", "").equals("")) {
                        FunctionActivity.this.protocolDialog.show();
                    }
                }
            }

            public void onAnimationCancel(Animator animator) {
            }

            public void onAnimationRepeat(Animator animator) {
            }
        });
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.setDuration(this.bottomDuration);
        animatorSet.start();
    }

    public void doRegister() {
        // Registration opens without the checkbox test that login applies.
        this.mBinding.buttomLayout.mainBtnReg.setOnClickListener((view) -> {
            startActivity(new Intent(this, RegisterActivity.class));
        });
        this.mBinding.buttomLayout.tvProtocolHint.setOnClickListener((view) -> {
            jumpProtocol();
        });
    }

    private void jumpProtocol() {
        // Opens the agreement page in WebViewActivity, titled with the service-protocol string.
        WebViewActivity.start(this, getResources().getString(R.string.msg_aijiati_service_protocol), "http://203.0.113.10/mobile/agreement.html");
    }

    public void doInputPhone() {
        this.mBinding.buttomLayout.mainBinLogin.setOnClickListener((view) -> {
            // Login goes on only while the protocol checkbox is ticked; otherwise a toast asks for
            // it.
            if (!this.mBinding.buttomLayout.checkboxProtocol.isChecked()) {
                ToastUtil.showToast(this.mContext, "请同意并勾选《示例服务协议》");
            } else {
                startActivity(new Intent(this, InputPhoneActivity.class));
            }
        });
    }

    public Spanned getEnterInfoMsg() {
        // The message string is parsed as HTML, so its markup shows as styled text.
        return Html.fromHtml(getResources().getString(R.string.msg_enter_info));
    }
}
