/*
 * Shows one image full-screen. The path comes from the PHOTO_PATH extra, Glide loads it into a
 * zoomable PhotoView, and a tap on the image closes the screen. Opening and closing both play fade
 * transitions, the closing one through the finish override.
 */
package com.cylevia.aijiati.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cylevia.aijiati.R;
import com.cylevia.aijiati.widget.photoview.PhotoView;

/**
 *
 * 图片预览的activity
 */
public class PhotoPreviewActivity extends AppCompatActivity {

    public static final String PHOTO_PATH = "photo_path";

    private PhotoView mPhotoView;

    private String mPhotoPath;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Called right after super.onCreate so the fade-in replaces the default opening animation.
        overridePendingTransition(R.anim.fade_in,R.anim.fade_out);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_photo_preview);

        // Must run before the Glide load, which reads mPhotoPath.
        loadData();

        mPhotoView = findViewById(R.id.photo_view);


        mPhotoView.enable();
        mPhotoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Zoom is capped at 2.5 times the fitted size.
        mPhotoView.setMaxScale(2.5f);

        RequestOptions requestOptions = new RequestOptions();
        Glide.with(this)
                .load(mPhotoPath)
                .apply(requestOptions)
                .into(mPhotoView);

        mPhotoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPhotoView.disenable();
                finish();
            }
        });

    }






    private void loadData() {
        Bundle bundle = getIntent().getExtras();
        // An empty path finishes the activity; with no extras bundle at all, mPhotoPath stays
        // null.
        if (bundle != null){
            mPhotoPath = bundle.getString(PHOTO_PATH);
            if (TextUtils.isEmpty(mPhotoPath)) {
                finish();
            }
        }
    }



    @Override
    public void finish() {
        super.finish();
        // Runs on every finish, including the one from loadData, so closing always fades out.
        overridePendingTransition(R.anim.fade_in_disappear,R.anim.fade_out_disappear);
    }
}
