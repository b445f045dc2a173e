package unnamed;

/**
 * The modes the app can run in for the signed-in user.
 */
public final class ModeUtils {
    private ModeUtils() {
    }

    /** Kids mode (a child's account: payments and manuals are left out), kept in the user's preferences. */
    public static boolean isKidsMode() {
        return PreferenceUtils2.getUserBooleanWithDefault("pref_key_kids_mode", false);
    }
}
