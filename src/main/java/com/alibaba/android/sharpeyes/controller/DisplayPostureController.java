package com.alibaba.android.sharpeyes.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.dingtalk.dock.common.IObserver;
import com.alibaba.dingtalk.dock.device.idock.IDockDeviceManager;
import com.alibaba.dingtalk.dock.device.idock.RollAlignmentController;
import com.alibaba.dingtalk.dock.device.idock.device.IDockDevice;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import unnamed.SeLogger;
import unnamed.ServiceRegistry;

/**
 * Keeps the phone on the dock turned the way the assistant's screen is shown (landscape): asks the
 * dock's roll motor to align and tells the listeners how that ended, on the main thread. Without a
 * dock, or while no assistant screen is attached, the request ends at once as skipped.
 */
public class DisplayPostureController {
    private static final String TAG = "DisplayPostureController";

    /** Told how aligning the phone to an orientation ended. */
    public interface PostureListener {
        void onPostureAligned(IDockDeviceManager.PageOrientation orientation,
                              IDockDeviceManager.PageOrientationAlignmentResult result);
    }

    private final IDockDeviceManager dockDeviceManager;
    private final BooleanSupplier attached;
    private final RollAlignmentController rollController;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArrayList<PostureListener> listeners = new CopyOnWriteArrayList<>();
    private IDockDevice attachedDevice;

    private final IObserver<IDockDevice> deviceObserver = this::onDeviceChanged;

    public DisplayPostureController(Context context, IDockDeviceManager dockDeviceManager, BooleanSupplier attached) {
        this.dockDeviceManager = dockDeviceManager;
        this.attached = attached;
        this.rollController = new RollAlignmentController(context, ServiceRegistry.getInstance().getMotorModeCoordinator());
        if (dockDeviceManager != null) {
            dockDeviceManager.deviceObservable().regist(deviceObserver, true);
        }
    }

    public void addPostureListener(PostureListener listener) {
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
    }

    public void removePostureListener(PostureListener listener) {
        listeners.remove(listener);
    }

    /** Turns the phone to landscape. */
    public void requestLandscape() {
        request(IDockDeviceManager.PageOrientation.LANDSCAPE);
    }

    /** Aligns again, after the dock or the screen changed under the last request. */
    public void forceResync() {
        request(IDockDeviceManager.PageOrientation.LANDSCAPE);
    }

    private void request(IDockDeviceManager.PageOrientation orientation) {
        if (!attached.getAsBoolean()) {
            notifyListeners(orientation, IDockDeviceManager.PageOrientationAlignmentResult.SKIPPED_NOT_ATTACHED);
            return;
        }
        IDockDevice device = dockDeviceManager != null ? dockDeviceManager.getCurrentDevice() : null;
        rollController.requestPageOrientation(device, orientation, result -> notifyListeners(orientation, result));
    }

    private void onDeviceChanged(IDockDevice device) {
        if (attachedDevice == device) {
            return;
        }
        if (attachedDevice != null) {
            rollController.onDeviceDetached(attachedDevice);
        }
        attachedDevice = device;
        if (device != null) {
            rollController.onDeviceAttached(device);
        }
    }

    private void notifyListeners(IDockDeviceManager.PageOrientation orientation,
                                 IDockDeviceManager.PageOrientationAlignmentResult result) {
        SeLogger.i(TAG, "[aligned] orientation=" + orientation + ", result=" + result);
        mainHandler.post(() -> {
            for (PostureListener listener : listeners) {
                listener.onPostureAligned(orientation, result);
            }
        });
    }
}
