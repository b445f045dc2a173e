/*
 * Reports landscape only for a non-null activity whose current configuration orientation is
 * landscape; null gives false.
 */
package unnamed;

import android.app.Activity;
import android.content.res.Configuration;

/** The orientation a screen is shown in. */
public final class OrientationUtils {
    private OrientationUtils() {
    }

    public static boolean isLandscape(Activity activity) {
        return activity != null
                && activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
