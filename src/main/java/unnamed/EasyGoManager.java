package unnamed;

/**
 * The system's parallel-window ("EasyGo") support on large screens: a provider registered by the
 * device integration decides whether an activity opens side by side. Without one installed the
 * app's own switch stands.
 */
public final class EasyGoManager {
    private static final EasyGoManager INSTANCE = new EasyGoManager();

    private volatile Provider provider;

    private EasyGoManager() {
    }

    public static EasyGoManager getInstance() {
        return INSTANCE;
    }

    /** The installed provider, or null. */
    public Provider getProvider() {
        return provider;
    }

    /** The device integration that answers for the system's parallel windows. */
    public interface Provider {
        boolean isAvailable();

        /** The value that applies, given the app's own switch. */
        boolean resolveEnabled(boolean enabled);
    }
}
