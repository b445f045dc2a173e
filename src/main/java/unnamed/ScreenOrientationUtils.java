package unnamed;

import android.app.Activity;
import android.content.pm.ActivityInfo;

/** Sets how a meeting screen follows the device's orientation. */
public final class ScreenOrientationUtils {
    private ScreenOrientationUtils() {
    }

    /**
     * A locked screen keeps the orientation it has; otherwise it follows the device's sensor. A
     * screen already set that way is left alone.
     */
    public static void updateOrientation(Activity activity, boolean locked) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        int orientation = locked ? ActivityInfo.SCREEN_ORIENTATION_LOCKED : ActivityInfo.SCREEN_ORIENTATION_SENSOR;
        if (activity.getRequestedOrientation() != orientation) {
            activity.setRequestedOrientation(orientation);
        }
    }
}
