/*
 * Tests the home page's session bridge calls: token and version queries, the update check, logging
 * off, switching company and dissolving a company. Each test logs in, opens MainActivity, posts a
 * call and checks the page's callJs reply, stored preferences or the next started screen. started
 * pops the next activity the application started and gives its class name, or null when there is
 * none.
 */
package com.cylevia.aijiati.activity;

import static com.cylevia.aijiati.activity.HomeTestSupport.home;
import static com.cylevia.aijiati.activity.HomeTestSupport.login;
import static com.cylevia.aijiati.activity.HomeTestSupport.page;
import static com.cylevia.aijiati.activity.HomeTestSupport.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.cylevia.aijiati.TestBackend;
import com.cylevia.aijiati.util.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class SessionBridgesTest {
    private Application app;
    private Backend backend;

    @Before
    public void setUp() {
        backend = TestBackend.get();
        app = RuntimeEnvironment.getApplication();
    }

    private String started() {
        Intent next = shadowOf(app).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void tokenVersionAndUpdateCheck() throws Exception {
        // login returns the session, whose token GetToken must echo back inside callJs.
        String token = login("13300000001", "Lift S1").token;
        MainActivity activity = home().get();

        post(activity, "GetToken", "");
        assertEquals("javascript:callJs('{\"token\":\"" + token + "\"}')", page(activity).getLastEvaluatedJavascript());
        post(activity, "GetAppVersion", "");
        assertEquals("javascript:callJs('{\"appVersion\":\"v1.0\"}')", page(activity).getLastEvaluatedJavascript());

        // Toasts are reset so the toast read next can only come from this update check.
        ShadowToast.reset();
        post(activity, "GetAppUpdateForAndroid", "");
        assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());

        // a newer version on the server is offered for download
        backend.versionCode = 2;
        backend.versionName = "2.0";
        try {
            post(activity, "GetAppUpdateForAndroid", "");
            assertEquals("发现新版本 2.0", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        } finally {
            backend.versionCode = 1;
            backend.versionName = "1.0";
        }
    }

    @Test
    public void logOffClearsTheSessionAndOpensWelcome() throws Exception {
        login("13300000002", "Lift S2");
        MainActivity activity = home().get();
        shadowOf(app).clearNextStartedActivities();
        // LogOff empties key_token, drops the stored alias, opens the welcome screen and finishes
        // home.
        post(activity, "LogOff", "");
        assertEquals("", SPUtils.get().getString("key_token"));
        assertNull(app.getSharedPreferences("jpush_stand_in", 0).getString("alias", null));
        assertEquals(FunctionActivity.class.getName(), started());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void changeCompanyStoresItAndReloadsHome() throws Exception {
        login("13300000003", "Lift S3");
        MainActivity activity = home().get();
        shadowOf(app).clearNextStartedActivities();
        // ChangeCompany stores the company name and id, then restarts MainActivity and finishes
        // the current one, which reloads home.
        post(activity, "ChangeCompany", "{\"companyName\":\"Other\",\"companyId\":\"42\"}");
        assertEquals("Other", SPUtils.get().getString("key_company_name"));
        assertEquals("42", SPUtils.get().getString("key_company_id"));
        assertEquals(MainActivity.class.getName(), started());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void dissolveCompanyOpensCompanyLoginOrTheListWithoutBack() throws Exception {
        login("13300000004", "Lift S4");
        MainActivity activity = home().get();
        shadowOf(app).clearNextStartedActivities();
        // companySize "0" leads to company login; "1" opens the company list with KEY_BACK_GONE
        // set to "gone", which hides its back button.
        post(activity, "dissolveCompany", "{\"companySize\":\"0\"}");
        assertEquals(CompanyLoginAct.class.getName(), started());

        post(activity, "dissolveCompany", "{\"companySize\":\"1\"}");
        Intent list = shadowOf(app).getNextStartedActivity();
        assertEquals(CompanySelectActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("gone", list.getStringExtra(CompanySelectActivity.KEY_BACK_GONE));
    }
}
