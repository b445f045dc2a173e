package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Flags of the AI virtual background, kept on the device: whether the user has turned it on (and
 * when, first), and whether its guide was closed for good.
 */
public final class DefaultFlags {
    private static final String PREFS = "conf_ai_virtual_background";
    private static final String KEY_ENABLED = "enabled";
    private static final String KEY_ENABLED_TIME = "enabled_time";
    private static final String KEY_GUIDE_DISABLED = "guide_disabled";

    private DefaultFlags() {
    }

    public static boolean isEnabled() {
        return prefs().getBoolean(KEY_ENABLED, false);
    }

    /** Marks it turned on; the time of the first time is kept. */
    public static void enable() {
        SharedPreferences prefs = prefs();
        SharedPreferences.Editor editor = prefs.edit().putBoolean(KEY_ENABLED, true);
        if (!prefs.contains(KEY_ENABLED_TIME)) {
            editor.putLong(KEY_ENABLED_TIME, System.currentTimeMillis());
        }
        editor.apply();
    }

    /** Whether its guide was closed for good. */
    public static boolean isDisabled() {
        return prefs().getBoolean(KEY_GUIDE_DISABLED, false);
    }

    /** When it was first turned on (milliseconds), or the default when it never was. */
    public static long getLong(long defaultValue) {
        return prefs().getLong(KEY_ENABLED_TIME, defaultValue);
    }

    private static SharedPreferences prefs() {
        return AppContextHolder.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
