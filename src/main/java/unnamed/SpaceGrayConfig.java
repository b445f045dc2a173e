package unnamed;

import android.content.Context;

/**
 * The remote switch that lets space file cards open through the generic message opener. No
 * config server is reachable: a value stored on this device is read, else it is off.
 */
public final class SpaceGrayConfig {
    private static final String PREFS = "space_gray_config";
    private static final String KEY_ENABLED = "open_by_message_handler";

    private SpaceGrayConfig() {
    }

    public static boolean isEnabled() {
        Context context = AppContextHolder.getAppContext();
        if (context == null) {
            return false;
        }
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_ENABLED, false);
    }
}
