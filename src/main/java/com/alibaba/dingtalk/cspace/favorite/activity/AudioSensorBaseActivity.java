package com.alibaba.dingtalk.cspace.favorite.activity;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ScrollView;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;

/**
 * Base of the cloud drive pages that play recordings: with the audio sensor on, holding the
 * phone to the ear (the proximity sensor covered) moves the sound to the earpiece and locks the
 * page's scroll view, and taking it away moves the sound back to the speaker.
 */
public abstract class AudioSensorBaseActivity extends DingtalkBaseActivity implements SensorEventListener {
    /** The scroll view that stops scrolling while the phone is at the ear. */
    public ScrollView sensorScrollView;
    private SensorManager sensorManager;
    private Sensor proximitySensor;
    private boolean nearEar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /** Starts listening to the proximity sensor (when the device has one). */
    public void initAudioSensor() {
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        proximitySensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        if (proximitySensor != null) {
            sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    /**
     * Forbids screenshots of the page (FLAG_SECURE) while its intent says so
     * ("k_forbiden_screen_shot"), and allows them again otherwise.
     */
    public void refreshScreenshotEnableState() {
        boolean forbidden = getIntent() != null && getIntent().getBooleanExtra("k_forbiden_screen_shot", false);
        if (forbidden) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    /** Whether the page keeps one orientation; the cloud drive pages turn with the phone. */
    public boolean isFixedOrientation() {
        return false;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (proximitySensor == null || event.values == null || event.values.length == 0) {
            return;
        }
        boolean near = event.values[0] < proximitySensor.getMaximumRange();
        if (near == nearEar) {
            return;
        }
        nearEar = near;
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.setMode(near ? AudioManager.MODE_IN_COMMUNICATION : AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(!near);
        }
        if (sensorScrollView != null) {
            sensorScrollView.setEnabled(!near);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    protected void onDestroy() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        super.onDestroy();
    }
}
