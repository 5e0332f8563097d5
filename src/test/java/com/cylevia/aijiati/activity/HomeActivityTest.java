/*
 * Drives the home screens through Robolectric against TestBackend: HomeActivity with its four tab
 * pages, and MainActivity opening CommonWebActivity. Each test first logs a phone into a new
 * company with HomeTestSupport.login and builds the activity. It then acts as the page's
 * JavaScript would, by calling a named bridge on the WebView's shadow, or by feeding activity
 * results, events and system state. Assertions read what reached the page through the shadow's
 * last loaded URL and last evaluated JavaScript, or what the backend recorded. awaitMain follows
 * every step whose effect is queued on the main thread.
 */
package com.cylevia.aijiati.activity;

import static com.cylevia.aijiati.activity.HomeTestSupport.login;
import static com.cylevia.aijiati.activity.WelcomeAndLoginTest.awaitMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.cylevia.aijiati.AppConfig;
import com.cylevia.aijiati.R;
import com.cylevia.aijiati.TestBackend;
import com.cylevia.aijiati.event.LogCatEvent;
import com.cylevia.aijiati.event.MessageEvent;
import com.cylevia.aijiati.fragment.BaseTabFragment;
import com.cylevia.aijiati.jsinterface.JsInterface;
import com.cylevia.aijiati.util.EventUtils;
import com.cylevia.aijiati.widget.NonSwipeableViewPager;
import com.google.zxing.client.android.Intents;
import com.google.zxing.integration.android.IntentIntegrator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private Application app;
    /**
     * Read by the tests for what the app sent to the backend, such as uploaded logs and scan-login
     * records.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = TestBackend.get();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * getView() yields the platform WebView, which is the view Robolectric shadows, so the cast is
     * what gives access to loaded URLs, evaluated scripts and registered bridges.
     */
    private static ShadowWebView page(BaseTabFragment fragment) {
        return shadowOf((android.webkit.WebView) fragment.getWebView().getView());
    }

    /**
     * Returned in the fragment manager's own order; the tests rely on indexes 0 to 3 matching the
     * order of the four local URLs checked below.
     */
    private static List<Fragment> pages(HomeActivity activity) {
        return activity.getSupportFragmentManager().getFragments();
    }

    @Test
    public void fourTabsEachShowTheirPageAndTappingOneReloadsIt() throws Exception {
        login("12800000001", "Lift Tabs");
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        awaitMain();
        List<Fragment> pages = pages(activity);
        // One fragment per tab; the loop then checks that page i loaded the i-th local URL, so a
        // reordered pager fails here.
        assertEquals(4, pages.size());
        String[] urls = {AppConfig.LOCAL_URL_WEBVIEW_HOME, AppConfig.LOCAL_URL_WEBVIEW_MSG,
                AppConfig.LOCAL_URL_WEBVIEW_WORKBENCH, AppConfig.LOCAL_URL_WEBVIEW_PRO};
        for (int i = 0; i < 4; i++) {
            assertEquals(urls[i], page((BaseTabFragment) pages.get(i)).getLastLoadedUrl());
        }

        NonSwipeableViewPager pager = activity.findViewById(R.id.view_page);
        // Clicking a tab button selects its pager index: workbench is item 2 and message is item
        // 1.
        activity.findViewById(R.id.tab_workbench).performClick();
        assertEquals(2, pager.getCurrentItem());
        activity.findViewById(R.id.tab_msg).performClick();
        assertEquals(1, pager.getCurrentItem());
        // Tapping the message tab leaves refreshData('reload') as that page's last script, so each
        // tap reloads the chosen page.
        assertEquals("javascript:refreshData('reload')", page((BaseTabFragment) pages.get(1)).getLastEvaluatedJavascript());

        // the scanner's copy control reaches the current page; the log is uploaded
        MessageEvent copy = new MessageEvent();
        // The from value becomes the argument of htmlToCopy, which runs on the message page
        // because that is the current tab.
        copy.from = "home";
        EventUtils.post(copy);
        EventUtils.post(new LogCatEvent("tab log", "app_trace"));
        // Both events take effect only after awaitMain lets queued main-thread work run.
        awaitMain();
        assertEquals("javascript:htmlToCopy('home')", page((BaseTabFragment) pages.get(1)).getLastEvaluatedJavascript());
        // Each backend log entry is an array whose element 1 is the message text, and the newest
        // entry is last.
        assertEquals("tab log", backend.logs.get(backend.logs.size() - 1)[1]);
    }

    @Test
    public void pageHooksReachTheBottomBarContactsAndScans() throws Exception {
        // Registers the two-column contacts provider under the contacts authority and grants
        // contact and phone-state permissions, so GetContacts can answer without a prompt.
        Robolectric.buildContentProvider(PayContactsPicturesTest.Contacts.class).create("com.android.contacts");
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE);
        login("12800000002", "Lift Hooks");
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        awaitMain();
        BaseTabFragment home = (BaseTabFragment) pages(activity).get(0);
        LinearLayout bottom = activity.findViewById(R.id.ll_bottom_tab);

        // bnToggle "1" hides the bottom tab bar and "0" shows it again.
        call(home, "BottomNavigationToggle", "{\"bnToggle\":\"1\"}");
        assertEquals(View.GONE, bottom.getVisibility());
        call(home, "BottomNavigationToggle", "{\"bnToggle\":\"0\"}");
        assertEquals(View.VISIBLE, bottom.getVisibility());

        // another site in the tab gets no contacts
        home.getWebView().loadUrl("http://example.com/");
        // GetContacts answers only while the tab shows the local home URL: after loading another
        // site nothing is evaluated, so the last script is still null.
        call(home, "GetContacts", "");
        assertEquals(null, page(home).getLastEvaluatedJavascript());
        home.getWebView().loadUrl(AppConfig.LOCAL_URL_WEBVIEW_HOME);
        call(home, "GetContacts", "");
        // The provider's number 138-0000 0009 arrives as 13800000009 inside callJs, with the dash
        // and space removed.
        assertEquals("javascript:callJs('[{\"name\":\"Sun\",\"phone\":\"13800000009\"}]')", page(home).getLastEvaluatedJavascript());

        Intent scanned = new Intent().putExtra(Intents.Scan.RESULT, "E-2002");
        // A scan result under the ZXing request code that is not a login code goes to the page as
        // an elevatorCode object.
        activity.onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK, scanned);
        awaitMain();
        assertEquals("javascript:callJs('{\"elevatorCode\":\"E-2002\"}')", page(home).getLastEvaluatedJavascript());

        // newScanLogin gives a login QR URL. The backend keys its confirmations by the part after
        // the last slash, and scanning it while logged in records this phone there.
        String qr = backend.newScanLogin();
        activity.onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, qr));
        awaitMain();
        assertEquals("12800000002", backend.scanLogins.get(qr.substring(qr.lastIndexOf('/') + 1)));
        String other = backend.newScanLogin();
        activity.onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK,
                new Intent().putExtra(Intents.Scan.RESULT, other.replace("127.0.0.1", "localhost")));
        awaitMain();
        assertEquals("", backend.scanLogins.get(other.substring(other.lastIndexOf('/') + 1)));

        // the album needs no camera permission
        page(home).getWebChromeClient().onShowFileChooser(null, value -> { }, null);
        // Cleared so the next started activity read below is the one the album choice launches;
        // CAMERA was never granted in this test.
        shadowOf(app).clearNextStartedActivities();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_select_photo).performClick();
        assertEquals(Intent.ACTION_PICK, shadowOf(app).getNextStartedActivity().getAction());

        // the file input: without the storage permission the tip window offers the settings
        page(home).getWebChromeClient().onShowFileChooser(null, value -> { }, null);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_select_photo).performClick();
        // The storage denial is delivered by hand under request code 10003 after choosing a photo.
        // The shadow's latest popup must then be showing and contain the open-settings control.
        activity.onRequestPermissionsResult(10003, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        android.widget.PopupWindow tip = shadowOf(app).getLatestPopupWindow();
        assertTrue(tip.isShowing() && tip.getContentView().findViewById(R.id.fl_open_setting) != null);

        android.location.LocationManager location = (android.location.LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        // With both GPS and network providers off, startLocation reports empty address, latitude
        // and longitude to GpsToJs.
        shadowOf(location).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, false);
        shadowOf(location).setProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER, false);
        activity.startLocation();
        assertEquals("javascript:GpsToJs('{\"address\":\"\",\"latitude\":\"\",\"longitude\":\"\"}')",
                page(home).getLastEvaluatedJavascript());

        // A "1" for home shows the red mark on the home tab; only that tab is checked.
        activity.hiddenOrShowBadge("{\"home\":\"1\",\"message\":\"0\",\"dashboard\":\"0\",\"mine\":\"0\"}");
        awaitMain();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tab_home).findViewById(R.id.tv_red_mark).getVisibility());
    }

    /**
     * Same as HomeTestSupport.post, but reaches the bridge through a tab fragment's WebView.
     */
    private static void call(BaseTabFragment fragment, String bridge, String json) throws InterruptedException {
        JsInterface jsInterface = (JsInterface) page(fragment).getJavascriptInterface(bridge);
        // postMessage runs on its own thread and join waits for it, so anything it hands to the
        // main thread is already queued when awaitMain runs it.
        Thread thread = new Thread(() -> jsInterface.postMessage(json));
        thread.start();
        thread.join();
        awaitMain();
    }

    @Test
    public void commonWebOpensFromTheHomePageAndItsBridgesWork() throws Exception {
        login("12800000003", "Lift Web");
        MainActivity home = HomeTestSupport.home().get();
        // Cleared so getNextStartedActivity returns the activity JumpCommonWeb starts, not one
        // started during setup.
        shadowOf(app).clearNextStartedActivities();
        HomeTestSupport.post(home, "JumpCommonWeb", "{\"toUrl\":\"http://127.0.0.1/report.html\"}");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), intent.getComponent().getClassName());

        // Building CommonWebActivity from the captured intent checks that toUrl travelled in it:
        // the new page loads exactly that URL.
        CommonWebActivity web = Robolectric.buildActivity(CommonWebActivity.class, intent).setup().get();
        android.webkit.WebView view = web.findViewById(R.id.web_view);
        ShadowWebView shadow = shadowOf(view);
        assertEquals("http://127.0.0.1/report.html", shadow.getLastLoadedUrl());
        ((JsInterface) shadow.getJavascriptInterface("LoadingDialogToggle")).postMessage("{\"toggle\":\"1\"}");
        // LoadingDialogToggle was called on the test thread; toggle "1" shows the progress overlay
        // once queued main-thread work has run.
        awaitMain();
        assertEquals(View.VISIBLE, web.findViewById(R.id.fl_progress).getVisibility());

        // CommonWebActivity passes a scanned code to its page the same way, and the script is
        // already evaluated without awaitMain.
        web.onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, "E-3003"));
        assertEquals("javascript:callJs('{\"elevatorCode\":\"E-3003\"}')", shadow.getLastEvaluatedJavascript());
        ((JsInterface) shadow.getJavascriptInterface("FinalBack")).postMessage("");
        // FinalBack finishes the web screen.
        assertTrue(web.isFinishing());
    }
}
