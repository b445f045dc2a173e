/*
 * Reads and writes boolean flags in the private "im_preferences" store through the application
 * context. Each call opens the store afresh, and both methods quietly fall back when there is no
 * context or the key is null.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small IM flags kept on the device (for example whether a guide tooltip was already shown).
 */
public final class ImPreferences {

    private static final String PREFS = "im_preferences";

    private ImPreferences() {
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        SharedPreferences prefs = prefs();
        // With no context or a null key, the caller's default comes back unchanged and nothing is
        // read.
        return prefs == null || key == null ? defaultValue : prefs.getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences prefs = prefs();
        if (prefs != null && key != null) {
            prefs.edit().putBoolean(key, value).apply();
        }
    }

    private static SharedPreferences prefs() {
        Context context = AppContextHolder.getAppContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
