package com.alibaba.android.sharpeyes.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.alibaba.dingtalk.dock.device.idock.DockOrientationDetector;
import com.alibaba.dingtalk.dock.device.idock.IDockDeviceManager;
import com.alibaba.dingtalk.dock.device.idock.RollAlignmentController;
import com.alibaba.dingtalk.dock.device.idock.device.IDockDevice;

import unnamed.SeLogger;

/**
 * Checks again whether the phone's orientation sensor can be used (after the user changed the
 * permission in the system settings) and stores the answer on the current dock.
 */
public class OrientationSensorManager {
    private static final String TAG = "OrientationSensorManager";

    private final Context context;
    private final IDockDeviceManager dockDeviceManager;

    public OrientationSensorManager(@NonNull Context context, @NonNull IDockDeviceManager dockDeviceManager) {
        this.context = context;
        this.dockDeviceManager = dockDeviceManager;
    }

    /** Registers the sensor once to test it, records the result on the dock, and lets it go. */
    public void retryRegistration() {
        IDockDevice device = dockDeviceManager.getCurrentDevice();
        if (device == null) {
            SeLogger.i(TAG, "[retryRegistration] no dock");
            return;
        }
        DockOrientationDetector detector = new DockOrientationDetector();
        DockOrientationDetector.StartResult result = detector.start(context, new Handler(Looper.getMainLooper()));
        detector.stop();
        SeLogger.i(TAG, "[retryRegistration] result=" + result);
        device.orientationSensorState.set(RollAlignmentController.toSensorAccessState(result));
    }
}
