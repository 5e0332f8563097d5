/*
 * Exercises the SMS-code login against the test backend. codePage opens InputCodeActivity for a
 * phone and taps get-code. next types a code and taps next. backend.lastCode reads the code the
 * server issued for that phone. Outcomes are read from Robolectric's queue of started activities,
 * the latest dialog, toasts, and the login values stored in SPUtils.
 */
package com.cylevia.aijiati.activity;

import static com.cylevia.aijiati.activity.WelcomeAndLoginTest.awaitMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylevia.aijiati.R;
import com.cylevia.aijiati.TestBackend;
import com.cylevia.aijiati.http.HttpUtil;
import com.cylevia.aijiati.util.SPUtils;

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
public class CodeLoginAndCompanyTest {
    private Application app;
    private Backend backend;

    @Before
    public void setUp() {
        backend = TestBackend.get();
        app = RuntimeEnvironment.getApplication();
    }

    private InputCodeActivity codePage(String phone) throws InterruptedException {
        Intent intent = new Intent(app, InputCodeActivity.class).putExtra(InputCodeActivity.INPUT_PHONE_NUM, phone);
        InputCodeActivity activity = Robolectric.buildActivity(InputCodeActivity.class, intent).setup().get();
        activity.findViewById(R.id.tv_get_code).performClick();
        // Waiting after the click lets the code request's reply reach the main thread. Only then
        // does lastCode hold a code and the button show its countdown.
        awaitMain();
        return activity;
    }

    private void next(InputCodeActivity activity, String code) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.et_input_code)).setText(code);
        activity.findViewById(R.id.tv_next_step).performClick();
        awaitMain();
    }

    @Test
    public void codeLoginListsTheCompaniesAndChoosingOneLogsIn() throws Exception {
        String phone = "13700000001";
        // The company is created through HttpUtil directly, and blockingFirst waits for the reply,
        // so the phone owns exactly one company before the login starts.
        HttpUtil.getInstance().newAddCompany("Lift One", "Li", phone, "11010119900307777X").blockingFirst();
        InputCodeActivity codePage = codePage(phone);
        // The countdown suffix on the button shows the code request succeeded and the timer
        // started.
        assertTrue(((TextView) codePage.findViewById(R.id.tv_get_code)).getText().toString().endsWith("秒后重新获取"));
        next(codePage, backend.lastCode(phone));

        // getNextStartedActivity removes the intent it returns, so later calls see only activities
        // started afterwards.
        Intent list = shadowOf(app).getNextStartedActivity();
        assertEquals(CompanySelectActivity.class.getName(), list.getComponent().getClassName());
        CompanySelectActivity select = Robolectric.buildActivity(CompanySelectActivity.class, list).setup().get();
        RecyclerView companies = select.findViewById(R.id.recycler_view);
        // One row is expected, matching the single company created above.
        assertEquals(1, companies.getChildCount());
        companies.getChildAt(0).performClick();
        // Tapping the row opens a confirmation dialog naming the company. Its yes button performs
        // the login.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("Lift One", ((TextView) ask.findViewById(R.id.tv_company_name)).getText().toString());
        ask.findViewById(R.id.tv_yes).performClick();
        awaitMain();

        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // After login, the token, phone and company name are stored, and the push alias preference
        // is set to the phone.
        assertTrue(!SPUtils.get().getString("key_token").isEmpty());
        assertEquals(phone, SPUtils.get().getString("key_phonenumber"));
        assertEquals("Lift One", SPUtils.get().getString("key_company_name"));
        assertEquals(phone, app.getSharedPreferences("jpush_stand_in", 0).getString("alias", null));

        // The select screen still works after login: its create button opens CreateCompanyAct.
        select.findViewById(R.id.tv_crenter_company).performClick();
        assertEquals(CreateCompanyAct.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongCodeShowsTheServerMessageAndAPhoneWithoutCompanyGoesToCompanyLogin() throws Exception {
        String phone = "13700000002";
        InputCodeActivity codePage = codePage(phone);
        String code = backend.lastCode(phone);
        // The wrong code is chosen so it always differs from the issued one: "111111" when the
        // issued code is "000000", otherwise "000000".
        next(codePage, code.equals("000000") ? "111111" : "000000");
        // The server's message is shown as a toast, and no activity is started.
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        next(codePage, code);
        // The right code for a phone with no company opens CompanyLoginAct rather than the company
        // list.
        assertEquals(CompanyLoginAct.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        ShadowToast.reset();
        // A ten-digit number must produce exactly one toast, the phone error. The reset before it
        // makes the count cover only this page.
        codePage("1370000000");
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("手机号码错误", ShadowToast.getTextOfLatestToast());

        // The can't-get-code link opens a help page whose text tells the user to check the number.
        codePage.findViewById(R.id.tvCantGetCode).performClick();
        Intent help = shadowOf(app).getNextStartedActivity();
        CantGetCodeActivity helpPage = Robolectric.buildActivity(CantGetCodeActivity.class, help).setup().get();
        assertTrue(((TextView) helpPage.findViewById(R.id.tvContent)).getText().toString().contains("请确认手机号填写正确"));
    }
}
