package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The chat page's shared pool for short jobs such as parsing and laying out markdown: execute()
 * runs a job on the pool, runOnMain() hands a result back to the main thread.
 */
public class InstantExecutor implements Executor {
    private static final AtomicInteger THREAD_ID = new AtomicInteger();

    private final ExecutorService pool = Executors.newFixedThreadPool(
            Math.max(2, Runtime.getRuntime().availableProcessors() / 2),
            runnable -> {
                Thread thread = new Thread(runnable, "im-instant-" + THREAD_ID.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            });
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable command) {
        pool.execute(command);
    }

    public void runOnMain(Runnable command) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            command.run();
        } else {
            mainHandler.post(command);
        }
    }

    /** Stops taking jobs; jobs already queued still run. */
    public void shutdown() {
        pool.shutdown();
    }
}
