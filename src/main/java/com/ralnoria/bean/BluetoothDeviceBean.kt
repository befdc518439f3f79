/*
 * Wraps a BluetoothDevice with a mutable isSelected flag; equality compares both fields.
 */
package com.ralnoria.bean

import android.bluetooth.BluetoothDevice

data class BluetoothDeviceBean (val bluetoothDevice: BluetoothDevice,var isSelected: Boolean)
