/*
 * Robolectric tests for the screens not covered by the other suites: the video frame player,
 * green-share and palette analysis, the chart demo, the second home screen's Bluetooth LE flow,
 * the JavaScript bridge handler and the WeCom login helper. Each test starts from setUp, then
 * drives its screen directly or through the shared helpers. Those helpers are login and
 * HomeTestSupport.page/post for the home page, and awaitMain and idle, which run queued work on
 * the main looper before results are read.
 */
package com.cylevia.aijiati.activity;

import static com.cylevia.aijiati.activity.HomeTestSupport.login;
import static com.cylevia.aijiati.activity.WelcomeAndLoginTest.awaitMain;
import static com.cylevia.aijiati.activity.WelcomeAndLoginTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.os.Message;
import android.widget.EditText;
import android.widget.TextView;

import com.cylevia.aijiati.JsInteration;
import com.cylevia.aijiati.MpCharActivity;
import com.cylevia.aijiati.R;
import com.cylevia.aijiati.TestBackend;
import com.cylevia.aijiati.constant.LoginWeChatCallBack;
import com.cylevia.aijiati.util.CalculateGreenProportion;
import com.cylevia.aijiati.util.FirmWeChatLoginUtils;
import com.cylevia.aijiati.widget.palette.Palette;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.concurrent.FutureTask;

@RunWith(RobolectricTestRunner.class)
public class RemainingScreensTest {
    private Application app;

    @Before
    public void setUp() {
        // The returned backend is not kept here; the call only makes sure the shared test backend
        // is obtained before any screen is built.
        TestBackend.get();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Builds a 10x10 ARGB bitmap, 100 pixels, all of one colour, used both as video frames and as
     * palette input.
     */
    private static Bitmap filled(int color) {
        Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    @Test
    public void framePlayerPlaysTheVideoFramesAtTheCheckedRate() throws Exception {
        String path = "/sdcard/elevator.mp4";
        // The duration is in milliseconds, so "100000" is 100 seconds; the loop adds one green
        // frame per second, keyed in microseconds, so the frame at second 3 sits at 3000000.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "100000");
        for (long second = 0; second < 100; second++) {
            ShadowMediaMetadataRetriever.addFrame(path, second * 1000000, filled(Color.GREEN));
        }
        Intent intent = new Intent(app, FrameAct.class).putExtra("path", path);
        FrameAct activity = Robolectric.buildActivity(FrameAct.class, intent).setup().get();
        // The surface callback is invoked by hand with a 100x100 size, as the view system would
        // once a surface exists, so the player has somewhere to draw.
        activity.onSurfaceTextureAvailable(new SurfaceTexture(0), 100, 100);
        EditText fps = activity.findViewById(R.id.et);

        // "99999999999" is beyond the int range and 200 is above 100; both must end in the same
        // range toast, so only values 1 to 100 start playback.
        fps.setText("99999999999");
        activity.findViewById(R.id.play).performClick();
        assertEquals("每秒帧数必须在1到100之间！", ShadowToast.getTextOfLatestToast());
        fps.setText("200");
        activity.findViewById(R.id.play).performClick();
        assertEquals("每秒帧数必须在1到100之间！", ShadowToast.getTextOfLatestToast());
        // Pressing control without a running playback still flips its label to "PAUSE"; a second
        // press below shows "RESUME", so the button alternates labels on each press.
        activity.findViewById(R.id.control).performClick();
        assertEquals("PAUSE", ((TextView) activity.findViewById(R.id.control)).getText().toString());

        // 1 is the lowest accepted rate; a valid start writes a status beginning with "开始播放资源"
        // into tv_palette.
        fps.setText("1");
        activity.findViewById(R.id.play).performClick();
        assertTrue(((TextView) activity.findViewById(R.id.tv_palette)).getText().toString().startsWith("开始播放资源"));
        activity.findViewById(R.id.control).performClick();
        assertEquals("RESUME", ((TextView) activity.findViewById(R.id.control)).getText().toString());
    }

    @Test
    public void frameAnalysisMeasuresGreenAndFindsTheLightMutedColour() throws Exception {
        // The left 5 columns of the red 10x10 bitmap are painted green, so 50 of the 100 pixels
        // are green and the expected result is 50.
        Bitmap half = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        half.eraseColor(Color.RED);
        for (int x = 0; x < 5; x++) {
            for (int y = 0; y < 10; y++) {
                half.setPixel(x, y, Color.GREEN);
            }
        }
        // calculateGreen hands back an unstarted FutureTask; running it on this thread means get()
        // returns at once instead of blocking.
        FutureTask<Long> share = CalculateGreenProportion.calculateGreen(half);
        share.run();
        assertEquals(50L, (long) share.get());

        // A light grey-blue single-colour image yields a light muted swatch of exactly that
        // colour, while a near-black image has none, so the BLACK default comes back.
        Palette palette = Palette.from(filled(Color.rgb(200, 200, 210))).generate();
        assertEquals(Color.rgb(200, 200, 210), palette.getLightMutedColor(Color.BLACK));
        assertEquals(Color.BLACK, Palette.from(filled(Color.rgb(20, 20, 20))).generate().getLightMutedColor(Color.BLACK));
    }

    @Test
    public void chartsShowTheirData() {
        // The chart demo fills its charts in setup: 15 line entries, a pie whose first slice is
        // labelled "维保" with centre text "花卍", and 10 bars.
        MpCharActivity activity = Robolectric.buildActivity(MpCharActivity.class).setup().get();
        assertTrue(activity.getActionBar() != null);
        assertEquals(15, ((LineChart) activity.findViewById(R.id.line_char)).getData().getDataSets().get(0).getEntries().size());
        PieChart pie = activity.findViewById(R.id.pic_char);
        assertEquals("维保", pie.getData().getDataSets().get(0).getEntries().get(0).getLabel());
        assertEquals("花卍", pie.getCenterText().toString());
        assertEquals(10, ((BarChart) activity.findViewById(R.id.bar_char)).getData().getDataSets().get(0).getEntries().size());
    }

    @Test
    public void secondHomeScansConnectsWritesAndReadsOnTheOtherBleLibrary() throws Exception {
        // The adapter is enabled and a remote device named "AJT-02" is registered as an LE scan
        // result with RSSI -50, so a scan started by the page will see it.
        String address = "22:33:44:55:66:77";
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        adapter.enable();
        BluetoothDevice remote = adapter.getRemoteDevice(address);
        shadowOf(remote).setName("AJT-02");
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(remote, null, -50, 0));
        login("12700000001", "Lift New");
        MainActivity_new activity = Robolectric.buildActivity(MainActivity_new.class).setup().get();
        awaitMain();
        ShadowWebView page = HomeTestSupport.page(activity);

        // Type "1" without a deviceId starts a scan; idle(10000) advances the main looper clock so
        // the scan can finish and its results reach the page through blueToothState with the
        // device name and address.
        HomeTestSupport.post(activity, "doBlueTooth", "{\"type\":\"1\"}");
        idle(10000);
        assertTrue(page.getLastEvaluatedJavascript().startsWith("javascript:blueToothState(")
                && page.getLastEvaluatedJavascript().contains("AJT-02") && page.getLastEvaluatedJavascript().contains(address));

        // Adding a deviceId makes the page connect, which creates the GATT object taken from the
        // device shadow below.
        HomeTestSupport.post(activity, "doBlueTooth", "{\"type\":\"1\",\"deviceId\":\"" + address + "\"}");
        BluetoothGatt gatt = shadowOf(remote).getBluetoothGatts().get(0);
        // Service fffa with a readable and writable characteristic fffb is made discoverable
        // before the connection change is simulated, so service discovery after connecting finds
        // it and the page is told "1".
        BluetoothGattService service = new BluetoothGattService(UUID.fromString("0000fffa-0000-1000-8000-00805f9b34fb"),
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(
                UUID.fromString("0000fffb-0000-1000-8000-00805f9b34fb"),
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_READ, 0);
        service.addCharacteristic(characteristic);
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(remote).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        awaitMain();
        assertEquals("javascript:blueToothState(\"1\")", page.getLastEvaluatedJavascript());

        // writeDevice sends its text as UTF-8 bytes, so the latest write on the GATT reads back as
        // "admin".
        activity.writeDevice("admin");
        assertEquals("admin", new String(shadowOf(gatt).getLatestWrittenBytes(), StandardCharsets.UTF_8));
        // The log is cleared so the read message matched below can only come from this read.
        ShadowLog.clear();
        characteristic.setValue(new byte[]{1, 2, 3});
        activity.readDevice();
        // The read callback is invoked by hand with the characteristic's three bytes; the expected
        // log "成功读取：3" carries the value's length.
        shadowOf(gatt).getGattCallback().onCharacteristicRead(gatt, characteristic, BluetoothGatt.GATT_SUCCESS);
        awaitMain();
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("成功读取：3")));
    }

    @Test
    public void jsInterationParsesTheTestDataAndRunsScript() throws Exception {
        android.webkit.WebView view = new android.webkit.WebView(app);
        // The bridge is built on a bare Activity and a fresh WebView, so hello's JSON and the
        // handler's messages are tested without the home page.
        JsInteration interation = new JsInteration(Robolectric.buildActivity(android.app.Activity.class).get(), view, true);
        ShadowLog.clear();
        interation.hello("{\"method\":\"hello\",\"data\":[{\"name\":\"floor\",\"value\":\"3\"}]}");
        shadowOf(Looper.getMainLooper()).idle();
        // A log beginning "handleMessage: " shows the hello payload was posted to the handler and
        // processed on the main looper.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.startsWith("handleMessage: ")));

        // Message what 10 takes the script from its "method" string and loads it into the WebView
        // with a "javascript: " prefix, giving "javascript: refresh()".
        Message run = interation.getHandler().obtainMessage(10);
        run.getData().putString("method", "refresh()");
        run.sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript: refresh()", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void weComLoginWithoutTheAppSaysNotInstalledAndAnswersNothing() {
        // No WeCom client is installed under Robolectric, so the install check is false; the login
        // call must then invoke none of the three callbacks, tracked through a one-element array
        // the anonymous class can write.
        FirmWeChatLoginUtils.registerWeChatApi(app);
        assertFalse(FirmWeChatLoginUtils.isInstallFirmWeChat());
        final boolean[] answered = {false};
        FirmWeChatLoginUtils.loginFirmWeChat(new LoginWeChatCallBack() {
            @Override
            public void onLoginSuccess(String code) {
                answered[0] = true;
            }

            @Override
            public void onLoginFail(String code) {
                answered[0] = true;
            }

            @Override
            public void onLoginCancel() {
                answered[0] = true;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(answered[0]);
        // The API is unregistered at the end so the helper's registration does not carry over from
        // this test.
        FirmWeChatLoginUtils.unregisterWeChatApi();
    }
}
