package com.alibaba.dingtalk.dock.videopipe.base.model;

/**
 * A tracked face as the video pipeline reports it.
 */
public class FaceResult {
    private final TrackResult trackResult;

    public FaceResult(TrackResult trackResult) {
        this.trackResult = trackResult;
    }

    public TrackResult getTrackResult() {
        return trackResult;
    }

    /** The face's track id, or null when it has no track. */
    public String getTrackId() {
        return trackResult == null ? null : trackResult.getTrackId();
    }
}
