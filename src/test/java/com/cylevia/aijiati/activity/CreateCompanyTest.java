/*
 * Drives CreateCompanyAct's one-field wizard through its data binding. step types into etInput and
 * taps txNext, and each tap moves from the person's name to the company name to the ID number,
 * which submits the creation. After success, the same txNext button logs into the new company.
 * Server state is set up or changed directly through HttpUtil and Api calls. Results are read from
 * the binding, toasts, started intents and SPUtils.
 */
package com.cylevia.aijiati.activity;

import static com.cylevia.aijiati.activity.WelcomeAndLoginTest.awaitMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cylevia.aijiati.R;
import com.cylevia.aijiati.TestBackend;
import com.cylevia.aijiati.databinding.ActCreateCompanyBinding;
import com.cylevia.aijiati.http.HttpUtil;
import com.cylevia.aijiati.model.CompanyInfo;
import com.cylevia.aijiati.util.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CreateCompanyTest {
    private Application app;

    @Before
    public void setUp() {
        TestBackend.get();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Does not wait for replies. Only the step that sends a request is followed by awaitMain.
     */
    private void step(ActCreateCompanyBinding binding, String input) {
        binding.etInput.setText(input);
        binding.txNext.performClick();
    }

    @Test
    public void threeStepsCreateTheCompanyThenItsLoginOpensHome() throws Exception {
        String phone = "13600000001";
        Intent intent = new Intent(app, CreateCompanyAct.class).putExtra("phone", phone).putExtra("source", "company_select");
        CreateCompanyAct activity = Robolectric.buildActivity(CreateCompanyAct.class, intent).setup().get();
        // The binding is fetched from the first child of the content frame, the root view of the
        // layout the activity bound.
        ActCreateCompanyBinding binding = androidx.databinding.DataBindingUtil.getBinding(
                ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));

        step(binding, "Zhang");
        step(binding, "Lift Two");
        // After the name and company steps, the title shows the real-name step.
        assertEquals("实名认证", binding.title.getText().toString());
        step(binding, "110105194912310021");
        // This ID is refused with a toast. The next one differs only in its last character and is
        // accepted.
        assertEquals("身份证不合法，请重新填写~", ShadowToast.getTextOfLatestToast());
        step(binding, "11010519491231002X");
        awaitMain();

        // Success hides the input section and shows the success layout with the new company's
        // name.
        assertEquals(View.GONE, binding.llInputInfo.getVisibility());
        assertEquals(View.VISIBLE, binding.layoutCreateCompanySuccess.llCreateSuccess.getVisibility());
        assertEquals("Lift Two", binding.layoutCreateCompanySuccess.tvCompanyName.getText().toString());

        // The find-all link opens CompanySelectActivity.
        binding.layoutCreateCompanySuccess.tvFindAllCompany.performClick();
        awaitMain();
        Intent all = shadowOf(app).getNextStartedActivity();
        assertEquals(CompanySelectActivity.class.getName(), all.getComponent().getClassName());

        // On the success screen, txNext logs in: MainActivity starts, and the company name and a
        // token are stored.
        binding.txNext.performClick();
        awaitMain();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Lift Two", SPUtils.get().getString("key_company_name"));
        assertTrue(!SPUtils.get().getString("key_token").isEmpty());
    }

    @Test
    public void aClosedScreenIgnoresALateReplyAndARefusedLoginCanBeSentAgain() throws Exception {
        String phone = "13600000003";
        Intent intent = new Intent(app, CreateCompanyAct.class).putExtra("phone", phone).putExtra("source", "company_select");
        org.robolectric.android.controller.ActivityController<CreateCompanyAct> closed = Robolectric.buildActivity(CreateCompanyAct.class, intent).setup();
        ActCreateCompanyBinding binding = androidx.databinding.DataBindingUtil.getBinding(
                ((android.view.ViewGroup) closed.get().findViewById(android.R.id.content)).getChildAt(0));
        step(binding, "Zhao");
        step(binding, "Lift Four");
        step(binding, "11010519491231002X");
        // The screen is destroyed before the creation reply arrives. awaitMain then delivers the
        // late reply, and the test fails if handling it on the dead screen throws.
        closed.pause().stop().destroy();
        awaitMain();

        // A fresh screen built from the same intent creates a second company for the phone.
        CreateCompanyAct activity = Robolectric.buildActivity(CreateCompanyAct.class, intent).setup().get();
        binding = androidx.databinding.DataBindingUtil.getBinding(
                ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        step(binding, "Zhao");
        step(binding, "Lift Five");
        step(binding, "11010519491231002X");
        awaitMain();
        // Every company of the phone is quit through Api directly, so the screen's login after
        // creation will be refused by the server.
        for (CompanyInfo.ComapnyListBean company : HttpUtil.getInstance().getComapnyList(phone).blockingFirst().getData()) {
            com.cylevia.aijiati.http.Api.getDefault().quitCompany(phone, company.getId()).blockingFirst();
        }
        // Two taps each bring the refusal toast, showing a refused login leaves the button usable.
        // The reset makes the second assertion check a new toast.
        for (int i = 0; i < 2; i++) {
            ShadowToast.reset();
            binding.txNext.performClick();
            awaitMain();
            assertEquals("您不属于该公司", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void invitedUserQuitsTheCompanyOrCreatesOne() throws Exception {
        String phone = "13600000002";
        // The company is created on the server first. Its first list entry is then passed in the
        // intent, with invitation set to true.
        HttpUtil.getInstance().newAddCompany("Lift Three", "Wu", phone, "11010519491231002X").blockingFirst();
        CompanyInfo.ComapnyListBean company = HttpUtil.getInstance().getComapnyList(phone).blockingFirst().getData().get(0);
        Intent intent = new Intent(app, CompanyLoginAct.class).putExtra("invitation", true)
                .putExtra("companyInfoList", company).putExtra("phone", phone);
        CompanyLoginAct activity = Robolectric.buildActivity(CompanyLoginAct.class, intent).setup().get();
        assertEquals("Lift Three", ((TextView) activity.findViewById(R.id.tv_company_name)).getText().toString());
        // The invitation row is visible only for an invited user.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_invitation_t).getVisibility());

        // outCompany asks for confirmation, and yes quits the company, leaving the server's list
        // for the phone empty.
        activity.outCompany();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.tv_yes).performClick();
        awaitMain();
        List<CompanyInfo.ComapnyListBean> left = HttpUtil.getInstance().getComapnyList(phone).blockingFirst().getData();
        assertTrue(left.isEmpty());

        // createCompany opens CreateCompanyAct and passes the phone along as its "phone" extra.
        activity.createCompany();
        Intent create = shadowOf(app).getNextStartedActivity();
        assertEquals(CreateCompanyAct.class.getName(), create.getComponent().getClassName());
        assertEquals(phone, create.getStringExtra("phone"));
    }
}
