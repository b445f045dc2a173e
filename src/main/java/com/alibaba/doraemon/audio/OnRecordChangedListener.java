package com.alibaba.doraemon.audio;

/**
 * A record listener that is also told when the recording is paused and resumed.
 */
public interface OnRecordChangedListener extends OnRecordListener {
    /** The recording paused after the given duration (ms). */
    void onRecordPause(long duration);

    void onRecordResume();
}
