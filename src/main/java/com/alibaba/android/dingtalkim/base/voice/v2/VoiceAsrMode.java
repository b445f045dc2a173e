package com.alibaba.android.dingtalkim.base.voice.v2;

/**
 * How a speech-to-text session recognizes speech: the default mode, or dictation only (the words
 * as spoken, without the voice commands and rewriting of the default mode).
 */
public enum VoiceAsrMode {
    DEFAULT,
    DICTATION_ONLY
}
