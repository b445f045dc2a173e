package unnamed;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * The incoming-call screen shown from the background draws over other apps: it can show only
 * where the user allows that (always below Android 6, where no permission is asked).
 */
public final class IncomingUiUtils {
    private IncomingUiUtils() {
    }

    public static boolean canShow(Context context) {
        if (context == null) {
            return false;
        }
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }
}
