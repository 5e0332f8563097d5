/*
 * Drives the home page's Bluetooth bridge calls against Robolectric's Bluetooth shadows. Each call
 * is posted as a method name plus a JSON string. Two outputs are checked: the last JavaScript the
 * page was asked to run, and the bytes written to the controller's characteristic. connected
 * builds the shared GATT fixture and must run before answer and written, which use the gatt and
 * characteristic fields it sets. Controller replies are delivered by calling the app's own GATT
 * callback directly, followed by awaitMain, so the app's main-thread reactions are finished before
 * any assertion.
 */
package com.cylevia.aijiati.activity;

import static com.cylevia.aijiati.activity.HomeTestSupport.home;
import static com.cylevia.aijiati.activity.HomeTestSupport.login;
import static com.cylevia.aijiati.activity.HomeTestSupport.page;
import static com.cylevia.aijiati.activity.HomeTestSupport.post;
import static com.cylevia.aijiati.activity.WelcomeAndLoginTest.awaitMain;
import static com.cylevia.aijiati.activity.WelcomeAndLoginTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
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
import android.location.LocationManager;

import com.blankj.utilcode.util.EncryptUtils;
import com.cylevia.aijiati.TestBackend;
import com.cylevia.aijiati.util.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/** Robolectric's Bluetooth shadows play the elevator controller. */
@RunWith(RobolectricTestRunner.class)
public class BleTest {
    private static final String ADDRESS = "11:22:33:44:55:66";
    /**
     * This is the only service and characteristic the fixture offers, so every write, read and
     * reply in these tests goes through these two UUIDs.
     */
    private static final UUID SERVICE = UUID.fromString("000000ff-0000-1000-8000-00805f9b34fb");
    private static final UUID CHARACTERISTIC = UUID.fromString("0000ff01-0000-1000-8000-00805f9b34fb");

    private Application app;
    private BluetoothAdapter adapter;
    /**
     * Set by connected. Stays null in tests that never call it, such as the check and scan tests.
     */
    private BluetoothGattCharacteristic characteristic;
    private BluetoothGatt gatt;

    @Before
    public void setUp() {
        TestBackend.get();
        app = RuntimeEnvironment.getApplication();
        adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // The adapter starts enabled so Bluetooth-on checks pass by default. The check test turns
        // it off itself.
        adapter.enable();
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Both providers are enabled so the location check passes, letting checkBlueTooth go on to
        // the Bluetooth and permission steps.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    }

    private String lastJs(MainActivity activity) {
        return page(activity).getLastEvaluatedJavascript();
    }

    /**
     * extra is spliced into the JSON right after deviceId, so it must be empty or start with a
     * comma. For example, ",\"nfc\":\"1\"" gives
     * {"type":"1","deviceId":"11:22:33:44:55:66","nfc":"1"}.
     */
    private ActivityController<MainActivity> connected(String extra) throws Exception {
        login("12900000001", "Lift Ble");
        ActivityController<MainActivity> controller = home();
        MainActivity activity = controller.get();
        post(activity, "doBlueTooth", "{\"type\":\"1\",\"deviceId\":\"" + ADDRESS + "\"" + extra + "}");
        BluetoothDevice device = adapter.getRemoteDevice(ADDRESS);
        // The shadow records each connectGatt call made for the device. get(0) takes the
        // connection opened by the doBlueTooth post above.
        gatt = shadowOf(device).getBluetoothGatts().get(0);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        // WRITE, READ and NOTIFY on one characteristic let it carry commands, state reads and the
        // controller's notified replies.
        characteristic = new BluetoothGattCharacteristic(CHARACTERISTIC,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_READ
                        | BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_WRITE);
        service.addCharacteristic(characteristic);
        shadowOf(gatt).addDiscoverableService(service);
        // A successful change to STATE_CONNECTED must lead the app to report blueToothState('1')
        // once the main thread has drained.
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        awaitMain();
        assertEquals("javascript:blueToothState('1')", lastJs(activity));
        return controller;
    }

    /** The controller answers on its notify characteristic. */
    private void answer(String text) throws InterruptedException {
        // The value is set before the callback because the app takes the reply from the
        // characteristic object it is handed.
        characteristic.setValue(text.getBytes(StandardCharsets.UTF_8));
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, characteristic);
        awaitMain();
    }

    private String written() {
        // The shadow keeps only the latest write, so each check of written() must come before the
        // next command is posted.
        return new String(shadowOf(gatt).getLatestWrittenBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void checkBlueToothAsksForLocationThenBluetoothThenPermissions() throws Exception {
        login("12900000002", "Lift Check");
        MainActivity activity = home().get();
        // With the adapter off, checkBlueTooth stops at a prompt dialog that has the OK button.
        adapter.disable();
        post(activity, "checkBlueTooth", "");
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.cylevia.aijiati.R.id.btn_alert_ok) != null);

        adapter.enable();
        // With location on, the adapter on and all four permissions granted, the same call reports
        // isHasQX('1').
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        post(activity, "checkBlueTooth", "");
        assertEquals("javascript:isHasQX('1')", lastJs(activity));
    }

    @Test
    public void scanSendsTheFoundControllers() throws Exception {
        login("12900000003", "Lift Scan Ble");
        MainActivity activity = home().get();
        BluetoothDevice device = adapter.getRemoteDevice(ADDRESS);
        shadowOf(device).setName("AJT-01");
        // Two scan results are fed in, but the expected JSON lists only the device named AJT-01.
        // The one named Speaker must be left out.
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device, null, -60, 0));
        BluetoothDevice other = adapter.getRemoteDevice("AA:BB:CC:DD:EE:FF");
        shadowOf(other).setName("Speaker");
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(other, null, -70, 0));
        // Without a deviceId, doBlueTooth type 1 reports scan results instead of opening a
        // connection as connected does. The idle call gives the scan time to report.
        post(activity, "doBlueTooth", "{\"type\":\"1\"}");
        idle(10000);
        assertEquals("javascript:blueToothState('[{\"name\":\"AJT-01\",\"deviceId\":\"" + ADDRESS + "\"}]')", lastJs(activity));
    }

    @Test
    public void controlWritesTheCommandAndReadsTheSwitchStates() throws Exception {
        MainActivity activity = connected("").get();
        // Saved by the login done in connected. Every command below embeds this id.
        String creatorId = SPUtils.get().getString("key_company_creator_id");
        post(activity, "doControlBle", "{\"deviceIO\":\"write\",\"deviceId\":\"" + ADDRESS + "\",\"deviceName\":\"AJT-01\",\"deviceType\":\"driver\",\"mode\":\"1\"}");
        // Driver type in mode 1 writes the fixed prefix "adminf0101;" followed by the creator id.
        assertEquals("adminf0101;" + creatorId, written());
        // A "success;" reply is reported as controlBleState('1').
        answer("success;");
        assertEquals("javascript:controlBleState('1')", lastJs(activity));

        post(activity, "doControlBle", "{\"deviceIO\":\"write\",\"deviceId\":\"" + ADDRESS + "\",\"deviceName\":\"AJT-01\",\"deviceType\":\"admin\",\"mode\":\"1\"}");
        // Admin type writes "admina=", the creator id, ";", then the salted MD5 of the id as
        // lowercase hex.
        assertEquals("admina=" + creatorId + ";" + EncryptUtils.encryptMD5ToString(creatorId, "YOUR_COMMAND_SALT").toLowerCase(), written());
        // A "failed;" reply is reported as controlBleState('0').
        answer("failed;");
        assertEquals("javascript:controlBleState('0')", lastJs(activity));

        // Twelve bytes alternating 1 and 0. The resulting JSON must contain driver "1" and voice
        // "0".
        characteristic.setValue(new byte[]{1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0});
        post(activity, "doControlBle", "{\"deviceIO\":\"read\",\"deviceId\":\"" + ADDRESS + "\",\"deviceName\":\"AJT-01\"}");
        // The read result is delivered by invoking onCharacteristicRead with GATT_SUCCESS after
        // the post has issued the read.
        shadowOf(gatt).getGattCallback().onCharacteristicRead(gatt, characteristic, BluetoothGatt.GATT_SUCCESS);
        awaitMain();
        assertTrue(lastJs(activity).contains("\"driver\":\"1\"") && lastJs(activity).contains("\"voice\":\"0\""));

        // a short answer is a failed read, not a crash
        characteristic.setValue(new byte[]{1, 0, 1, 0, 1, 0, 1, 0, 1});
        // Nine bytes instead of twelve. The failure goes through controlBle, a different
        // JavaScript function from the one the write results use.
        post(activity, "doControlBle", "{\"deviceIO\":\"read\",\"deviceId\":\"" + ADDRESS + "\",\"deviceName\":\"AJT-01\"}");
        shadowOf(gatt).getGattCallback().onCharacteristicRead(gatt, characteristic, BluetoothGatt.GATT_SUCCESS);
        awaitMain();
        assertEquals("javascript:controlBle('0')", lastJs(activity));
    }

    @Test
    public void syncConfigAndPhysicalWrite() throws Exception {
        MainActivity activity = connected("").get();
        String creatorId = SPUtils.get().getString("key_company_creator_id");
        post(activity, "syncConfig", "{\"deviceId\":\"" + ADDRESS + "\",\"functionList\":\"1,0,1\",\"ownerList\":\"13800000000\"}");
        // functionList "1,0,1" is written as "101" with the commas dropped. Then come the owner
        // phone, the salted MD5 of that phone and "ok", all joined by "#" after "sync1a=" + id +
        // ";".
        assertEquals("sync1a=" + creatorId + ";101#13800000000#"
                + EncryptUtils.encryptMD5ToString("13800000000", "YOUR_COMMAND_SALT") + "#ok", written());
        answer("success;success");
        // A reply of "success;success" is reported as controlBleState('1').
        assertEquals("javascript:controlBleState('1')", lastJs(activity));

        post(activity, "physicalWrite", "{\"floors\":\"\"}");
        // An empty floors value shows this toast.
        assertEquals("楼层不能为空哟!", ShadowToast.getTextOfLatestToast());
        post(activity, "physicalWrite", "{\"floors\":\"3,12\"}");
        // For "3,12", each floor is padded to two digits ("03", "12"). The floors follow
        // "adminnfc" and the device address without colons.
        String body = "adminnfc112233445566" + "0312";
        // The body is followed by ";" and the lowercase salted MD5 of that same body.
        assertEquals(body + ";" + EncryptUtils.encryptMD5ToString(body, "YOUR_COMMAND_SALT").toLowerCase(), written());
        answer("success;failed");
        // "success;failed" is reported as controlBleState('0'): one failed part is enough for 0.
        assertEquals("javascript:controlBleState('0')", lastJs(activity));
    }

    @Test
    public void nfcConnectionAnswersWithPhysicalWriteAndDisconnectReportsIt() throws Exception {
        MainActivity activity = connected(",\"nfc\":\"1\"").get();
        // With nfc set to "1", the app writes "adminnfcr" on its own, with no post, once 2.1 s of
        // looper time have passed after connecting.
        idle(2100);
        assertEquals("adminnfcr", written());
        answer("success;success;failed");
        // The three-part reply "success;success;failed" is reported through callJs with
        // permissionType "0" and isValid "1".
        assertEquals("javascript:callJs('{\"permissionType\":\"0\",\"isValid\":\"1\"}')", lastJs(activity));

        post(activity, "doBlueTooth", "{\"type\":\"0\"}");
        // After the type 0 request, a simulated disconnection must be reported as
        // blueToothState('0').
        shadowOf(adapter.getRemoteDevice(ADDRESS)).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
        awaitMain();
        assertEquals("javascript:blueToothState('0')", lastJs(activity));
    }

    @Test
    public void resumeReportsTheStateAndLeavingReleasesTheController() throws Exception {
        ActivityController<MainActivity> controller = connected("");
        post(controller.get(), "GetToken", "");
        // A pause and resume while connected must report the connected state again.
        controller.pause().resume();
        awaitMain();
        assertEquals("javascript:blueToothState('1')", lastJs(controller.get()));
        controller.pause().stop().destroy();
        // Tearing the activity down must close the GATT connection.
        assertTrue(shadowOf(gatt).isClosed());
    }
}
