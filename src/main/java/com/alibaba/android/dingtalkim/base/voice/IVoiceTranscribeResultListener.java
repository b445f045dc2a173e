package com.alibaba.android.dingtalkim.base.voice;

/**
 * Hears a voice transcription: its start, the partial results while speaking (with their status),
 * the final text and errors.
 */
public interface IVoiceTranscribeResultListener {

    void onVoiceStart(String info);

    void onVoiceRecognize(int status, String result);

    void onVoiceComplete(String result);

    void onVoiceError(int errorCode, String errorMsg);
}
