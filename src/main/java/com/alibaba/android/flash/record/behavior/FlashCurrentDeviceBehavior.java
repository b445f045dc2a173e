/*
 * Keeps the device a recording records with and its latest status. On create it takes the device
 * from the recording's data, registers for device status reports and queries the status once. Each
 * report triggers another query, whose result is stored on the device and passed to each listener.
 */
package com.alibaba.android.flash.record.behavior;

import com.alibaba.android.flash.home.dinger.data.DingerDeviceData;
import com.alibaba.android.flash.home.dinger.data.DingerDeviceStatusData;
import com.alibaba.android.flash.home.dinger.service.CurrentDeviceData;
import com.alibaba.android.flash.record.IFlashRecordSession;
import com.alibaba.android.flash.record.biz.dinger.data.RecordData;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.dingtalk.dingerinterface.DingerCallback;

import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.DeviceStatusEvent;
import unnamed.DingerManager;
import unnamed.ErrorInfo;
import unnamed.FlashRecordBehaviorBase;

/**
 * The device a recording records with, as the current device: the device and its last reported
 * status, asked for at the start and again on each status report of the device. Listeners hear
 * each update.
 */
public class FlashCurrentDeviceBehavior extends FlashRecordBehaviorBase {

    /** Hears the current device update. */
    public interface ICurrentDeviceListener {
        void onDeviceUpdate(CurrentDeviceData data);
    }

    private final CopyOnWriteArrayList<ICurrentDeviceListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Held in a field so that onDestroy removes the same instance onCreate registered. The
     * report's content is ignored; it only triggers a fresh query.
     */
    private final DingerCallback<DeviceStatusEvent> statusCallback = event -> refreshStatus();
    /**
     * Set only in onCreate, and only when the recording's data has a device; otherwise it stays
     * null and refreshStatus does nothing.
     */
    private CurrentDeviceData currentDevice;

    @Override
    public void onCreate(IFlashRecordSession flashRecordSession) {
        super.onCreate(flashRecordSession);
        RecordData data = flashRecordSession.getData();
        DingerDeviceData device = data != null ? data.getDevice() : null;
        if (device != null) {
            currentDevice = new CurrentDeviceData(device.deviceId, device, null);
            DingerManager.client().addDeviceStatusCallback(statusCallback);
            refreshStatus();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops status reports from reaching this behavior once the recording is gone.
        DingerManager.client().removeDeviceStatusCallback(statusCallback);
        listeners.clear();
    }

    /** The device and its last status; null for a recording without a device. */
    public CurrentDeviceData getCurrentDevice() {
        return currentDevice;
    }

    public void addCurrentDeviceListener(ICurrentDeviceListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeCurrentDeviceListener(ICurrentDeviceListener listener) {
        listeners.remove(listener);
    }

    private void refreshStatus() {
        // Read once into a local, so the callback updates the device object captured when the
        // query was sent.
        final CurrentDeviceData device = currentDevice;
        if (device == null) {
            return;
        }
        DingerManager.getDeviceStatus(device.getDeviceId(), new DDCallback<DingerDeviceStatusData>() {
            @Override
            public void onSuccess(DingerDeviceStatusData status) {
                // The device object is updated in place before it reaches listeners, so
                // getCurrentDevice returns the new status too.
                device.setDeviceStatus(status);
                for (ICurrentDeviceListener listener : listeners) {
                    listener.onDeviceUpdate(device);
                }
            }

            // A failed query keeps the last status and notifies no listener.
            @Override
            public void onFail(ErrorInfo error) {
            }
        });
    }
}
