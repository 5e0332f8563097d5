/*
 * Stand-in for the EasyBLE library (BLE library not served here; a device is not rebuilt): a
 * thin layer over Android's BluetoothAdapter, BluetoothLeScanner and BluetoothGatt, so that
 * Robolectric's Bluetooth shadows play the device.
 */
package cn.wandersnail.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

/** A connection to one device; requests run one at a time and answer the observers. */
public class e extends BluetoothGattCallback {
    /** 设备不支持该请求（服务或特征不存在、操作被拒绝） */
    public static final int REQUEST_NOT_SUPPORTED = 6;
    /** 连接失败且不再重连 */
    public static final int CONNECT_FAILED_NO_RECONNECT = 1;

    private final j manager;
    final Device device;
    BluetoothGatt gatt;
    private s pending;

    e(j manager, Device device) {
        this.manager = manager;
        this.device = device;
    }

    public BluetoothGatt j() {
        return gatt;
    }

    void execute(s request) {
        BluetoothGattCharacteristic characteristic = null;
        if (request.service != null && gatt != null) {
            BluetoothGattService service = gatt.getService(request.service);
            characteristic = service == null ? null : service.getCharacteristic(request.characteristic);
        }
        boolean started;
        // A request started while another is pending replaces it, so the first one's answer is
        // delivered for the second; EasyBLE queues requests and runs them in turn.
        pending = request;
        switch (request.type) {
            case CHANGE_MTU:
                started = gatt != null && gatt.requestMtu(request.mtu);
                break;
            case READ_CHARACTERISTIC:
                started = characteristic != null && gatt.readCharacteristic(characteristic);
                break;
            case WRITE_CHARACTERISTIC:
                started = characteristic != null && characteristic.setValue(request.value)
                        && gatt.writeCharacteristic(characteristic);
                break;
            default:
                started = characteristic != null && gatt.setCharacteristicNotification(characteristic, request.enable);
                if (started) {
                    pending = null;
                    final boolean enabled = request.enable;
                    manager.post(observer -> observer.onNotificationChanged(request, enabled));
                }
                return;
        }
        if (!started) {
            pending = null;
            manager.post(observer -> observer.onRequestFailed(request, REQUEST_NOT_SUPPORTED, REQUEST_NOT_SUPPORTED, null));
        }
    }

    private s take() {
        s request = pending;
        pending = null;
        return request;
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            device.state = ConnectionState.SERVICE_DISCOVERING;
            gatt.discoverServices();
        } else {
            boolean failed = status != BluetoothGatt.GATT_SUCCESS && device.state == ConnectionState.CONNECTING;
            device.state = ConnectionState.DISCONNECTED;
            manager.remove(this);
            if (failed) {
                manager.post(observer -> observer.onConnectFailed(device, CONNECT_FAILED_NO_RECONNECT));
            }
        }
        manager.post(observer -> observer.onConnectionStateChanged(device));
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        device.state = ConnectionState.SERVICE_DISCOVERED;
        manager.post(observer -> observer.onConnectionStateChanged(device));
    }

    @Override
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        final s request = take();
        if (request != null) {
            manager.post(observer -> observer.onMtuChanged(request, mtu));
        }
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        answer(characteristic, status, true);
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        answer(characteristic, status, false);
    }

    private void answer(BluetoothGattCharacteristic characteristic, int status, boolean read) {
        final s request = take();
        if (request == null) {
            return;
        }
        final byte[] value = characteristic.getValue();
        if (status != BluetoothGatt.GATT_SUCCESS) {
            manager.post(observer -> observer.onRequestFailed(request, status, status, null));
        } else if (read) {
            manager.post(observer -> observer.onCharacteristicRead(request, value));
        } else {
            manager.post(observer -> observer.onCharacteristicWrite(request, value));
        }
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        final byte[] value = characteristic.getValue();
        manager.post(observer -> observer.onCharacteristicChanged(device, characteristic.getService().getUuid(),
                characteristic.getUuid(), value));
    }
}
