package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.dingtalk.gaea.config.ConfigUpdateResultListener;

/**
 * Small values the app remembers across starts (tips shown, counters, versions, cached config
 * text), kept in the "config_store" preferences. The forms without a context use the
 * application's.
 */
public final class ConfigStore {
    private static final String PREFS = "config_store";

    public static final ConfigStore instance = new ConfigStore();

    private ConfigStore() {
    }

    public static ConfigStore getInstance() {
        return instance;
    }

    private static SharedPreferences prefs(Context context) {
        Context ctx = context != null ? context : AppContextHolder.getAppContext();
        return ctx == null ? null : ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static SharedPreferences.Editor editor(Context context) {
        SharedPreferences prefs = prefs(context);
        return prefs == null ? null : prefs.edit();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getBoolean(null, key, defaultValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        SharedPreferences prefs = prefs(context);
        return prefs == null ? defaultValue : prefs.getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        putBoolean(null, key, value);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = editor(context);
        if (editor != null) {
            editor.putBoolean(key, value).apply();
        }
    }

    /** A flag, false until set. */
    public static boolean get(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static void put(Context context, String key, boolean value) {
        putBoolean(context, key, value);
    }

    /** A text value, null until set. */
    public static String get(String key) {
        return getString(key, null);
    }

    public static void put(String key, String value) {
        putString(key, value);
    }

    public static int getInt(String key, int defaultValue) {
        return getInt(null, key, defaultValue);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        SharedPreferences prefs = prefs(context);
        return prefs == null ? defaultValue : prefs.getInt(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        SharedPreferences.Editor editor = editor(null);
        if (editor != null) {
            editor.putInt(key, value).apply();
        }
    }

    public static long getLong(String key, long defaultValue) {
        SharedPreferences prefs = prefs(null);
        return prefs == null ? defaultValue : prefs.getLong(key, defaultValue);
    }

    public static void putLong(String key, long value) {
        SharedPreferences.Editor editor = editor(null);
        if (editor != null) {
            editor.putLong(key, value).apply();
        }
    }

    public static float getFloat(Context context, String key, float defaultValue) {
        SharedPreferences prefs = prefs(context);
        return prefs == null ? defaultValue : prefs.getFloat(key, defaultValue);
    }

    public static String getString(String key) {
        return getString(key, null);
    }

    public static String getString(String key, String defaultValue) {
        SharedPreferences prefs = prefs(null);
        return prefs == null ? defaultValue : prefs.getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        SharedPreferences.Editor editor = editor(null);
        if (editor != null) {
            editor.putString(key, value).apply();
        }
    }

    /**
     * Stores the value and tells listener (if any) whether it was kept: it fails only when no
     * application context is there to store it in.
     */
    public static void putString(String key, String value, ConfigUpdateResultListener listener) {
        SharedPreferences.Editor editor = editor(null);
        if (editor == null) {
            if (listener != null) {
                listener.onFail("no_context", "no application context to store " + key);
            }
            return;
        }
        editor.putString(key, value).apply();
        if (listener != null) {
            listener.onSuccess();
        }
    }

    /**
     * A config text pushed for the user. This device keeps one version of each value, so the
     * update time and the kind do not narrow the lookup.
     */
    public String getString(long updateTime, int kind, String key) {
        return getString(key, null);
    }
}
