package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The meeting screens' appearance: "app" (follow the app), "default" (follow the system),
 * "light" or "dark"; kept on the device, "app" until chosen.
 */
public final class AppearanceConfig {
    private static final String PREFS = "tele_conf_settings";
    private static final String KEY = "conf_setting_appearance";

    private AppearanceConfig() {
    }

    public static String getAppearance() {
        SharedPreferences prefs = prefs();
        return prefs == null ? "app" : prefs.getString(KEY, "app");
    }

    public static void setAppearance(String appearance) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putString(KEY, appearance).apply();
        }
    }

    private static SharedPreferences prefs() {
        Context context = AppContextHolder.getAppContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
