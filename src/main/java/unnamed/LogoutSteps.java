package unnamed;

/**
 * The steps of the sign-out flow, as its usability report counts them.
 */
public final class LogoutSteps {
    public static final String SHOW_CONFIRM_DIALOG = "show_confirm_dialog";
    public static final String SHOW_QUICK_LOGOUT_DIALOG = "show_quick_logout_dialog";
    public static final String CONFIRM_KEEP_QUICK_LOGIN = "confirm_keep_quick_login";
    public static final String CONFIRM_WITHOUT_QUICK_LOGIN = "confirm_without_quick_login";

    private LogoutSteps() {
    }
}
