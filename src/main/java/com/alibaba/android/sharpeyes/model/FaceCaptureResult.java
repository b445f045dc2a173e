package com.alibaba.android.sharpeyes.model;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;

/**
 * A face captured for the owner: the camera frame, the face found in it, how the device was
 * turned and how far the shown picture must be shifted to line up with the lens.
 */
public class FaceCaptureResult {

    /** The face in the frame: its box and its five landmarks (eyes, nose, mouth corners). */
    public static class Face {
        public final RectF box;
        public final PointF[] landmarks;

        public Face(RectF box, PointF[] landmarks) {
            this.box = box;
            this.landmarks = landmarks;
        }
    }

    private final Bitmap bitmap;
    private final Face face;
    private final int deviceRotation;
    private final float cameraOffsetDp;

    public FaceCaptureResult(Bitmap bitmap, Face face, int deviceRotation, float cameraOffsetDp) {
        this.bitmap = bitmap;
        this.face = face;
        this.deviceRotation = deviceRotation;
        this.cameraOffsetDp = cameraOffsetDp;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Face getFace() {
        return face;
    }

    /** The display rotation (Surface.ROTATION_*) when the face was captured. */
    public int getDeviceRotation() {
        return deviceRotation;
    }

    /** How far the picture is shifted towards the lens, in dp of a 298dp-wide view. */
    public float getCameraOffsetDp() {
        return cameraOffsetDp;
    }
}
