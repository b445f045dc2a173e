package com.alibaba.doraemon.audio;

import java.util.ArrayList;
import java.util.List;

/**
 * A finished recording as the recorder hands it to {@link OnRecordListener#onRecordCompleted(RecordResult)}:
 * the file it was written to, the sound level samples taken while it ran and its duration (ms).
 */
public class RecordResult {
    public final String path;
    public final List<Integer> sampleList;
    public final long duration;

    public RecordResult(String path, List<Integer> sampleList, long duration) {
        this.path = path;
        this.sampleList = sampleList != null ? sampleList : new ArrayList<>();
        this.duration = duration;
    }
}
