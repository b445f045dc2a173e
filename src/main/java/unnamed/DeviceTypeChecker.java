/*
 * Answers three questions about the device's form factor and keeps no state. The first two hand
 * off to the pad and foldable checks. The third asks the system's UI mode service, through the
 * app-wide context, whether the device runs in television mode.
 */
package unnamed;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;

/**
 * The large-screen device types the meeting pages lay out for: tablets, foldables and
 * televisions.
 */
public final class DeviceTypeChecker {
    private DeviceTypeChecker() {
    }

    public static boolean isPrimaryType() {
        return DensityUtils.isPad(null);
    }

    public static boolean isSecondaryType() {
        return DeviceProfileChecker.isFoldable();
    }

    public static boolean isTertiaryType() {
        Context context = AppContextHolder.getInstance().getContext();
        // Without an app context the answer is false rather than an error.
        if (context == null) {
            return false;
        }
        UiModeManager manager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        return manager != null && manager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }
}
