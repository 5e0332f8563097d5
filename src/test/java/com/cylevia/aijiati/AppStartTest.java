/*
 * Starts the real Application under Robolectric and checks what its start leaves behind. The
 * application must be MyApp, and MyApp.mContext must hold it. X5Service must be started,
 * CrashHandler must be the default uncaught-exception handler, and the spUtils preferences must
 * hold an isFlavors entry. Under the app's screen adaptation, a plain activity's portrait width
 * must measure 360 dp.
 */
package com.cylevia.aijiati;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.cylevia.aijiati.exception.CrashHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void myAppHandsAppItsStart() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApp);
        assertSame(app, MyApp.mContext);

        // App.basicInit: the X5 service, the crash handler, the saved isFlavors flag
        Intent service = shadowOf(app).getNextStartedService();
        // getNextStartedService takes the earliest started service off Robolectric's queue, so
        // X5Service must be the first service started.
        assertEquals(X5Service.class.getName(), service.getComponent().getClassName());
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        assertTrue(app.getSharedPreferences("spUtils", 0).contains("isFlavors"));

        // the screen adaptation App registered: a portrait screen is 360 design dp wide
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // widthPixels divided by density gives the width in dp. The 0.5 tolerance absorbs rounding
        // of the integer pixel width.
        float widthDp = activity.getResources().getDisplayMetrics().widthPixels
                / activity.getResources().getDisplayMetrics().density;
        assertEquals(360f, widthDp, 0.5f);
    }
}
