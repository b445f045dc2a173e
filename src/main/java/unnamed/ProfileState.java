package unnamed;

import android.content.Context;

/**
 * Remembers how the app's code was last found compiled with its baseline profile ("c" compiled,
 * "q" queued, "n" neither, "err" failed to tell, empty when the check is off), in the
 * "launch_state" preferences.
 */
public final class ProfileState {
    private static final String PREFS = "launch_state";
    private static final String KEY = "baseline_profile_state";

    private ProfileState() {
    }

    public static void record(String code) {
        Context context = AppContextHolder.getAppContext();
        if (context != null) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, code).apply();
        }
    }
}
