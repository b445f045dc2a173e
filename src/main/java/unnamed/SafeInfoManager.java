package unnamed;

/**
 * Keeps the account's protection state for this run once it has been fetched.
 */
public final class SafeInfoManager {
    private static final SafeInfoManager INSTANCE = new SafeInfoManager();

    private volatile SafeInfo safeInfo;

    private SafeInfoManager() {
    }

    public static SafeInfoManager instance() {
        return INSTANCE;
    }

    /** The kept state, or null before a fetch answered. */
    public SafeInfo get() {
        return safeInfo;
    }

    public void set(SafeInfo info) {
        safeInfo = info;
    }
}
