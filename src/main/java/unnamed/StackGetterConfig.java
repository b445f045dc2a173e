package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Which stack getter the ANR watcher uses, read once (init) from the values stored under
 * "anr_canary": the empty getter and the annotated getter are both off unless set.
 */
public final class StackGetterConfig {

    private static volatile boolean emptyGetterEnabled;
    private static volatile boolean annotatedGetterEnabled;
    private static volatile boolean compatGetterEnabled;
    private static volatile boolean initialized;

    private StackGetterConfig() {
    }

    public static synchronized void init() {
        if (initialized) {
            return;
        }
        Context context = AppContextHolder.getAppContext();
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences("anr_canary", Context.MODE_PRIVATE);
            emptyGetterEnabled = prefs.getBoolean("empty_getter_enabled", false);
            annotatedGetterEnabled = prefs.getBoolean("annotated_getter_enabled", false);
            compatGetterEnabled = prefs.getBoolean("compat_getter_enabled", false);
        }
        initialized = true;
    }

    public static boolean isEmptyGetterEnabled() {
        return emptyGetterEnabled;
    }

    public static boolean isAnnotatedGetterEnabled() {
        return annotatedGetterEnabled;
    }

    static boolean isCompatGetterEnabled() {
        return compatGetterEnabled;
    }
}
