package unnamed;

/**
 * Device-wide settings (not the signed-in user's), kept in the shared preferences file.
 */
public final class GlobalPreferences {
    private GlobalPreferences() {
    }

    public static void putBoolean(String key, boolean value) {
        PreferenceUtils2.putDefaultBoolean(key, value);
    }
}
