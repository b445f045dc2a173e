package unnamed;

/**
 * The user's own IM settings, one for the app.
 */
public final class UserSettingsManager extends UserSettings {
    private static final UserSettingsManager INSTANCE = new UserSettingsManager();

    private UserSettingsManager() {
    }

    public static UserSettingsManager getInstance() {
        return INSTANCE;
    }
}
