package unnamed;

/**
 * The registration of nothing: unregistering it does nothing.
 */
public final class NoopRegistration {
    private NoopRegistration() {
    }

    public static void unregister() {
    }
}
