package com.alibaba.dingtalk.dock.videopipe.base.model;

/**
 * One detection in a frame: where it is and how sure the detector is.
 */
public class DetectResult {
    private final BoundingBox boundingBox;
    private final float confidence;

    public DetectResult(BoundingBox boundingBox, float confidence) {
        this.boundingBox = boundingBox;
        this.confidence = confidence;
    }

    public BoundingBox getBoundingBox() {
        return boundingBox;
    }

    public float getConfidence() {
        return confidence;
    }
}
