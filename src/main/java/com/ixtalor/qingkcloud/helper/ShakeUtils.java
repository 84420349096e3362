package com.ixtalor.qingkcloud.helper;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 摇一摇：加速度超过阈值时回调 onShake；onResume 注册传感器，onPause 注销
 */
public class ShakeUtils implements SensorEventListener {

    /** 任一方向的加速度（去掉重力后）超过该值视为摇动 */
    private static final float SHAKE_THRESHOLD = 15f;

    private final SensorManager sensorManager;
    private OnShakeListener onShakeListener;

    public ShakeUtils(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setOnShakeListener(OnShakeListener onShakeListener) {
        this.onShakeListener = onShakeListener;
    }

    public void onResume() {
        if (sensorManager != null) {
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (sensor != null) {
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
    }

    public void onPause() {
        if (sensorManager != null) {
            // Unregisters this listener from every sensor it was registered for.
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] values = event.values;
        // Length of the raw vector, gravity included, which is about 9.81 at rest. The test below
        // therefore fires only when the length exceeds about 24.8 m/s², since a length is never
        // negative.
        double force = Math.sqrt(values[0] * values[0] + values[1] * values[1] + values[2] * values[2]);
        // Each event above the threshold calls onShake again. Nothing here spaces out the calls.
        if (Math.abs(force - SensorManager.GRAVITY_EARTH) > SHAKE_THRESHOLD && onShakeListener != null) {
            onShakeListener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface OnShakeListener {
        void onShake();
    }
}
