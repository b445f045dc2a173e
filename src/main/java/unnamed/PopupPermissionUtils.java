package unnamed;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Whether the app may bring a page to the front from the background: on Android 10 and later only
 * with the "display over other apps" permission.
 */
public final class PopupPermissionUtils {

    private PopupPermissionUtils() {
    }

    public static boolean hasBackgroundPopupPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return true;
        }
        return context != null && Settings.canDrawOverlays(context);
    }
}
