package com.alibaba.doraemon.audio;

import java.util.List;

/**
 * Told on the main thread how a recording goes. Samples are the sound levels of the recording
 * so far, one per sample period.
 */
public interface OnRecordListener {
    void onRecordStart(String path);

    /** Regularly while recording: the duration so far (ms) and the samples so far. */
    void notifySampleResult(long duration, List<Integer> samples);

    void onRecordCompleted(String path, List<Integer> samples, long duration);

    /**
     * The recording ended, with its file, samples and duration in one result. Unless overridden it
     * is handed on to {@link #onRecordCompleted(String, List, long)}.
     */
    default void onRecordCompleted(RecordResult result) {
        onRecordCompleted(result.path, result.sampleList, result.duration);
    }

    void onRecordErrorListener(int code, String message);
}
