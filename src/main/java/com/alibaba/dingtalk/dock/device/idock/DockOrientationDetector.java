package com.alibaba.dingtalk.dock.device.idock;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;

/**
 * Measures how the phone on the dock is turned in its screen plane: the angle of gravity, 90 when
 * the phone stands upright (portrait) and 0 or 180 when it lies on a side (landscape). It reads the
 * gravity sensor, or the accelerometer when there is none, on the given handler's thread.
 */
public class DockOrientationDetector implements SensorEventListener {

    /** How starting went; the two sensor kinds count as success. */
    public enum StartResult {
        SUCCESS_GRAVITY,
        SUCCESS_ACCELEROMETER,
        SENSOR_UNAVAILABLE,
        REGISTRATION_FAILED,
        INTERNAL_ERROR;

        public boolean isSuccess() {
            return this == SUCCESS_GRAVITY || this == SUCCESS_ACCELEROMETER;
        }
    }

    private SensorManager sensorManager;
    private volatile boolean started;
    private volatile boolean hasSample;
    private volatile float gravityAngle;

    public StartResult start(Context context, Handler handler) {
        if (context == null || handler == null) {
            return StartResult.INTERNAL_ERROR;
        }
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager == null) {
            return StartResult.SENSOR_UNAVAILABLE;
        }
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
        StartResult success = StartResult.SUCCESS_GRAVITY;
        if (sensor == null) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            success = StartResult.SUCCESS_ACCELEROMETER;
        }
        if (sensor == null) {
            return StartResult.SENSOR_UNAVAILABLE;
        }
        if (!sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME, handler)) {
            return StartResult.REGISTRATION_FAILED;
        }
        started = true;
        return success;
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    public boolean hasSample() {
        return hasSample;
    }

    /** The last gravity angle in degrees (0-180). */
    public float getGravityAngle() {
        return gravityAngle;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.values == null || event.values.length < 2) {
            return;
        }
        float x = event.values[0];
        float y = event.values[1];
        if (x == 0 && y == 0) {
            return;
        }
        double angle = Math.toDegrees(Math.atan2(y, x));
        if (angle < -90) {
            angle += 360;
        }
        gravityAngle = (float) Math.max(0, Math.min(180, angle));
        hasSample = true;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
