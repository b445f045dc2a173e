package com.alibaba.android.mozisdk.audio;

import com.alibaba.android.mozisdk.conf.AudioType;

/** A device the phone plays sound through: its kind (speaker, wired headset, Bluetooth) and name. */
public abstract class AbstractAudioDevice {
    private final AudioType audioType;
    private final String deviceName;

    protected AbstractAudioDevice(AudioType audioType, String deviceName) {
        this.audioType = audioType;
        this.deviceName = deviceName;
    }

    public AudioType getAudioType() {
        return audioType;
    }

    public String getDeviceName() {
        return deviceName;
    }
}
