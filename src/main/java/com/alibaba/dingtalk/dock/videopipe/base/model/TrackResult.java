package com.alibaba.dingtalk.dock.videopipe.base.model;

/**
 * A tracked object across frames: its track id and its detection in the latest frame.
 */
public class TrackResult {
    private final String trackId;
    private final DetectResult currentDetect;

    public TrackResult(String trackId, DetectResult currentDetect) {
        this.trackId = trackId;
        this.currentDetect = currentDetect;
    }

    public String getTrackId() {
        return trackId;
    }

    public DetectResult getCurrentDetect() {
        return currentDetect;
    }
}
