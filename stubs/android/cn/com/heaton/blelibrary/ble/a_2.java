/*
 * Stand-in for the BLE library's manager (BLE library not served here; a device is not rebuilt):
 * a thin layer over Android's BluetoothAdapter, BluetoothLeScanner and BluetoothGatt. n() gives
 * the options; their last call initialises the manager for a context.
 */
package cn.com.heaton.blelibrary.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import java.util.UUID;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

public class a_2<T extends BleDevice> {

    /** 初始化结果 */
    public interface a {
        void success();

        void failed(int failedCode);
    }

    /** 设备不支持蓝牙 */
    public static final int NOT_SUPPORT_BLE = 2005;

    private static final a_2 sInstance = new a_2();
    private static final Options sOptions = new Options();

    private Context context;
    private BluetoothAdapter bluetoothAdapter;

    @SuppressWarnings("unchecked")
    public static <T extends BleDevice> a_2<T> a() {
        return sInstance;
    }

    public static Options n() {
        return sOptions;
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
