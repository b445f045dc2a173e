package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The background thread the IM module's loading work runs on. release() stops it (when the app
 * frees memory); the next task starts a new one.
 */
public final class ImResourceManager {
    private static final ImResourceManager INSTANCE = new ImResourceManager();

    private ExecutorService executor;

    private ImResourceManager() {
    }

    public static ImResourceManager getInstance() {
        return INSTANCE;
    }

    public synchronized ExecutorService executor() {
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor(r -> {
                Thread thread = new Thread(r, "im-worker");
                thread.setPriority(Thread.NORM_PRIORITY - 1);
                return thread;
            });
        }
        return executor;
    }

    public synchronized void release() {
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
    }
}
