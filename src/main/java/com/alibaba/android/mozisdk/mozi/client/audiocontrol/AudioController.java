package com.alibaba.android.mozisdk.mozi.client.audiocontrol;

/** The audio of a media connection: channels that read its audio out or feed external audio in. */
public interface AudioController {
    /**
     * A channel reading the session's audio of the source (2: the microphone's audio, 8: the audio
     * the session plays), or null when it cannot be made.
     */
    AudioOutputChannel createAudioOutputChannel(int sampleRate, int channels, int source);

    /** A channel feeding audio into the session, or null when it cannot be made. */
    AudioInputChannel createAudioInputChannel(int sampleRate, int channels);

    /** Switches the session's capture to external audio (fed through input channels). */
    void startExternalAudioCapture();
}
