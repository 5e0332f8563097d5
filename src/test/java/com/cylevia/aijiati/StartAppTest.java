/*
 * Launches the app the way the launcher does and checks where the splash sends the user. Each test
 * builds FastSplashActivity from the package's launch intent, advances the main looper on
 * Robolectric's virtual clock, and reads the activity the splash started. Without a stored token
 * that is FunctionActivity; with one, MainActivity. The no-token test also opens the welcome
 * screen, lets it settle, prints its class name and renders its decor view into a PNG file.
 */
package com.cylevia.aijiati;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.cylevia.aijiati.activity.FunctionActivity;
import com.cylevia.aijiati.activity.MainActivity;
import com.cylevia.aijiati.util.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's start as the launcher starts it; also the README's start command, which prints the
 * screen reached and writes target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {
    private Application app;

    @Before
    public void setUp() {
        // Started before the Application is used, so the base URL system property is already set
        // when the app reads it.
        TestBackend.get();
        app = RuntimeEnvironment.getApplication();
    }

    private Intent launchFromLauncher() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<FastSplashActivity> splash = Robolectric.buildActivity(FastSplashActivity.class, launcher).setup();
        // idleFor advances the main looper's clock by 1.5 s and runs the delayed work posted in
        // that span. The splash must have finished within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(splash.get().isFinishing());
        // The returned intent is removed from Robolectric's queue, so each call yields a different
        // started activity.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void withoutTokenSplashOpensWelcome() throws Exception {
        Intent next = launchFromLauncher();
        assertEquals(FunctionActivity.class.getName(), next.getComponent().getClassName());
        // The DefaultAlias launcher component must be left enabled after the splash has run.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager().getComponentEnabledSetting(
                new ComponentName(app, app.getPackageName() + ".DefaultAlias")));

        ActivityController<FunctionActivity> welcome = Robolectric.buildActivity(FunctionActivity.class, next).setup();
        // The welcome screen is given window focus and then 4 s of looper time, so any
        // focus-triggered or delayed work runs before the capture.
        welcome.windowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        Activity screen = welcome.get();
        System.out.println("Screen reached: " + screen.getClass().getSimpleName());
        View root = screen.getWindow().getDecorView();
        // createBitmap throws for a zero width or height, so the decor view must already have been
        // laid out by this point.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // FileOutputStream creates no parent directories, so the target directory must already
        // exist when this runs.
        try (FileOutputStream out = new FileOutputStream(new File("target/start-screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void withTokenSplashOpensHome() {
        // Any non-empty value under key_token sends the splash to MainActivity instead of the
        // welcome screen.
        SPUtils.get().put("key_token", "t0ken");
        assertEquals(MainActivity.class.getName(), launchFromLauncher().getComponent().getClassName());
    }
}
