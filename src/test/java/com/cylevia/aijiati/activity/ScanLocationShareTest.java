/*
 * Tests MainActivity's JavaScript bridge for QR scanning, PC login by scanned code, location and
 * sharing. Each test logs in, opens the home screen, posts a bridge call with post and reads the
 * page's answer from the last JavaScript evaluated on its WebView. Scanner results are fed back
 * with scanned, which delivers them the way the ZXing integration would. The backend is kept
 * because the PC login test creates scan codes on it and reads the sessions it records.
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

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import com.cylevia.aijiati.R;
import com.cylevia.aijiati.TestBackend;
import com.cylevia.aijiati.scancode.CustomCaptureActivity;
import com.cylevia.aijiati.util.SPUtils;
import com.google.zxing.client.android.Intents;
import com.google.zxing.integration.android.IntentIntegrator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class ScanLocationShareTest {
    private Application app;
    private Backend backend;

    @Before
    public void setUp() {
        backend = TestBackend.get();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Delivers a scan result as ZXing returns one: IntentIntegrator's request code, RESULT_OK and
     * the text under Intents.Scan.RESULT, passed straight to onActivityResult.
     */
    private void scanned(MainActivity activity, String contents) {
        Intent result = new Intent().putExtra(Intents.Scan.RESULT, contents);
        activity.onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK, result);
    }

    @Test
    public void scanOpensTheScannerWhoseControlsReachThePage() throws Exception {
        login("13200000001", "Lift Scan");
        MainActivity activity = home().get();
        // findDevice "1" is stored under key_app_find_device before the scanner opens, which is
        // why the scanner shows its find-device button.
        post(activity, "ScanCode", "{\"toUrl\":\"/repair\",\"noCopy\":\"0\",\"findDevice\":\"1\",\"scanLogin\":\"0\"}");
        Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CustomCaptureActivity.class.getName(), scan.getComponent().getClassName());

        // The scanner is built from the exact intent the home screen started for result, so it
        // sees the same extras.
        CustomCaptureActivity scanner = Robolectric.buildActivity(CustomCaptureActivity.class, scan).setup().get();
        assertEquals("1", SPUtils.get().getString("key_app_find_device"));
        assertEquals(View.VISIBLE, scanner.findViewById(R.id.tv_scan_find).getVisibility());
        // Each scanner control reaches the home page's WebView: copy calls htmlToCopy('home'),
        // back calls returnScan('return'), and find calls htmlToNearbyDevice.
        scanner.findViewById(R.id.tv_scan_copy).performClick();
        awaitMain();
        assertEquals("javascript:htmlToCopy('home')", page(activity).getLastEvaluatedJavascript());
        scanner.findViewById(R.id.iv_scan_back).performClick();
        awaitMain();
        assertEquals("javascript:returnScan('return')", page(activity).getLastEvaluatedJavascript());
        scanner.findViewById(R.id.tv_scan_find).performClick();
        awaitMain();
        assertTrue(page(activity).getLastEvaluatedJavascript().startsWith("javascript:htmlToNearbyDevice("));

        // in device-search mode the code goes to htmlToScanDevice, else to the page as an elevator code
        scanned(activity, "AJT0001");
        awaitMain();
        assertEquals("javascript:htmlToScanDevice('AJT0001')", page(activity).getLastEvaluatedJavascript());
        // With the key set back to "0", the next code is no longer treated as a device search and
        // is sent as an elevatorCode JSON through callJs.
        SPUtils.get().put("key_app_find_device", "0");
        scanned(activity, "E-1001");
        awaitMain();
        assertEquals("javascript:callJs('{\"elevatorCode\":\"E-1001\"}')", page(activity).getLastEvaluatedJavascript());
    }

    @Test
    public void scannedPcLoginAddressIsConfirmedThroughTheServer() throws Exception {
        String phone = "13200000002";
        login(phone, "Lift Pc");
        MainActivity activity = home().get();
        // newScanLogin yields a QR URL whose last path segment is the login code; started
        // activities are cleared first so the next one seen is the confirm screen.
        String qr = backend.newScanLogin();
        shadowOf(app).clearNextStartedActivities();
        scanned(activity, qr);
        Intent confirm = shadowOf(app).getNextStartedActivity();
        assertEquals(ScanLoginConfirmAct.class.getName(), confirm.getComponent().getClassName());

        ScanLoginConfirmAct page = Robolectric.buildActivity(ScanLoginConfirmAct.class, confirm).setup().get();
        page.findViewById(R.id.tv_login).performClick();
        awaitMain();
        // The code is the text after the last '/', so for ".../abc" the backend must now map "abc"
        // to the logged-in phone; the confirm screen finishes after the answer.
        assertEquals(phone, backend.scanLogins.get(qr.substring(qr.lastIndexOf('/') + 1)));
        assertTrue(page.isFinishing());

        // a code naming another host gets no session
        String other = backend.newScanLogin();
        scanned(activity, other.replace("127.0.0.1", "localhost"));
        Robolectric.buildActivity(ScanLoginConfirmAct.class, shadowOf(app).getNextStartedActivity()).setup().get()
                .findViewById(R.id.tv_login).performClick();
        awaitMain();
        assertEquals("", backend.scanLogins.get(other.substring(other.lastIndexOf('/') + 1)));
    }

    @Test
    public void locationGoesToThePageOrAsksToTurnItOn() throws Exception {
        login("13200000003", "Lift Gps");
        MainActivity activity = home().get();
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // With both GPS and network providers off, the page gets a toast and GpsToJs with empty
        // address, latitude and longitude.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        post(activity, "GetLocation", "");
        assertEquals("请打开定位开关哦~", ShadowToast.getTextOfLatestToast());
        assertEquals("javascript:GpsToJs('{\"address\":\"\",\"latitude\":\"\",\"longitude\":\"\"}')",
                page(activity).getLastEvaluatedJavascript());

        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // With GPS on and a last known fix, the reply holds only longitude then latitude, with no
        // address key.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location(39.9, 116.4));
        post(activity, "GetLocation", "");
        String fix = "javascript:GpsToJs('{\"longitude\":\"116.4\",\"latitude\":\"39.9\"}')";
        assertEquals(fix, page(activity).getLastEvaluatedJavascript());

        // After StopLocation a new simulated fix at 31.2, 121.5 must not reach the page, so the
        // last script is still the earlier fix.
        post(activity, "StopLocation", "");
        shadowOf(manager).simulateLocation(location(31.2, 121.5));
        awaitMain();
        assertEquals(fix, page(activity).getLastEvaluatedJavascript());
    }

    /**
     * Builds a GPS-provider Location at the given coordinates for the shadow LocationManager.
     */
    private static Location location(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    @Test
    public void shareWithoutTheClientAppReportsAFailedShare() throws Exception {
        login("13200000004", "Lift Share");
        MainActivity activity = home().get();
        post(activity, "ShowShareBottomDialog", "");
        // Tapping the WeChat item in the share dialog without the client installed must answer the
        // page with result "1" for a failed share.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_wechat).performClick();
        awaitMain();
        assertEquals("javascript:callJs('{\"shareType\":\"wechat\",\"result\":\"1\"}')", page(activity).getLastEvaluatedJavascript());
    }
}
