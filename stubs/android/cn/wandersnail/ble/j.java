/*
 * Stand-in for the EasyBLE library (BLE library not served here; a device is not rebuilt): a
 * thin layer over Android's BluetoothAdapter, BluetoothLeScanner and BluetoothGatt, so that
 * Robolectric's Bluetooth shadows play the device.
 */
package cn.wandersnail.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.Utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The manager: observers, scan listeners, scanning and connections. */
public class j {
    private static final long SCAN_PERIOD_MILLIS = 10000;
    private static final j sInstance = new j();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<EventObserver> observers = new ArrayList<>();
    private final List<cn.wandersnail.ble.a.j> scanListeners = new ArrayList<>();
    private final Map<String, e> connections = new LinkedHashMap<>();
    private ScanCallback scanCallback;
    private final Runnable stopScan = this::r;

    interface Event {
        void to(EventObserver observer);
    }

    public static j a() {
        return sInstance;
    }

    private BluetoothAdapter adapter() {
        return ((BluetoothManager) Utils.getApp().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }

    /** 注册观察者 */
    public void a(EventObserver observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void a(cn.wandersnail.ble.a.j listener) {
        if (!scanListeners.contains(listener)) {
            scanListeners.add(listener);
        }
    }

    public void b(cn.wandersnail.ble.a.j listener) {
        scanListeners.remove(listener);
    }

    void post(final Event event) {
        mainHandler.post(() -> {
            for (EventObserver observer : new ArrayList<>(observers)) {
                event.to(observer);
            }
        });
    }

    void remove(e connection) {
        connections.remove(connection.device.e());
        connection.gatt.close();
    }

    /** 蓝牙是否打开 */
    public boolean l() {
        BluetoothAdapter adapter = adapter();
        return adapter != null && adapter.isEnabled();
    }

    /** 开始扫描，一段时间后停止 */
    public void p() {
        if (scanCallback != null) {
            return;
        }
        if (!l()) {
            for (cn.wandersnail.ble.a.j listener : scanListeners) {
                listener.onScanError(2, "bluetooth is off");
            }
            return;
        }
        scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                BluetoothDevice remote = result.getDevice();
                Device device = new Device(remote.getAddress(), remote.getName());
                for (cn.wandersnail.ble.a.j listener : new ArrayList<>(scanListeners)) {
                    listener.onScanResult(device, false);
                }
            }

            @Override
            public void onScanFailed(int errorCode) {
                for (cn.wandersnail.ble.a.j listener : new ArrayList<>(scanListeners)) {
                    listener.onScanError(2, "scan failed: " + errorCode);
                }
            }
        };
        for (cn.wandersnail.ble.a.j listener : new ArrayList<>(scanListeners)) {
            listener.onScanStart();
        }
        adapter().getBluetoothLeScanner().startScan(scanCallback);
        mainHandler.postDelayed(stopScan, SCAN_PERIOD_MILLIS);
    }

    /** 停止扫描 */
    public void r() {
        if (scanCallback == null) {
            return;
        }
        mainHandler.removeCallbacks(stopScan);
        adapter().getBluetoothLeScanner().stopScan(scanCallback);
        scanCallback = null;
        for (cn.wandersnail.ble.a.j listener : new ArrayList<>(scanListeners)) {
            listener.onScanStop();
        }
    }

    /** 按地址连接 */
    public e a(String address, f config) {
        BluetoothDevice remote = adapter().getRemoteDevice(address);
        Device device = new Device(address, remote.getName());
        device.state = ConnectionState.CONNECTING;
        e connection = new e(this, device);
        connections.put(address, connection);
        connection.gatt = remote.connectGatt(Utils.getApp(), config.useAutoConnect, connection);
        post(observer -> observer.onConnectionStateChanged(device));
        return connection;
    }

    /** 断开连接 */
    public void c(Device device) {
        e connection = connections.get(device.e());
        if (connection != null) {
            connection.gatt.disconnect();
        }
    }

    /** 释放：停止扫描，关闭所有连接，清空观察者 */
    public void m() {
        r();
        for (e connection : new ArrayList<>(connections.values())) {
            remove(connection);
        }
        observers.clear();
    }
}
