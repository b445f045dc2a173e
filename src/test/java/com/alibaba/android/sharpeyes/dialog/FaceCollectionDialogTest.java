/*
 * Tests face finding and feature extraction on synthetic frames: a grey 480x360 wall with an
 * optional skin-coloured oval centred at 240,180. findFace must ignore a blank wall or a tiny spot
 * and return a box and five ordered landmarks for a face-sized oval. FaceRecognizer, loaded with
 * the given model file and 0.65 threshold, must turn that face into a 512-value unit vector, give
 * the same vector every time, and give null for a frame with no face.
 */
package com.alibaba.android.sharpeyes.dialog;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.alibaba.android.sharpeyes.model.FaceCaptureResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import unnamed.FaceRecognizer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Finding the owner's face in a camera frame and turning it into a feature. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceCollectionDialogTest {

    @Test
    public void aFaceIsFoundOnlyWhereSomeoneStandsBeforeTheCamera() {
        // A blank wall has no face.
        assertNull(FaceCollectionDialog.findFace(frame(0, 0)));
        // A spot too small to be a face at this distance.
        assertNull(FaceCollectionDialog.findFace(frame(8, 8)));

        FaceCaptureResult.Face face = FaceCollectionDialog.findFace(frame(140, 200));
        assertNotNull(face);
        // The box must cover the frame's centre, where the oval sits.
        assertTrue(face.box.contains(240, 180));
        assertEquals(5, face.landmarks.length);
        // Landmark 0 lies left of landmark 1 in the image.
        assertTrue(face.landmarks[0].x < face.landmarks[1].x);
    }

    @Test
    public void theSameFaceGivesTheSameUnitFeatureAndAFlatOneNone() {
        FaceRecognizer recognizer = new FaceRecognizer(RuntimeEnvironment.getApplication(), "w600k_mbf.mnn", 0.65f);
        Bitmap frame = frame(140, 200);
        FaceCaptureResult.Face face = FaceCollectionDialog.findFace(frame);

        float[] feature = recognizer.extractFeatures(frame, face.landmarks);
        assertEquals(512, feature.length);
        // Sum of squares, checked to equal 1 within 0.001.
        double length = 0;
        for (float value : feature) {
            length += value * value;
        }
        assertEquals(1.0, length, 1e-3);
        // A tolerance of 0 demands identical values on a second run.
        assertArrayEquals(feature, recognizer.extractFeatures(frame, face.landmarks), 0f);

        // The landmarks come from the face frame, but a blank frame still yields no feature.
        assertNull(recognizer.extractFeatures(frame(0, 0), face.landmarks));
    }

    /** A 480x360 frame of a wall, with an oval of the given size in the middle. */
    private static Bitmap frame(int width, int height) {
        Bitmap frame = Bitmap.createBitmap(480, 360, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        canvas.drawColor(0xFF808890);
        if (width > 0) {
            Paint paint = new Paint();
            paint.setColor(0xFFE8B89A);
            // The oval is centred at 240,180; for example 140x200 spans 170..310 by 80..280.
            canvas.drawOval(240 - width / 2f, 180 - height / 2f, 240 + width / 2f, 180 + height / 2f, paint);
        }
        return frame;
    }
}
