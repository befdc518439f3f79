// Stand-in for FastBle's BleManager (com.clj.fastble): connects to the SimulatedDevice at an address,
// answering on the main thread as a Bluetooth stack does.
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothManager;
import android.os.Handler;
import android.os.Looper;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BleManager {
    public static final int ERROR_NOT_REACHED = 100;
    public static final int ERROR_OTHER = 102;

    private static final BleManager instance = new BleManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Link> links = new HashMap<>();
    private Application application;

    private static class Link {
        final SimulatedDevice device;
        final BleDevice bleDevice;
        final BleGattCallback gattCallback;
        BleNotifyCallback notifyCallback;

        Link(SimulatedDevice device, BleDevice bleDevice, BleGattCallback gattCallback) {
            this.device = device;
            this.bleDevice = bleDevice;
            this.gattCallback = gattCallback;
        }
    }

    public static BleManager getInstance() {
        return instance;
    }

    public void init(Application application) {
        this.application = application;
    }

    public void connect(String mac, BleGattCallback callback) {
        BleDevice bleDevice = new BleDevice(application.getSystemService(BluetoothManager.class).getAdapter().getRemoteDevice(mac));
        callback.onStartConnect();
        handler.post(() -> {
            SimulatedDevice device = SimulatedDevice.find(mac);
            if (device == null) {
                callback.onConnectFail(bleDevice, new BleException(ERROR_NOT_REACHED, "Timeout Exception Occurred!"));
                return;
            }
            links.put(mac, new Link(device, bleDevice, callback));
            // This stub passes a null BluetoothGatt to onConnectSuccess, where FastBle passes the
            // connected gatt.
            callback.onConnectSuccess(bleDevice, null, 0);
        });
    }

    public void notify(BleDevice bleDevice, String serviceUuid, String notifyUuid, BleNotifyCallback callback) {
        handler.post(() -> {
            Link link = links.get(bleDevice.getMac());
            if (link == null) {
                callback.onNotifyFailure(new BleException(ERROR_OTHER, "This device not connect!"));
            } else if (!SimulatedDevice.SERVICE_UUID.equalsIgnoreCase(serviceUuid) || !SimulatedDevice.NOTIFY_UUID.equalsIgnoreCase(notifyUuid)) {
                callback.onNotifyFailure(new BleException(ERROR_OTHER, "this characteristic not support notify!"));
            } else {
                link.notifyCallback = callback;
                callback.onNotifySuccess();
            }
        });
    }

    public void write(BleDevice bleDevice, String serviceUuid, String writeUuid, byte[] data, BleWriteCallback callback) {
        handler.post(() -> {
            Link link = links.get(bleDevice.getMac());
            if (link == null) {
                callback.onWriteFailure(new BleException(ERROR_OTHER, "This device not connect!"));
            } else if (!SimulatedDevice.SERVICE_UUID.equalsIgnoreCase(serviceUuid) || !SimulatedDevice.WRITE_UUID.equalsIgnoreCase(writeUuid)) {
                callback.onWriteFailure(new BleException(ERROR_OTHER, "this characteristic not support write!"));
            } else {
                // Here onWriteSuccess always reports one packet of one carrying the whole array,
                // while FastBle by default splits a write into 20-byte packets and reports each.
                callback.onWriteSuccess(1, 1, data);
                List<byte[]> replies = link.device.receive(data);
                for (byte[] reply : replies) {
                    handler.post(() -> {
                        if (link.notifyCallback != null && links.get(bleDevice.getMac()) == link) link.notifyCallback.onCharacteristicChanged(reply);
                    });
                }
            }
        });
    }

    public void disconnect(BleDevice bleDevice) {
        if (bleDevice == null) return;
        Link link = links.remove(bleDevice.getMac());
        if (link != null) handler.post(() -> link.gattCallback.onDisConnected(true, link.bleDevice, null, 0));
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        links.clear();
    }
}
