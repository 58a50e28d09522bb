/*
 * Stand-in for the speaker maker's SDK (not served by any registry): a connector that simulates
 * the link to one speaker over Android's BluetoothAdapter. The adapter's bonded devices are the
 * speakers in range; the setting speaker.a2dp (an address or a name) picks the one the phone
 * plays to. Callbacks come later on the main thread. See README, "Stand-ins".
 */
package com.actions.ibluz.factory;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

class BluzDevice implements IBluzDevice {
    static final int STATE_DISCONNECTED = 3;
    static final int STATE_FAILED = 4;
    static final int STATE_CONNECTED = 11;

    private final BluetoothAdapter adapter;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnConnectionListener connectionListener;
    private OnDiscoveryListener discoveryListener;
    private BluetoothDevice connected;

    BluzDevice(BluetoothAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean isEnabled() {
        return adapter.isEnabled();
    }

    @Override
    public void startDiscovery() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (discoveryListener == null) {
                    return;
                }
                discoveryListener.onDiscoveryStarted();
                for (BluetoothDevice device : adapter.getBondedDevices()) {
                    if (discoveryListener != null) {
                        discoveryListener.onFound(device);
                    }
                }
                if (discoveryListener != null) {
                    discoveryListener.onDiscoveryFinished();
                }
            }
        });
    }

    @Override
    public void connect(final BluetoothDevice device) {
        if (device == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!adapter.isEnabled() || !adapter.getBondedDevices().contains(device)) {
                    stateChanged(device, STATE_FAILED);
                    return;
                }
                connected = device;
                stateChanged(device, STATE_CONNECTED);
                if (connectionListener != null) {
                    connectionListener.onConnected(device);
                }
            }
        });
    }

    @Override
    public void retry(BluetoothDevice device) {
        connect(device);
    }

    @Override
    public void disconnect(final BluetoothDevice device) {
        if (device == null || !device.equals(connected)) {
            return;
        }
        connected = null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                stateChanged(device, STATE_DISCONNECTED);
                if (connectionListener != null) {
                    connectionListener.onDisconnected(device);
                }
            }
        });
    }

    private void stateChanged(BluetoothDevice device, int state) {
        if (discoveryListener != null) {
            discoveryListener.onConnectionStateChanged(device, state);
        }
    }

    @Override
    public BluetoothDevice getConnectedDevice() {
        return connected;
    }

    @Override
    public BluetoothDevice getConnectedA2dpDevice() {
        String a2dp = System.getProperty("speaker.a2dp", "");
        for (BluetoothDevice device : adapter.getBondedDevices()) {
            if (a2dp.equals(device.getAddress()) || a2dp.equals(device.getName())) {
                return device;
            }
        }
        return null;
    }

    @Override
    public void setOnConnectionListener(OnConnectionListener listener) {
        connectionListener = listener;
    }

    @Override
    public void setOnDiscoveryListener(OnDiscoveryListener listener) {
        discoveryListener = listener;
    }

    @Override
    public void release() {
        handler.removeCallbacksAndMessages(null);
        connected = null;
        connectionListener = null;
        discoveryListener = null;
    }
}
