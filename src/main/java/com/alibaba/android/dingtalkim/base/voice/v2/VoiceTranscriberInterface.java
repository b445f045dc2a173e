package com.alibaba.android.dingtalkim.base.voice.v2;

import unnamed.VoiceRequestParams;

/**
 * Turns voice into text while it is recorded: audio frames are fed in, and the listener hears the
 * volume, the start, the text and the end.
 */
public interface VoiceTranscriberInterface {

    /** Told how a transcription goes. */
    interface TranscribeListener {
        void onVolumeChange(int volume);

        void onStartTranscribe();

        void onStop();

        /** The text so far; null before there is any. */
        void onTranscribe(String text);

        void onError(int errorCode, String errorDesc);
    }

    /** The input panel's listener for a transcription. */
    interface OnFunctionListener extends TranscribeListener {
    }

    void setOnFunctionListener(OnFunctionListener listener);

    void start(VoiceRequestParams params);

    /** Identifies the transcription (for tracing). */
    String getTransactionId();

    void appendAudioFrame(byte[] data, int size);

    void stop();
}
