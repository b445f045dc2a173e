package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Whether the meeting entrances are restricted on this device (an organisation policy kept
 * locally); nothing stored means not restricted.
 */
public final class ConfRestrictions {
    private static final String PREFS = "conf_restrictions";
    private static final String KEY_RESTRICTED = "restricted";

    private ConfRestrictions() {
    }

    public static boolean isRestricted() {
        Context context = AppContextHolder.getAppContext();
        if (context == null) {
            return false;
        }
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return sp.getBoolean(KEY_RESTRICTED, false);
    }
}
