package unnamed;

/**
 * Starts the IM business pieces that depend on the IM library once it is up: the message
 * watcher and the conversation cache.
 */
public final class ImBizInitializer {
    private static volatile boolean initialized;

    private ImBizInitializer() {
    }

    public static synchronized void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        ImMessageObserver.getInstance().register();
        ImCache.getInstance().preload();
    }
}
