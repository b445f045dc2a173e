package unnamed;

/**
 * Whether a sign-out is under way: TRUE once the user confirmed it, null when none is (or it
 * failed).
 */
public final class LoginStateHolder {
    private static final LoginStateHolder INSTANCE = new LoginStateHolder();

    public volatile Boolean state;

    private LoginStateHolder() {
    }

    public static LoginStateHolder instance() {
        return INSTANCE;
    }
}
