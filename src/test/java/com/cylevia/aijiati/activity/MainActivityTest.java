/*
 * Checks MainActivity's start-up and teardown against TestBackend. The tests cover the page URL
 * built from the stored session and the loading view tied to page progress. They also cover what
 * the activity stores and registers for the logged-in phone, back-key and log handling, and the
 * report to the backend on destroy. A second test covers bridge calls that arrive while the
 * start-up permission request is still open.
 */
package com.cylevia.aijiati.activity;

import static com.cylevia.aijiati.activity.HomeTestSupport.home;
import static com.cylevia.aijiati.activity.HomeTestSupport.login;
import static com.cylevia.aijiati.activity.HomeTestSupport.page;
import static com.cylevia.aijiati.activity.HomeTestSupport.post;
import static com.cylevia.aijiati.activity.WelcomeAndLoginTest.awaitMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.location.LocationManager;
import android.view.KeyEvent;
import android.view.View;

import com.cylevia.aijiati.AppConfig;
import com.cylevia.aijiati.R;
import com.cylevia.aijiati.TestBackend;
import com.cylevia.aijiati.event.LogCatEvent;
import com.cylevia.aijiati.util.EventUtils;
import com.cylevia.aijiati.util.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Application app;
    private Backend backend;

    @Before
    public void setUp() {
        backend = TestBackend.get();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void homeLoadsThePageStoresTheCreatorAndReportsItsEnd() throws Exception {
        String phone = "13400000001";
        String token = login(phone, "Lift Home").token;
        ActivityController<MainActivity> controller = home();
        MainActivity activity = controller.get();

        // The URL is the local home address with t, companyName and companyId appended unencoded;
        // for token abc and company id 7 it ends ?t=abc&companyName=Lift Home&companyId=7.
        assertEquals(AppConfig.LOCAL_URL_WEBVIEW_HOME + "?t=" + token + "&companyName=Lift Home&companyId="
                + SPUtils.get().getString("key_company_id"), page(activity).getLastLoadedUrl());
        // the loading view shows from the page's start until it has loaded
        android.webkit.WebView view = (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView)
                ((android.widget.LinearLayout) activity.findViewById(R.id.ll_content)).getChildAt(0)).getView();
        // The start of loading shows the loading view, and progress 100 hides it.
        page(activity).getWebViewClient().onPageStarted(view, AppConfig.LOCAL_URL_WEBVIEW_HOME, null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_loading).getVisibility());
        page(activity).getWebChromeClient().onProgressChanged(view, 100);
        assertEquals(View.GONE, activity.findViewById(R.id.view_loading).getVisibility());

        // The phone that created the company is stored as its creator, along with a non-empty
        // creator id.
        assertEquals(phone, SPUtils.get().getString("key_company_creator_phone"));
        assertTrue(!SPUtils.get().getString("key_company_creator_id").isEmpty());
        // The push alias is set to the logged-in phone, read here from the jpush_stand_in
        // preferences.
        assertEquals(phone, app.getSharedPreferences("jpush_stand_in", 0).getString("alias", null));

        // The back key makes the page run scrollPage('pre').
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        awaitMain();
        assertEquals("javascript:scrollPage('pre')", page(activity).getLastEvaluatedJavascript());

        EventUtils.post(new LogCatEvent("home log", "app_trace"));
        awaitMain();
        assertEquals("home log", backend.logs.get(backend.logs.size() - 1)[1]);

        // Destroying the activity reports one finished overhaul to the backend, so the counter
        // rises by exactly one.
        int finished = backend.finishedOverhauls;
        controller.pause().stop().destroy();
        awaitMain();
        assertEquals(finished + 1, backend.finishedOverhauls);
    }

    /** A request made while the start-up one is pending is cancelled: empty results, nothing granted. */
    @Test
    public void aCancelledPermissionRequestIsAnsweredAsDenied() throws Exception {
        ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter().enable();
        // With Bluetooth and both location providers on, start-up's first requested permission is
        // ACCESS_FINE_LOCATION, and the test never answers it.
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        login("13400000002", "Lift Pending");
        MainActivity activity = home().get();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // checkBlueTooth during that pending request reports isHasQX('0').
        post(activity, "checkBlueTooth", "");
        assertEquals("javascript:isHasQX('0')", page(activity).getLastEvaluatedJavascript());
        // GetContacts also ends as denied: a dialog whose positive button leads to settings is
        // shown, and the page again gets isHasQX('0').
        post(activity, "GetContacts", "");
        assertEquals("去设置", ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).getText());
        assertEquals("javascript:isHasQX('0')", page(activity).getLastEvaluatedJavascript());
    }
}
