package com.alibaba.android.mozisdk.audio;

/** Hears the phone's audio devices come, change and go. */
public interface AudioDeviceListener {
    void onAudioDeviceAvailable(AbstractAudioDevice device);

    void onAudioDeviceChange(AbstractAudioDevice device);

    void onAudioDeviceUnavailable(AbstractAudioDevice device);
}
