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

    /** True when the face's landmarks say it is turned to the camera. */
    public boolean isFrontalFace() {
        DetectResult detect = trackResult == null ? null : trackResult.getCurrentDetect();
        return detect instanceof unnamed.FaceDetection
                && ((unnamed.FaceDetection) detect).getLandmarks() != null
                && ((unnamed.FaceDetection) detect).getLandmarks().isFrontal();
    }

    /** True when the face looks at the camera: frontal and detected with confidence of at least 0.5. */
    public boolean isGazing() {
        return isFrontalFace() && trackResult.getCurrentDetect().getConfidence() >= 0.5f;
    }
}
