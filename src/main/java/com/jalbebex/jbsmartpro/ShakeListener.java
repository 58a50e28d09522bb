/*
 * Turns accelerometer readings into onShake() callbacks. start() registers for the default
 * accelerometer at game rate, and each reading is scaled to multiples of gravity. A callback fires
 * when the magnitude reaches the threshold outside the quiet period after the previous shake.
 * lastShakeTime is the only state kept between readings.
 */
package com.jalbebex.jbsmartpro;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 摇一摇检测：start() 到 stop() 之间监听加速度计，加速度超过阈值时回调 onShake()
 */
public class ShakeListener implements SensorEventListener {

    /** Shaking: the acceleration is this many times gravity or more. */
    private static final float SHAKE_THRESHOLD = 2.5f;
    /** Readings this soon after a shake belong to the same shake. */
    private static final long SHAKE_INTERVAL_MS = 500;

    private SensorManager sensorManager;
    private OnShakeListener onShakeListener;
    private long lastShakeTime;

    public ShakeListener(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void start() {
        // On a device without an accelerometer, start() does nothing and no shake is ever
        // reported.
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stop() {
        sensorManager.unregisterListener(this);
    }

    public void setOnShakeListener(OnShakeListener listener) {
        onShakeListener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Dividing by g makes a phone at rest read about 1. For example, readings (0, 9.81, 19.6)
        // scale to (0, 1, 2), magnitude about 2.24, which is below the threshold.
        float x = event.values[0] / SensorManager.GRAVITY_EARTH;
        float y = event.values[1] / SensorManager.GRAVITY_EARTH;
        float z = event.values[2] / SensorManager.GRAVITY_EARTH;
        long now = System.currentTimeMillis();
        // lastShakeTime starts at 0, so the first strong reading passes the interval check. A
        // strong reading 600 ms after a shake fires again; one 400 ms after does not.
        if (Math.sqrt(x * x + y * y + z * z) >= SHAKE_THRESHOLD && now - lastShakeTime > SHAKE_INTERVAL_MS) {
            lastShakeTime = now;
            if (onShakeListener != null) {
                onShakeListener.onShake();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface OnShakeListener {
        void onShake();
    }
}
