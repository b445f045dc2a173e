package unnamed;

/**
 * Shows task reminders as entries of the unified float window (its own notification tag), so they
 * are kept and removed apart from the standalone ones.
 */
public class UnifyNotificationWindowManager extends StandaloneNotificationWindowManager {

    @Override
    protected String tag() {
        return "unify_float_window";
    }
}
