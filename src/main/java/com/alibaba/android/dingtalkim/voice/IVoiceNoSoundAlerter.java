package com.alibaba.android.dingtalkim.voice;

import com.alibaba.doraemon.audio.RecordResult;

/**
 * Watches a voice input's recording for a microphone that delivers no sound (taken by another
 * app, or muted by the system) and, before the voice is sent, tells the user about it.
 */
public interface IVoiceNoSoundAlerter {

    void onRecordStart();

    /** A sample report of the running recording arrived. */
    void onRecording();

    void onRecordCompleted(RecordResult result);

    void onRecordError();

    /**
     * Whether the recording held no sound; if so the user is told, and the voice should not be
     * sent.
     */
    boolean noSoundAlert();
}
