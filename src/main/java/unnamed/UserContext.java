package unnamed;

/**
 * The signed-in user as the mail pages see it.
 */
public final class UserContext {
    private UserContext() {
    }

    /** The current user's id; 0 when nobody is signed in. */
    public static long getUid() {
        return AppContextHolder.getInstance().getCurrentUid();
    }
}
