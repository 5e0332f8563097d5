/*
 * Tests the welcome screen, the privacy dialog and the first login steps. idle advances the main
 * looper clock, and awaitMain repeatedly sleeps and drains the looper so answers posted from other
 * threads are run; other suites import both. welcome builds FunctionActivity, gives it window
 * focus and runs 4 seconds of delayed main-thread work, leaving it in its final state.
 */
package com.cylevia.aijiati.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cylevia.aijiati.R;
import com.cylevia.aijiati.TestBackend;
import com.cylevia.aijiati.databinding.ActFunctionBottomLayoutBinding;
import com.cylevia.aijiati.util.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class WelcomeAndLoginTest {
    private Application app;
    private Backend backend;

    @Before
    public void setUp() {
        backend = TestBackend.get();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Advances the main looper's clock by the given time, running every task that falls due in
     * that span.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits for the backend's answer to reach the main thread. */
    static void awaitMain() throws InterruptedException {
        // 50 rounds of a 40 ms sleep give other threads about 2 seconds of real time, and each
        // round drains whatever they posted to the main looper meanwhile.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(40);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private FunctionActivity welcome() {
        ActivityController<FunctionActivity> controller = Robolectric.buildActivity(FunctionActivity.class).setup();
        // Window focus is given after setup, then 4 seconds are run so the welcome screen's
        // delayed steps have completed before the test inspects it.
        controller.windowFocusChanged(true);
        idle(4000);
        return controller.get();
    }

    @Test
    public void welcomeEndsWithLoginBarAndPrivacyDialogWhoseAnswerIsStored() {
        // closed before its animations end (here they end at the first frame): no dialog on it
        ActivityController<FunctionActivity> left = Robolectric.buildActivity(FunctionActivity.class).setup();
        // Finishing before focus is given leaves nothing to show a dialog on, so none is recorded.
        left.get().finish();
        left.windowFocusChanged(true);
        assertEquals(null, ShadowDialog.getLatestDialog());

        FunctionActivity activity = welcome();
        ActFunctionBottomLayoutBinding bar = ActFunctionBottomLayoutBinding.bind(activity.findViewById(R.id.buttom_layout));
        assertEquals(View.VISIBLE, bar.rlButtomLayout.getVisibility());

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Agreeing stores key_agree_protocol as "1" and sets the "inited" flag in the
        // jpush_stand_in preferences.
        dialog.findViewById(R.id.tv_yes).performClick();
        assertEquals("1", SPUtils.get().getString("key_agree_protocol"));
        assertTrue(app.getSharedPreferences("jpush_stand_in", 0).getBoolean("inited", false));

        // answered: the next welcome asks no more
        ShadowDialog.reset();
        // The dialog record was reset above, so any new dialog from this second welcome would be
        // seen.
        welcome();
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void loginNeedsTheProtocolTickedRegisterAndProtocolLinkOpenTheirScreens() {
        // key_agree_protocol "0" is stored before the welcome is built, so the checkbox starts
        // unticked.
        SPUtils.get().put("key_agree_protocol", "0");
        FunctionActivity activity = welcome();
        ActFunctionBottomLayoutBinding bar = ActFunctionBottomLayoutBinding.bind(activity.findViewById(R.id.buttom_layout));

        // With the box unticked, login only shows the toast and starts nothing.
        bar.mainBinLogin.performClick();
        assertEquals("请同意并勾选《示例服务协议》", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        // Once ticked, login opens phone input, register opens registration and the protocol hint
        // opens a WebViewActivity titled with the protocol name.
        bar.checkboxProtocol.setChecked(true);
        bar.mainBinLogin.performClick();
        assertEquals(InputPhoneActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        bar.mainBtnReg.performClick();
        assertEquals(RegisterActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        bar.tvProtocolHint.performClick();
        Intent protocol = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), protocol.getComponent().getClassName());

        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, protocol).setup().get();
        assertEquals("《示例服务协议》", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void phoneNumberIsCheckedBeforeTheCodePage() {
        InputPhoneActivity activity = Robolectric.buildActivity(InputPhoneActivity.class).setup().get();
        EditText phone = activity.findViewById(R.id.et_input_phone_num);
        // "12345" fails the phone check: the error is shown as the field's hint and no screen
        // opens.
        phone.setText("12345");
        activity.findViewById(R.id.tv_next_step).performClick();
        assertEquals(activity.getString(R.string.tip_phone_num_err), phone.getHint().toString());
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        // A valid number opens the code screen and is passed under INPUT_PHONE_NUM.
        phone.setText("13900000001");
        activity.findViewById(R.id.tv_next_step).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(InputCodeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13900000001", next.getStringExtra(InputCodeActivity.INPUT_PHONE_NUM));
    }
}
