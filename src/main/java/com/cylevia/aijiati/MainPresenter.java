/*
 * Launches UI actions from the Activity its view supplies: a confirm dialog at the bottom of the
 * screen, a barcode scan through the ZXing IntentIntegrator with a custom capture screen, and
 * dialer or SMS intents. Each action asks the view for the Activity at call time, so the view must
 * return a live Activity whenever one of them runs.
 */
package com.cylevia.aijiati;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;

import com.google.zxing.integration.android.IntentIntegrator;
import com.cylevia.aijiati.activity.MainActivity;
import com.cylevia.aijiati.base.BasePresenter;
import com.cylevia.aijiati.base.IBaseView;
import com.cylevia.aijiati.scancode.CustomCaptureActivity;
import com.cylevia.aijiati.widget.LDialog;

public class MainPresenter extends BasePresenter<MainPresenter.MainView< MainActivity >> {

    private MainView<MainActivity> mMainView;

    public MainPresenter(MainView<MainActivity> view){
        super(view);
        mMainView = view;
    }

    public void showDialog(){

        Activity activity = mMainView.getActivity();

        // tv_confirm and tv_cancel share one listener that only dismisses, so either tap closes
        // the dialog and does nothing else.
        LDialog mLDialog = new LDialog(activity, R.layout.dialog_confirm).with()
                .setWidth(200)
                .setHeight(100)
                .setBgColor(Color.WHITE)
                .setBgRadius(5)
                .setGravity(Gravity.BOTTOM |Gravity.CENTER_HORIZONTAL,0,100)
                .setAnimationsStyle(R.style.dialog_translate)
                .setText(R.id.tv_title,"确定")
                .setTextColor(R.id.tv_title, activity.getResources().getColor(R.color.colorDefault))
                .setVisible(R.id.tv_title, true)
                .setCancelBtn(R.id.tv_cancel)
                .setOnClickListener(new LDialog.DialogOnClickListener() {
                    @Override
                    public void onClick(View view, LDialog dialog) {
                        dialog.dismiss();
                    }
                },R.id.tv_confirm, R.id.tv_cancel);

        mLDialog.show();

    }


    public void swapCode(){
        // initiateScan starts the capture Activity for a result, so the scan outcome comes back
        // through the Activity's onActivityResult. The empty prompt shows no text.
        IntentIntegrator integrator = new IntentIntegrator(mMainView.getActivity());
        integrator.setBeepEnabled(false);
        integrator.setPrompt("");
        integrator.setCaptureActivity(CustomCaptureActivity.class);
        integrator.initiateScan();
    }


    public void callSms(){

        String number = "aaa";
        Uri uri = Uri.parse("smsto:" + number);
        // ACTION_SENDTO with an smsto: URI opens a messaging app addressed to the number, with
        // sms_body prefilled. Nothing is sent automatically.
        Intent it = new Intent(Intent.ACTION_SENDTO, uri);
        it.putExtra("sms_body", "测试用~~~GOLD");
        mMainView.getActivity().startActivity(it);

    }

    public void callPhone(){
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed.
        Intent mIntent = new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:" + "aaa"));

        mMainView.getActivity().startActivity(mIntent);
    }




    public void getPhoneInfo(){
    }

    /**
     * The type parameter lets the presenter get a concrete Activity subtype without casting.
     */
    public interface MainView<T extends  Activity> extends IBaseView{

        T getActivity();

    }

}
