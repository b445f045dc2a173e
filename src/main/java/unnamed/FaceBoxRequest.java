package unnamed;

/**
 * A face detection request of the face box module; callers extend it with what they need to
 * match the result back.
 */
public class FaceBoxRequest {
}
