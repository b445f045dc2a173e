package com.alibaba.android.dingtalkim.base.voice.v2;

/**
 * How a speech-to-text session recognizes speech: the default mode, or dictation only (the words
 * as spoken, without the voice commands and rewriting of the default mode).
 */
public enum VoiceAsrMode {
    DEFAULT("default"),
    DICTATION_ONLY("dictation_only");

    /** The mode's name as the server and the tracking records know it. */
    public final String wireValue;

    VoiceAsrMode(String wireValue) {
        this.wireValue = wireValue;
    }
}
