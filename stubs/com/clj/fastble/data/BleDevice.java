// Stand-in for FastBle's BleDevice (com.clj.fastble): a Bluetooth device and the name it advertises.
package com.clj.fastble.data;

import android.bluetooth.BluetoothDevice;
import com.clj.fastble.SimulatedDevice;

public class BleDevice {
    private final BluetoothDevice device;

    public BleDevice(BluetoothDevice device) {
        this.device = device;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public String getMac() {
        return device == null ? null : device.getAddress();
    }

    public String getName() {
        SimulatedDevice inRange = SimulatedDevice.find(getMac());
        // FastBle returns the BluetoothDevice name; here a simulated device's name wins.
        return inRange != null ? inRange.name : device == null ? null : device.getName();
    }
}
