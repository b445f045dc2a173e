package com.alibaba.dingtalk.dock.videopipe.base.model;

/**
 * A person the video pipeline follows: the tracked face, the name of the stored face feature it
 * matched (null when none), and whether the person is turned to the device.
 */
public class UserResult {
    private final FaceResult faceResult;
    private final String featureName;
    private final boolean active;

    public UserResult(FaceResult faceResult, String featureName, boolean active) {
        this.faceResult = faceResult;
        this.featureName = featureName;
        this.active = active;
    }

    public FaceResult getFaceResult() {
        return faceResult;
    }

    public String getTrackId() {
        return faceResult == null ? null : faceResult.getTrackId();
    }

    public String getFeatureName() {
        return featureName;
    }

    public boolean isActive() {
        return active;
    }
}
