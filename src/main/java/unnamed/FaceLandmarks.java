package unnamed;

import android.graphics.PointF;

/**
 * The five landmarks of a detected face (left eye, right eye, nose, left and right mouth corner)
 * and the direction the face looks in as the detector judged it.
 */
public class FaceLandmarks {
    public final PointF[] points;
    public final String direction;

    public FaceLandmarks(PointF[] points, String direction) {
        this.points = points;
        this.direction = direction;
    }

    /** True when the detector judged the face turned to the camera. */
    public boolean isFrontal() {
        return "front".equalsIgnoreCase(direction);
    }
}
