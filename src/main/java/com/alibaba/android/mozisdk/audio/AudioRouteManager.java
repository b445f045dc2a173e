package com.alibaba.android.mozisdk.audio;

import com.alibaba.android.mozisdk.conf.AudioType;

/** Where the meeting's sound goes on this device (speaker, earpiece ...), as last chosen. */
public final class AudioRouteManager {
    private static final AudioRouteManager INSTANCE = new AudioRouteManager();

    private volatile AudioType audioType;

    private AudioRouteManager() {
    }

    public static AudioRouteManager getInstance() {
        return INSTANCE;
    }

    public AudioType getAudioType() {
        return audioType;
    }

    public void setAudioType(AudioType audioType) {
        this.audioType = audioType;
    }
}
