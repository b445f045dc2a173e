package com.alibaba.dingtalk.dock.device.idock;

import androidx.annotation.Nullable;

import com.alibaba.dingtalk.dock.common.IObservable;
import com.alibaba.dingtalk.dock.common.IObserver;
import com.alibaba.dingtalk.dock.device.idock.device.ConnectionState;
import com.alibaba.dingtalk.dock.device.idock.device.IDockDevice;

import unnamed.ObservableValue;
import unnamed.SeLogger;

/**
 * Holds the dock the app works with and mirrors that dock's connection state, so watchers see one
 * connection observable however often the dock changes.
 */
public class DockDeviceManager implements IDockDeviceManager {
    private static final String TAG = "DockDeviceManager";

    private final IObservable<IDockDevice> currentDevice = new ObservableValue<>(null);
    private final IObservable<ConnectionState> connection = new ObservableValue<>(ConnectionState.DISCONNECTED);
    private final IObserver<ConnectionState> deviceConnectionObserver = connection::set;

    @Override
    public IDockDevice getCurrentDevice() {
        return currentDevice.get();
    }

    @Override
    public IObservable<IDockDevice> deviceObservable() {
        return currentDevice;
    }

    @Override
    public IObservable<ConnectionState> connectionObservable() {
        return connection;
    }

    /** Makes the given dock (or none) the current one; the previous dock is no longer watched. */
    public void setCurrentDevice(@Nullable IDockDevice device) {
        IDockDevice previous = currentDevice.get();
        if (previous == device) {
            return;
        }
        if (previous != null) {
            previous.connectionState.unregist(deviceConnectionObserver);
        }
        SeLogger.i(TAG, "[setCurrentDevice] " + previous + " -> " + device);
        connection.set(device == null ? ConnectionState.DISCONNECTED : device.connectionState.get());
        currentDevice.set(device);
        if (device != null) {
            device.connectionState.regist(deviceConnectionObserver);
        }
    }
}
