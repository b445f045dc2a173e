package com.alibaba.android.dingtalkim.voice.v2;

/**
 * Hears the errors of a voice transcription: where it happened (tag and method) and its code and
 * message.
 */
public interface OnErrorListener {

    void onError(String tag, String methodName, int errorCode, String message);
}
