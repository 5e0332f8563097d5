/*
 * Walks the company registration flow screen by screen. RegisterActivity takes name, phone, SMS
 * code and the protocol box; RegisterInfoActivity needs a company name and both licence photos;
 * RegisterCompleteActivity leads onward. Each step's started intent is captured from the
 * application shadow and used to build the next screen. The result is checked by reading the
 * phone's company list from the backend. A second test checks that the entrance screen opens home.
 */
package com.cylevia.aijiati.activity;

import static com.cylevia.aijiati.activity.WelcomeAndLoginTest.awaitMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;

import com.cylevia.aijiati.R;
import com.cylevia.aijiati.TestBackend;
import com.cylevia.aijiati.http.HttpUtil;
import com.cylevia.aijiati.model.CompanyInfo;
import com.cylevia.aijiati.widget.ShootPhotoView;
import com.cylevia.aijiati.widget.photoview.PhotoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    private Application app;
    private Backend backend;

    @Before
    public void setUp() {
        backend = TestBackend.get();
        app = RuntimeEnvironment.getApplication();
        // Camera and storage are granted up front; with them, checkPermissionAndPhoto starts the
        // picker at once, as pickFromAlbum asserts.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Writes a 40x30 PNG to the cache directory and returns its file Uri, giving the picker result
     * a readable image.
     */
    private Uri picture(String name) throws Exception {
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    private void pickFromAlbum(RegisterInfoActivity activity, int requestCode, Uri picture) {
        // The request code decides which licence slot the picked picture fills.
        activity.checkPermissionAndPhoto(requestCode);
        ShadowActivity shadow = shadowOf(activity);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // receiveResult delivers the result under the pick intent's request code, as if the user
        // had chosen the picture.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
    }

    @Test
    public void registrationSendsNameCodeCompanyAndBothLicences() throws Exception {
        String phone = "13500000001";
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.et_name)).setText("Zhao");
        ((EditText) register.findViewById(R.id.et_phone)).setText(phone);
        // Requests an SMS code; backend.lastCode(phone) then reads the code the backend issued, so
        // the test can type it in.
        register.getPhoneCode();
        awaitMain();
        ((EditText) register.findViewById(R.id.et_code)).setText(backend.lastCode(phone));
        ((android.widget.CheckBox) register.findViewById(R.id.checkbox_protocol)).setChecked(true);
        // With the protocol box checked and the right code, nextStep starts RegisterInfoActivity
        // carrying the phone as input_phone_num.
        register.nextStep();
        awaitMain();
        Intent info = shadowOf(app).getNextStartedActivity();
        assertEquals(RegisterInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(phone, info.getStringExtra("input_phone_num"));

        RegisterInfoActivity activity = Robolectric.buildActivity(RegisterInfoActivity.class, info).setup().get();
        ((EditText) activity.findViewById(R.id.et_company_name)).setText("Lift Four");
        // Confirming with a company name but no licence photos starts nothing.
        activity.confirm();
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        // The install licence is picked first, then the business licence, each through its own
        // request code.
        pickFromAlbum(activity, RegisterInfoActivity.INSTALL_PHOTO_REQUEST_CODE, picture("install.png"));
        pickFromAlbum(activity, RegisterInfoActivity.BUSINESS_PHOTO_REQUEST_CODE, picture("business.png"));
        ShootPhotoView install = activity.findViewById(R.id.spv_install_license);
        assertTrue(install.isHasImage());

        // a chosen photo opens the preview, which a tap closes
        activity.findViewById(R.id.spv_install_license).findViewById(R.id.iv_license).performClick();
        // Tapping the licence image starts PhotoPreviewActivity, and a tap on its PhotoView
        // finishes it.
        Intent preview = shadowOf(app).getNextStartedActivity();
        PhotoPreviewActivity previewPage = Robolectric.buildActivity(PhotoPreviewActivity.class, preview).setup().get();
        ((PhotoView) previewPage.findViewById(R.id.photo_view)).performClick();
        assertTrue(previewPage.isFinishing());

        // With both photos present, confirm registers the company and starts
        // RegisterCompleteActivity.
        activity.confirm();
        awaitMain();
        Intent done = shadowOf(app).getNextStartedActivity();
        assertEquals(RegisterCompleteActivity.class.getName(), done.getComponent().getClassName());
        // The phone's first company carries the entered company name and the user name typed on
        // the first screen.
        List<CompanyInfo.ComapnyListBean> companies = HttpUtil.getInstance().getComapnyList(phone).blockingFirst().getData();
        assertEquals("Lift Four", companies.get(0).getCompanyName());
        assertEquals("Zhao", companies.get(0).getUserName());

        RegisterCompleteActivity complete = Robolectric.buildActivity(RegisterCompleteActivity.class, done).setup().get();
        // tv_enter_official starts FunctionActivity.
        complete.findViewById(R.id.tv_enter_official).performClick();
        assertEquals(FunctionActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void entranceOpensHome() {
        // tv_next_step on the entrance screen starts MainActivity.
        EntranceActivity activity = Robolectric.buildActivity(EntranceActivity.class).setup().get();
        activity.findViewById(R.id.tv_next_step).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
