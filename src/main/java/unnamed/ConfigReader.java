package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads the policy switches an organization can set for the app (recording allowed, entries
 * shown, ...). No policy server is reachable here, so a switch answers the value stored locally
 * in the "config_reader" preferences, or the caller's default; a switch that is off carries the
 * stored "&lt;key&gt;_message" text for the user.
 */
public final class ConfigReader {
    private static final String PREFS = "config_reader";

    public static final ConfigReader INSTANCE = new ConfigReader();
    public static final ConfigReader instance = INSTANCE;
    public static final ConfigReader host = INSTANCE;

    private ConfigReader() {
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        SharedPreferences prefs = prefs();
        return prefs == null || key == null ? defaultValue : prefs.getBoolean(key, defaultValue);
    }

    /** A stored value of the given type, or the default when none of that type is stored. */
    public <T> T getValue(String key, Class<T> type, T defaultValue) {
        SharedPreferences prefs = prefs();
        if (prefs == null || key == null || type == null) {
            return defaultValue;
        }
        Object value = prefs.getAll().get(key);
        return type.isInstance(value) ? type.cast(value) : defaultValue;
    }

    /** Whether the switch lets the feature run, with the text to show when it does not. */
    public ConfigResult check(String key, boolean defaultValue) {
        boolean enabled = getBoolean(key, defaultValue);
        String message = enabled ? "" : getValue(key + "_message", String.class, "");
        return new ConfigResult(enabled, message);
    }

    public static ConfigResult getSwitch(String key, boolean defaultValue) {
        return INSTANCE.check(key, defaultValue);
    }

    private static SharedPreferences prefs() {
        Context context = AppContextHolder.getAppContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
