package com.alibaba.android.flash.record.biz.dinger.behavior;

import com.alibaba.android.flash.home.dinger.data.DingerDeviceData;
import com.alibaba.android.flash.home.dinger.data.DingerDeviceStatusData;
import com.alibaba.android.flash.home.dinger.service.FlashDingerEvent;
import com.alibaba.android.flash.home.dinger.service.IFlashDingerListener;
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
 * The recording device of a device recording: the device, its last reported status (asked for at
 * the start and on each status report), the audio source it records (1 ambient, 2 media, 3 mixed,
 * 4, 8 and 12 call; 0 while unknown) and its record mode. Listeners hear each status update.
 */
public class DingerDeviceBehavior extends FlashRecordBehaviorBase {

    private final CopyOnWriteArrayList<IFlashDingerListener> listeners = new CopyOnWriteArrayList<>();
    private final DingerCallback<DeviceStatusEvent> statusCallback = event -> refreshStatus();
    private DingerDeviceData deviceData;
    private DingerDeviceStatusData deviceStatus;
    private int audioSource;
    private int recordModeIndex;

    @Override
    public void onCreate(IFlashRecordSession flashRecordSession) {
        super.onCreate(flashRecordSession);
        RecordData data = flashRecordSession.getData();
        deviceData = data != null ? data.getDevice() : null;
        if (deviceData != null) {
            DingerManager.client().addDeviceStatusCallback(statusCallback);
            refreshStatus();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DingerManager.client().removeDeviceStatusCallback(statusCallback);
        listeners.clear();
    }

    public DingerDeviceData getDeviceData() {
        return deviceData;
    }

    public DingerDeviceData getDingerDevice() {
        return deviceData;
    }

    /** The device's service code; 0 without a device. */
    public int getServeId() {
        return deviceData != null ? deviceData.devServeId : 0;
    }

    /** The device's last status, or null before it reported one. */
    public DingerDeviceStatusData getDeviceStatus() {
        return deviceStatus;
    }

    public int getAudioSource() {
        return audioSource;
    }

    /** The audio source, or null while it is unknown. */
    public Integer getAudioSourceType() {
        return audioSource > 0 ? audioSource : null;
    }

    /** The audio source last switched to (0 while unknown). */
    public int getCachedAudioSourceSwitch() {
        return audioSource;
    }

    /** The device switched its audio source. */
    public void updateAudioSource(int source) {
        audioSource = source;
    }

    public void switchAudioSource(int source) {
        updateAudioSource(source);
    }

    public int getRecordModeIndex() {
        return recordModeIndex;
    }

    public void updateRecordModeIndex(int index) {
        recordModeIndex = index;
    }

    public void addDingerListener(IFlashDingerListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeDingerListener(IFlashDingerListener listener) {
        listeners.remove(listener);
    }

    private void refreshStatus() {
        DingerDeviceData device = deviceData;
        if (device == null) {
            return;
        }
        DingerManager.getDeviceStatus(device.deviceId, new DDCallback<DingerDeviceStatusData>() {
            @Override
            public void onSuccess(DingerDeviceStatusData status) {
                deviceStatus = status;
                for (IFlashDingerListener listener : listeners) {
                    listener.onFlashDingerEvent(FlashDingerEvent.DeviceStatusUpdated, status);
                }
            }

            @Override
            public void onFail(ErrorInfo error) {
            }
        });
    }
}
