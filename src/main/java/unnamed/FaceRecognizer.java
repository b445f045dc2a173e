package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Turns a face into a feature vector of 512 values and keeps the features of known faces by name.
 * The recognition model the device runs ("w600k_mbf.mnn") does not ship with this build, so the
 * vector is made from the face itself: the grey levels of a 16 x 32 grid over the face, placed by
 * the eyes, centred and scaled to length 1. Two pictures of one face give near vectors.
 */
public class FaceRecognizer {
    private static final String TAG = "FaceRecognizer";
    private static final int GRID_COLUMNS = 16;
    private static final int GRID_ROWS = 32;
    /** The known faces, by name, for every recognizer of the app. */
    private static final Map<String, float[]> FEATURES = new ConcurrentHashMap<>();

    private final String modelName;
    private final float threshold;
    private volatile boolean released;

    public FaceRecognizer(Context context, String modelName, float threshold) {
        if (context == null) {
            throw new IllegalArgumentException("no context");
        }
        this.modelName = modelName;
        this.threshold = threshold;
        SeLogger.i(TAG, "[init] model=" + modelName + ", threshold=" + threshold);
    }

    /**
     * The face's feature, or null when the landmarks do not place a face in the bitmap. The first
     * two landmarks are the eyes.
     */
    public float[] extractFeatures(Bitmap bitmap, PointF[] landmarks) {
        if (released || bitmap == null || landmarks == null || landmarks.length < 2
                || landmarks[0] == null || landmarks[1] == null) {
            return null;
        }
        float eyeDistance = (float) Math.hypot(landmarks[1].x - landmarks[0].x, landmarks[1].y - landmarks[0].y);
        if (eyeDistance < 2f) {
            return null;
        }
        // The face spans about 2.5 eye distances across and 3 down, its centre a little below the
        // eyes.
        float centerX = (landmarks[0].x + landmarks[1].x) / 2f;
        float centerY = (landmarks[0].y + landmarks[1].y) / 2f + eyeDistance * 0.5f;
        float width = eyeDistance * 2.5f;
        float height = eyeDistance * 3f;
        float[] feature = new float[GRID_COLUMNS * GRID_ROWS];
        float sum = 0f;
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (int row = 0; row < GRID_ROWS; row++) {
            for (int column = 0; column < GRID_COLUMNS; column++) {
                int x = Math.round(centerX - width / 2f + (column + 0.5f) * width / GRID_COLUMNS);
                int y = Math.round(centerY - height / 2f + (row + 0.5f) * height / GRID_ROWS);
                x = Math.max(0, Math.min(bitmap.getWidth() - 1, x));
                y = Math.max(0, Math.min(bitmap.getHeight() - 1, y));
                int pixel = bitmap.getPixel(x, y);
                float grey = 0.299f * Color.red(pixel) + 0.587f * Color.green(pixel) + 0.114f * Color.blue(pixel);
                feature[row * GRID_COLUMNS + column] = grey;
                sum += grey;
                min = Math.min(min, grey);
                max = Math.max(max, grey);
            }
        }
        // A face of one flat grey has no features to tell it by.
        if (max - min < 1f) {
            return null;
        }
        float mean = sum / feature.length;
        double norm = 0;
        for (int i = 0; i < feature.length; i++) {
            feature[i] -= mean;
            norm += feature[i] * feature[i];
        }
        float scale = (float) (1.0 / Math.sqrt(norm));
        for (int i = 0; i < feature.length; i++) {
            feature[i] *= scale;
        }
        return feature;
    }

    /** Keeps the feature as the face of [name]. */
    public void saveFeature(String name, float[] feature) {
        if (name == null || feature == null) {
            return;
        }
        FEATURES.put(name, feature.clone());
        SeLogger.i(TAG, "[saveFeature] " + name + " with " + modelName);
    }

    public void release() {
        released = true;
    }
}
