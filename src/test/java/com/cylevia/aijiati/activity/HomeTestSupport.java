/*
 * Shared helpers for the home-screen tests: login registers a company for a phone and stores the
 * session that the screens read, home builds MainActivity, and page and post reach the WebView in
 * its content area. Call login before home, because MainActivity builds its start-up page URL from
 * the stored session.
 */
package com.cylevia.aijiati.activity;

import static com.cylevia.aijiati.activity.WelcomeAndLoginTest.awaitMain;
import static org.robolectric.Shadows.shadowOf;

import android.widget.LinearLayout;

import com.cylevia.aijiati.R;
import com.cylevia.aijiati.http.HttpUtil;
import com.cylevia.aijiati.jsinterface.JsInterface;
import com.cylevia.aijiati.model.CompanyInfo;
import com.cylevia.aijiati.model.LoginInfo;
import com.cylevia.aijiati.util.SPUtils;
import com.tencent.smtt.sdk.WebView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

/**
 * Logs a phone into a new company on the backend stand-in, as the login screens do, and opens
 * the home screen; the page's side of the bridges.
 */
final class HomeTestSupport {
    static LoginInfo login(String phone, String company) {
        HttpUtil http = HttpUtil.getInstance();
        // blockingFirst waits for each response, so the calls run in order on the test thread.
        http.newAddCompany(company, "Qian", phone, "11010519491231002X").blockingFirst();
        // Only the first company in the list is used, so each phone is expected to belong to one
        // company.
        CompanyInfo.ComapnyListBean bean = http.getComapnyList(phone).blockingFirst().getData().get(0);
        LoginInfo login = http.login(phone, bean.getId(), "Android").blockingFirst().getData();
        // These four keys form the logged-in session; MainActivity's page URL is built from the
        // token, company name and company id.
        SPUtils.get().put("key_token", login.token);
        SPUtils.get().put("key_phonenumber", phone);
        SPUtils.get().put("key_company_name", company);
        SPUtils.get().put("key_company_id", String.valueOf(bean.getId()));
        return login;
    }

    static ActivityController<MainActivity> home() throws InterruptedException {
        // setup runs create, start and resume and makes the activity visible; awaitMain then lets
        // start-up work queued on the main thread finish.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        awaitMain();
        return controller;
    }

    static ShadowWebView page(android.app.Activity activity) {
        LinearLayout content = activity.findViewById(R.id.ll_content);
        // The content area's first child is the app's WebView wrapper, and getView() gives the
        // platform WebView that Robolectric shadows.
        return shadowOf((android.webkit.WebView) ((WebView) content.getChildAt(0)).getView());
    }

    /** Calls a bridge as the page does: from the WebView's own thread. */
    static void post(android.app.Activity activity, String bridge, String json) throws InterruptedException {
        JsInterface jsInterface = (JsInterface) page(activity).getJavascriptInterface(bridge);
        Thread thread = new Thread(() -> jsInterface.postMessage(json));
        thread.start();
        thread.join();
        awaitMain();
    }
}
