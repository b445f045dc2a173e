package com.alibaba.doraemon.audio;

/**
 * Told on the main thread how playing an audio URL goes: the load, the position, the state
 * (1 playing, 2 paused, 3 stopped, 4 completed) and errors.
 */
public interface OnPlayListener {
    void onRequestStart(String url);

    void onProgressListener(String url, int position, int duration);

    void onPlayStateListener(String url, int state);

    /** The load of the URL ended; code 0 when it succeeded. */
    void onRequestFinsh(String url, int code);

    void onPlayErrorListener(String url, int code, String errorMsg);
}
