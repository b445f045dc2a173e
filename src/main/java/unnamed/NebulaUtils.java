package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Facts about the app that the web container's switches depend on.
 */
public final class NebulaUtils {
    private NebulaUtils() {
    }

    /** Whether the app targets Android 11 (API 30) or later. */
    public static boolean isTarget30Supported() {
        Context context = AppContextHolder.getAppContext();
        if (context == null) {
            return false;
        }
        ApplicationInfo info = context.getApplicationInfo();
        return info != null && info.targetSdkVersion >= 30;
    }
}
