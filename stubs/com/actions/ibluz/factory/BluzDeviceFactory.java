/*
 * Stand-in for the speaker maker's SDK (not served by any registry): hands out a connector over
 * Android's BluetoothAdapter. See README, "Stand-ins".
 */
package com.actions.ibluz.factory;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

public class BluzDeviceFactory {

    /**
     * Returns null when the phone has no Bluetooth adapter.
     */
    public static IBluzDevice getDevice(Context context) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter == null ? null : new BluzDevice(adapter);
    }
}
