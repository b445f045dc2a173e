/*
 * Reads and writes the IM module's boolean settings in a private preferences file, reached through
 * the app context that AppContextHolder keeps. Each call looks the file up again. While no context
 * is held, reads answer the caller's default and writes are dropped.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** The IM module's own settings on this device, in the "im_pref" preferences file. */
public final class PrefManager {
    private static final String FILE = "im_pref";
    private static final PrefManager INSTANCE = new PrefManager();

    private PrefManager() {
    }

    public static PrefManager getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs() {
        Context context = AppContextHolder.getInstance().getContext();
        return context == null ? null : context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        SharedPreferences prefs = prefs();
        return prefs == null ? defaultValue : prefs.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            // apply() updates the in-memory values at once and saves the file in the background.
            prefs.edit().putBoolean(key, value).apply();
        }
    }
}
