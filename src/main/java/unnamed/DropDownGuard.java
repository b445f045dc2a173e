package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Device-local guard of the session list's pull-down area: once it has been turned off on this
 * device (e.g. after it misbehaved), it stays off until turned on again.
 */
public final class DropDownGuard {

    private static final String PREFS = "im_session_drop_down";
    private static final String KEY_DISABLED = "drop_down_disabled";

    private DropDownGuard() {
    }

    public static boolean isDropDownDisabled() {
        SharedPreferences prefs = prefs();
        return prefs != null && prefs.getBoolean(KEY_DISABLED, false);
    }

    public static void setDropDownDisabled(boolean disabled) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putBoolean(KEY_DISABLED, disabled).apply();
        }
    }

    private static SharedPreferences prefs() {
        Context context = AppContextHolder.getInstance().getApplication();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
