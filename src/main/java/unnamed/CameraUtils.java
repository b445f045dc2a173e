/*
 * Camera and screen helpers. They compute the rotation for captured frames and for the preview
 * display from the camera's sensor orientation and the current display rotation, report screen
 * size and aspect ratio, and set window brightness. They also hold per-model camera settings
 * parsed from '|'-separated strings: setBackCameraModels fills the static set that isExcludedModel
 * checks next to its fixed model list, and setModelRotations fills a static map from model to
 * degrees. All of this state is static and shared by every caller in the process.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.WindowManager;

import com.alibaba.wireless.security.aopsdk.replace.android.os.Build;

import java.util.HashMap;
import java.util.HashSet;

public class CameraUtils {
    /**
     * Filled by setBackCameraModels; it stays null until that method gets a non-null config, and
     * each later call replaces its whole contents.
     */
    public static HashSet<String> backCameraModels;
    public static HashMap<String, Integer> modelRotations;
    /**
     * Returned by getDefaultRotation; it is public and non-final, so any caller can change it.
     */
    public static int defaultRotation = 270;

    /**
     * Rotation to apply to a captured frame, kept within 0..359. For the front camera the display
     * rotation is subtracted from the sensor orientation, and for the back camera it is added.
     * Example: a front sensor at 270 with ROTATION_90 gives (270 - 90 + 360) % 360 = 180, and a
     * back sensor at 90 with the same display also gives 180.
     */
    public static int getCaptureRotation(Context context, int cameraIndex) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraIndex, info);
        int rotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        int degrees = 0;

        // There is no default branch, so an unexpected rotation value leaves degrees at 0.
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        // Rounds to the nearest multiple of 90; values coming from the switch keep their value,
        // e.g. 270 gives 315 / 90 * 90 = 270.
        int newRotation = (degrees + 45) / 90 * 90;
        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation - newRotation + 360) % 360;
        } else {
            result = (info.orientation + newRotation) % 360;
        }
        LogUtil.logInfo("getCaptureRotation, result=" + result);
        return result;
    }

    /**
     * Orientation for the preview display. Without stopRotate it is (sensor - display + 360) %
     * 360, so a sensor at 90 with ROTATION_0 gives 90. With stopRotate the sum is negated modulo
     * 360, so a sensor at 270 with ROTATION_0 gives (360 - 270) % 360 = 90.
     */
    public static int getDisplayOrientation(Context context, boolean stopRotate, int cameraIndex) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraIndex, info);
        int rotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        int degrees = 0;

        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        int result;
        if (stopRotate) {
            // compensate for the mirrored preview
            result = (360 - (info.orientation + degrees) % 360) % 360;
        } else {
            result = (info.orientation - degrees + 360) % 360;

        }
        LogUtil.logInfo("getDisplayOrientation, result=" + result);
        return result;
    }

    /**
     * Width becomes x and height becomes y, both in pixels from the resources' DisplayMetrics;
     * densityDpi is only logged.
     */
    public static Point getScreenSize(Context context) {
        DisplayMetrics metrics2 = context.getResources().getDisplayMetrics();
        int width = metrics2.widthPixels;
        int height = metrics2.heightPixels;
        int densityDpi = metrics2.densityDpi;
        LogUtil.logVerbose("Screen---Width = " + width + " Height = " + height + " densityDpi = " + densityDpi);
        return new Point(width, height);
    }

    /**
     * Height divided by width, e.g. 2400 x 1080 gives about 2.22. Float division means a zero
     * width yields Infinity or NaN rather than throwing.
     */
    public static float getScreenRatio(Context context) {
        Point screenSize = getScreenSize(context);
        return (float) screenSize.y / (float) screenSize.x;
    }

    // true for the built-in model list and for models set through setBackCameraModels
    public static boolean isExcludedModel() {
        boolean avoid = true;
        // Any single match leaves avoid true. Only a model that passes every check, including the
        // configured set when it exists, is logged and returns false. N5207 is matched as a prefix
        // and the other models exactly.
        if (!Build.getMODEL().startsWith("N5207") && !Build.getMODEL().equals("N1T") && !Build.getMODEL().equals(
                "N1W") && !Build.getMODEL().equals("ATH-AL00") && !Build.getMODEL().equals("ATH-UL00") && !Build.getMODEL().equals("ATH-TL00H") && !Build.getMODEL().equals(
                "ATH-TL00") && !Build.getMODEL().equals("ATH-CL00") && !Build.getMODEL().equals("OPPO N5209") && !Build.getMODEL().equals("N5209") && !Build.getMODEL().equals(
                "N5117") && (backCameraModels == null || !backCameraModels.contains(Build.getMODEL()))) {
            LogUtil.logInfo("Build.MODEL=" + Build.getMODEL());
            avoid = false;
        }
        return avoid;
    }

    /**
     * A null config keeps the previous set; otherwise the set is emptied and refilled, so each
     * call replaces earlier models. Blank segments are skipped, and kept segments are stored
     * untrimmed, so "A| B" stores "A" and " B".
     */
    public static void setBackCameraModels(String config) {
        LogUtil.logInfo("setBackCameraConfig:" + config);
        if (config == null) {
            return;
        }
        if (backCameraModels == null) {
            backCameraModels = new HashSet<>();
        } else {
            backCameraModels.clear();
        }
        String[] models = config.split("\\|");
        if (models != null) {
            for (int i = 0; i < models.length; ++i) {
                if (models[i] != null && models[i].trim().length() > 0) {
                    backCameraModels.add(models[i]);
                }
            }
        }
    }

    // entries are "model" (90 degrees) or "model:degrees", separated by '|'
    public static void setModelRotations(String config) {
        // A null config keeps the previous map; otherwise the map is rebuilt. For example,
        // "A|B:180|C:x" maps A to 90 and B to 180, while C is dropped because its degrees fail to
        // parse. Entries with more than one ':' are also dropped, since they match neither length
        // check.
        if (config == null) {
            return;
        }
        if (modelRotations == null) {
            modelRotations = new HashMap<>();
        } else {
            modelRotations.clear();
        }
        String[] entries = config.split("\\|");
        if (entries != null) {
            for (int i = 0; i < entries.length; ++i) {
                if (entries[i] != null && entries[i].trim().length() > 0) {
                    String[] parts = entries[i].split(":");
                    if (parts != null) {
                        if (parts.length == 1) {
                            int defaultDegrees = 90;
                            modelRotations.put(parts[0], defaultDegrees);
                        }

                        if (parts.length == 2) {
                            try {
                                int value = Integer.parseInt(parts[1]);
                                modelRotations.put(parts[0], value);
                            } catch (NumberFormatException ex) {
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Maps 0..255 onto the window's 0..1 screenBrightness, so 128 gives about 0.502. Values
     * outside that range return without any change, and any failure while updating the window is
     * passed to ErrorReporter.
     */
    public static void setScreenBrightness(Activity activity, int value) {
        if (value < 0 || value > 255) {
            return;
        }
        try {
            float percentBright = (float) value / 255.0f;
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.screenBrightness = percentBright;
            activity.getWindow().setAttributes(params);
        } catch (Throwable e) {
            ErrorReporter.getInstance().report(e);
        }
    }

    public static int getDefaultRotation() {
        return defaultRotation;
    }
}
