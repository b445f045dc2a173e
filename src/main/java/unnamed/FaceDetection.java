package unnamed;

import com.alibaba.dingtalk.dock.videopipe.base.model.BoundingBox;
import com.alibaba.dingtalk.dock.videopipe.base.model.DetectResult;

/**
 * A face found in a frame: its box, the detector's confidence and its landmarks.
 */
public class FaceDetection extends DetectResult {
    private final FaceLandmarks landmarks;

    public FaceDetection(BoundingBox boundingBox, float confidence, FaceLandmarks landmarks) {
        super(boundingBox, confidence);
        this.landmarks = landmarks;
    }

    public FaceLandmarks getLandmarks() {
        return landmarks;
    }
}
