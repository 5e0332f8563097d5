/*
 * Exercises MainActivity's page bridges that open other screens or change device state:
 * pull-to-refresh, slogan and protocol web screens, dialling, notifications, message settings and
 * signatures. Each test logs in, builds the home screen and calls a bridge through post. It then
 * builds any started activity from its captured intent, so a flow crosses screens as it would in
 * the app.
 */
package com.cylevia.aijiati.activity;

import static com.cylevia.aijiati.activity.HomeTestSupport.home;
import static com.cylevia.aijiati.activity.HomeTestSupport.login;
import static com.cylevia.aijiati.activity.HomeTestSupport.page;
import static com.cylevia.aijiati.activity.HomeTestSupport.post;
import static com.cylevia.aijiati.activity.WelcomeAndLoginTest.awaitMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;

import com.cylevia.aijiati.R;
import com.cylevia.aijiati.TestBackend;
import com.cylevia.aijiati.util.SPUtils;
import com.cylevia.aijiati.widget.SignatureView;
import com.cylevia.aijiati.widget.SwitchButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PageBridgesTest {
    private Application app;

    @Before
    public void setUp() {
        TestBackend.get();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Pops the next activity the application started; Robolectric returns null when none is left.
     */
    private Intent started() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void refreshPagesDialAndNotifications() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        login("13000000001", "Lift Pages");
        MainActivity activity = home().get();
        SmartRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
        // With toggle "1" refreshing is enabled, so autoRefresh starts one and returns true;
        // finishRefresh ends it so that the next call depends only on the toggle.
        post(activity, "RefreshEnable", "{\"toggle\":\"1\"}");
        assertTrue(refresh.autoRefresh());
        refresh.finishRefresh();
        post(activity, "RefreshEnable", "{\"toggle\":\"0\"}");
        // Toggle "0" disables refreshing, so autoRefresh returns false.
        assertFalse(refresh.autoRefresh());

        shadowOf(app).clearNextStartedActivities();
        // doSlogan opens WebViewActivity with the page's title under KEY_TITLE.
        post(activity, "doSlogan", "{\"title\":\"Slogan\",\"url\":\"http://127.0.0.1/slogan.html\"}");
        Intent slogan = started();
        assertEquals(WebViewActivity.class.getName(), slogan.getComponent().getClassName());
        assertEquals("Slogan", slogan.getStringExtra(WebViewActivity.KEY_TITLE));
        // doProtocol takes no JSON and uses the app's service-protocol string as the title.
        post(activity, "doProtocol", "");
        assertEquals(activity.getString(R.string.msg_aijiati_service_protocol), started().getStringExtra(WebViewActivity.KEY_TITLE));

        // Dialling first asks for confirmation. Only the positive button starts an ACTION_CALL for
        // tel: plus the number, which relies on the CALL_PHONE grant made at the start.
        post(activity, "DialNumber", "{\"phoneNumber\":\"4008001234\"}");
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitMain();
        Intent call = started();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4008001234", call.getDataString());

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A notification the test posts itself must be cleared by the bridge, leaving none.
        notifications.notify(7, new android.app.Notification());
        post(activity, "removeAllNotificationAndBadge", "");
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void messageSettingsKeepTheSwitchesAndTheFirstStopsPush() throws Exception {
        login("13000000002", "Lift Inform");
        MainActivity activity = home().get();
        shadowOf(app).clearNextStartedActivities();
        // doMsgManage starts InformManageAct, and its intent is reused later to build a second
        // copy.
        post(activity, "doMsgManage", "");
        Intent intent = started();
        ActivityController<InformManageAct> controller = Robolectric.buildActivity(InformManageAct.class, intent).setup();
        SwitchButton push = controller.get().findViewById(R.id.btn_msg_infor);
        // Switching on and then off stops push, which the test reads as stopped=true in the
        // jpush_stand_in preferences.
        push.setChecked(true);
        push.setChecked(false);
        assertTrue(app.getSharedPreferences("jpush_stand_in", 0).getBoolean("stopped", false));
        // By the time the screen is destroyed, the switch states are saved as JSON under
        // button_state, with msgInfor stored as the string false.
        controller.pause().stop().destroy();
        assertTrue(SPUtils.get().getString("button_state").contains("\"msgInfor\":\"false\""));

        InformManageAct again = Robolectric.buildActivity(InformManageAct.class, intent).setup().get();
        ((SwitchButton) again.findViewById(R.id.btn_msg_infor)).setChecked(true);
        // Turning the first switch on again resumes push, clearing stopped.
        assertFalse(app.getSharedPreferences("jpush_stand_in", 0).getBoolean("stopped", true));
        // doInforSetting opens the system's notification settings for the app.
        again.doInforSetting();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, started().getAction());
    }

    @Test
    public void signatureIsSavedAndReachesThePageAsPngData() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Marks the pictures directory as mounted so the signature can be written there.
        ShadowEnvironment.setExternalStorageState(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), Environment.MEDIA_MOUNTED);
        login("13000000003", "Lift Sign");
        MainActivity activity = home().get();
        shadowOf(app).clearNextStartedActivities();
        post(activity, "doSignature", "");
        // The intent from doSignature opens the signature screen.
        SignatureAct sign = Robolectric.buildActivity(SignatureAct.class, started()).setup().get();
        SignatureView pad = sign.findViewById(R.id.signature_view);
        long now = SystemClock.uptimeMillis();
        // A down, move, up stroke marks the pad as touched; clear resets it, and a second short
        // stroke is drawn before saving.
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 90, 50, 0));
        assertTrue(pad.getTouched());
        sign.findViewById(R.id.tv_clear).performClick();
        assertFalse(pad.getTouched());
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 90, 50, 0));

        // Saving writes a PNG and passes it to the home page; awaitMain waits for that handoff.
        sign.findViewById(R.id.tv_save).performClick();
        awaitMain();
        // The file name is signature_ followed by eight digits and three two-digit groups, for
        // example signature_12345678_12_34_56.png.
        assertTrue(pad.getSavePath().matches(".*/signature_\\d{8}_\\d{2}_\\d{2}_\\d{2}\\.png"));
        // The page receives a base64 PNG data URL, quoted as a JSON string inside callJs; a PNG
        // header starts with iVBOR in base64.
        assertTrue(page(activity).getLastEvaluatedJavascript().startsWith("javascript:callJs('\"data:image/png;base64,iVBOR"));
    }
}
