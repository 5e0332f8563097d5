/*
 * Stand-in for the BLE library's manager (BLE library not served here; a device is not rebuilt):
 * a thin layer over Android's BluetoothAdapter, BluetoothLeScanner and BluetoothGatt. n() gives
 * the options; their last call initialises the manager for a context. Scans, connections, reads,
 * writes and notifications go to the options' service and characteristics; callbacks arrive on the
 * main thread.
 */
package cn.com.heaton.blelibrary.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import cn.com.heaton.blelibrary.ble.b.b;
import cn.com.heaton.blelibrary.ble.b.c;
import cn.com.heaton.blelibrary.ble.b.d;
import cn.com.heaton.blelibrary.ble.b.g;
import cn.com.heaton.blelibrary.ble.b.i;
import cn.com.heaton.blelibrary.ble.b.k;
import cn.com.heaton.blelibrary.ble.model.BleDevice;

public class a_2<T extends BleDevice> {

    /** 初始化结果 */
    public interface a {
        void success();

        void failed(int failedCode);
    }

    /** 设备不支持蓝牙 */
    public static final int NOT_SUPPORT_BLE = 2005;
    /** 读写失败 */
    public static final int GATT_FAILED = 2007;

    private static final a_2 sInstance = new a_2();
    private static final Options sOptions = new Options();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Connection> connections = new LinkedHashMap<>();
    private Context context;
    private BluetoothAdapter bluetoothAdapter;
    private ScanCallback scanCallback;
    private g<T> scanListener;

    @SuppressWarnings("unchecked")
    public static <T extends BleDevice> a_2<T> a() {
        return sInstance;
    }

    public static Options n() {
        return sOptions;
    }

    /** 蓝牙是否打开 */
    public boolean k() {
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    /** 扫描 scanPeriod 毫秒，结束时回调 onStop */
    public void a(final g<T> callback) {
        final BluetoothLeScanner scanner = bluetoothAdapter.getBluetoothLeScanner();
        stopScan();
        scanListener = callback;
        scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                BluetoothDevice remote = result.getDevice();
                T device = create(remote.getAddress(), remote.getName());
                byte[] record = result.getScanRecord() == null ? null : result.getScanRecord().getBytes();
                device.setScanRecord(new cn.com.heaton.blelibrary.ble.model.c(record));
                callback.onLeScan(device, result.getRssi(), record);
            }
        };
        scanner.startScan(scanCallback);
        callback.onStart();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (scanListener == callback) {
                    stopScan();
                    callback.onStop();
                }
            }
        }, sOptions.scanPeriod);
    }

    private void stopScan() {
        if (scanCallback != null) {
            bluetoothAdapter.getBluetoothLeScanner().stopScan(scanCallback);
            scanCallback = null;
        }
        scanListener = null;
    }

    /** 按地址连接 */
    public void a(String address, cn.com.heaton.blelibrary.ble.b.a_2<T> callback) {
        BluetoothDevice remote = bluetoothAdapter.getRemoteDevice(address);
        Connection connection = new Connection(create(address, remote.getName()), callback);
        connections.put(address, connection);
        connection.device.setConnectionState(BleDevice.CONNECTING);
        connection.gatt = remote.connectGatt(context, sOptions.autoConnect, connection);
    }

    /** 断开连接；连接时的回调与此回调都收到断开 */
    public void b(T device, cn.com.heaton.blelibrary.ble.b.a_2<T> callback) {
        Connection connection = connections.get(device.getBleAddress());
        if (connection != null) {
            connection.connectCallbacks.add(callback);
            connection.gatt.disconnect();
        }
    }

    /** 已连接的设备 */
    public List<T> i() {
        List<T> devices = new ArrayList<>();
        for (Connection connection : connections.values()) {
            if (connection.device.isConnected()) {
                devices.add(connection.device);
            }
        }
        return devices;
    }

    public void a(String address, int mtu, b<T> callback) {
        Connection connection = connections.get(address);
        if (connection != null) {
            connection.mtuCallback = callback;
            connection.gatt.requestMtu(mtu);
        }
    }

    public void a(T device, byte[] data, i<T> callback) {
        Connection connection = connections.get(device.getBleAddress());
        BluetoothGattCharacteristic characteristic = connection == null ? null : connection.characteristic(sOptions.uuidWriteCha);
        if (characteristic == null) {
            callback.onWriteFailed(device, GATT_FAILED);
            return;
        }
        connection.writeCallback = callback;
        characteristic.setValue(data);
        if (!connection.gatt.writeCharacteristic(characteristic)) {
            connection.writeCallback = null;
            callback.onWriteFailed(device, GATT_FAILED);
        }
    }

    /** 分包写入 */
    public void a(cn.com.heaton.blelibrary.ble.model.b entity, final k<T> callback) {
        final Connection connection = connections.get(entity.a());
        if (connection == null || connection.characteristic(sOptions.uuidWriteCha) == null) {
            callback.onWriteFailed();
            return;
        }
        final List<byte[]> packets = new ArrayList<>();
        byte[] data = entity.d();
        for (int from = 0; from < data.length; from += entity.b()) {
            packets.add(Arrays.copyOfRange(data, from, Math.min(data.length, from + entity.b())));
        }
        final long delay = entity.c();
        connection.writeCallback = new i<T>() {
            @Override
            public void onWriteSuccess(T device, BluetoothGattCharacteristic characteristic) {
                packets.remove(0);
                if (packets.isEmpty()) {
                    connection.writeCallback = null;
                    callback.onWriteSuccess();
                    return;
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        writePacket(connection, packets.get(0), callback);
                    }
                }, delay);
            }

            @Override
            public void onWriteFailed(T device, int failedCode) {
                connection.writeCallback = null;
                callback.onWriteFailed();
            }
        };
        writePacket(connection, packets.get(0), callback);
    }

    private void writePacket(Connection connection, byte[] packet, k<T> callback) {
        BluetoothGattCharacteristic characteristic = connection.characteristic(sOptions.uuidWriteCha);
        characteristic.setValue(packet);
        if (!connection.gatt.writeCharacteristic(characteristic)) {
            connection.writeCallback = null;
            callback.onWriteFailed();
        }
    }

    /** 打开或关闭通知 */
    public void a(T device, boolean enable, c<T> callback) {
        Connection connection = connections.get(device.getBleAddress());
        BluetoothGattCharacteristic characteristic = connection == null ? null : connection.characteristic(sOptions.uuidNotifyCha);
        if (characteristic == null) {
            return;
        }
        connection.gatt.setCharacteristicNotification(characteristic, enable);
        connection.notifyCallback = enable ? callback : null;
    }

    public void a(T device, d<T> callback) {
        Connection connection = connections.get(device.getBleAddress());
        BluetoothGattCharacteristic characteristic = connection == null ? null : connection.characteristic(sOptions.uuidReadCha);
        if (characteristic == null || !connection.gatt.readCharacteristic(characteristic)) {
            callback.onReadFailed(device, GATT_FAILED);
            return;
        }
        connection.readCallback = callback;
    }

    /** 取消回调（扫描、连接、通知） */
    public void a(Object callback) {
        if (callback != null && callback == scanListener) {
            stopScan();
        }
        for (Connection connection : connections.values()) {
            connection.connectCallbacks.remove(callback);
            if (connection.notifyCallback == callback) {
                connection.notifyCallback = null;
            }
        }
    }

    /** 释放：停止扫描、断开全部连接 */
    public void j() {
        stopScan();
        for (Connection connection : connections.values()) {
            connection.gatt.close();
        }
        connections.clear();
    }

    @SuppressWarnings("unchecked")
    private T create(String address, String name) {
        if (sOptions.factory != null) {
            return (T) sOptions.factory.create(address, name);
        }
        return (T) new BleDevice(address, name) {
        };
    }

    private class Connection extends BluetoothGattCallback {
        final T device;
        BluetoothGatt gatt;
        final List<cn.com.heaton.blelibrary.ble.b.a_2<T>> connectCallbacks = new ArrayList<>();
        b<T> mtuCallback;
        i<T> writeCallback;
        c<T> notifyCallback;
        d<T> readCallback;

        Connection(T device, cn.com.heaton.blelibrary.ble.b.a_2<T> connectCallback) {
            this.device = device;
            connectCallbacks.add(connectCallback);
        }

        BluetoothGattCharacteristic characteristic(UUID uuid) {
            BluetoothGattService service = gatt == null ? null : gatt.getService(sOptions.uuidService);
            return service == null ? null : service.getCharacteristic(uuid);
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, final int newState) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (newState == BluetoothProfile.STATE_CONNECTED) {
                        device.setConnectionState(BleDevice.CONNECTED);
                        Connection.this.gatt.discoverServices();
                    } else {
                        device.setConnectionState(BleDevice.DISCONNECT);
                        connections.remove(device.getBleAddress());
                        Connection.this.gatt.close();
                    }
                    for (cn.com.heaton.blelibrary.ble.b.a_2<T> callback : new ArrayList<>(connectCallbacks)) {
                        callback.onConnectionChanged(device);
                    }
                }
            });
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, final int mtu, final int status) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (mtuCallback != null) {
                        mtuCallback.onMtuChanged(device, mtu, status);
                    }
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, final int status) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    i<T> callback = writeCallback;
                    if (callback == null) {
                        return;
                    }
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        callback.onWriteSuccess(device, characteristic);
                    } else {
                        callback.onWriteFailed(device, status);
                    }
                }
            });
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, final int status) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    d<T> callback = readCallback;
                    readCallback = null;
                    if (callback == null) {
                        return;
                    }
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        callback.onReadSuccess(device, characteristic);
                    } else {
                        callback.onReadFailed(device, status);
                    }
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (notifyCallback != null) {
                        notifyCallback.onChanged(device, characteristic);
                    }
                }
            });
        }
    }

    boolean init(Context context) {
        this.context = context.getApplicationContext();
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = manager == null ? null : manager.getAdapter();
        return bluetoothAdapter != null;
    }

    public static class Options {
        boolean logEnable;
        boolean throwException;
        boolean autoConnect;
        boolean ignoreRepeat;
        int connectFailedRetryCount;
        long connectTimeout;
        int maxConnectNum;
        long scanPeriod;
        UUID uuidService;
        UUID uuidWriteCha;
        UUID uuidReadCha;
        UUID uuidNotifyCha;
        cn.com.heaton.blelibrary.ble.model.a<?> factory;

        public Options a(boolean logEnable) {
            this.logEnable = logEnable;
            c_2.enable = logEnable;
            return this;
        }

        public Options b(boolean throwException) {
            this.throwException = throwException;
            return this;
        }

        public Options c(boolean autoConnect) {
            this.autoConnect = autoConnect;
            return this;
        }

        public Options d(boolean ignoreRepeat) {
            this.ignoreRepeat = ignoreRepeat;
            return this;
        }

        public Options b(int connectFailedRetryCount) {
            this.connectFailedRetryCount = connectFailedRetryCount;
            return this;
        }

        public Options b(long connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public Options c(int maxConnectNum) {
            this.maxConnectNum = maxConnectNum;
            return this;
        }

        public Options a(long scanPeriod) {
            this.scanPeriod = scanPeriod;
            return this;
        }

        public Options a(UUID uuidService) {
            this.uuidService = uuidService;
            return this;
        }

        public Options b(UUID uuidWriteCha) {
            this.uuidWriteCha = uuidWriteCha;
            return this;
        }

        public Options c(UUID uuidReadCha) {
            this.uuidReadCha = uuidReadCha;
            return this;
        }

        public Options d(UUID uuidNotifyCha) {
            this.uuidNotifyCha = uuidNotifyCha;
            return this;
        }

        public Options a(cn.com.heaton.blelibrary.ble.model.a<?> factory) {
            this.factory = factory;
            return this;
        }

        public <T extends BleDevice> a_2<T> a(Context context) {
            return a(context, null);
        }

        public <T extends BleDevice> a_2<T> a(Context context, a callback) {
            boolean ok = sInstance.init(context);
            if (callback != null) {
                if (ok) {
                    callback.success();
                } else {
                    callback.failed(NOT_SUPPORT_BLE);
                }
            }
            return a_2.a();
        }
    }
}
