package com.jalbebex.jbsmartpro;

import android.bluetooth.BluetoothDevice;

/**
 * A device row: the device and its connection state (3 disconnected, 11 connected, ...).
 */
public class DeviceEntry {

    public BluetoothDevice device;
    public int state;

    public DeviceEntry(BluetoothDevice device, int state) {
        this.device = device;
        this.state = state;
    }
}
