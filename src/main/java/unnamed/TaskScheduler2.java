package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Schedules the smart-glasses module's work: posted and delayed tasks run one after another on
 * the main thread (so state they touch needs no lock), executed tasks on a shared background
 * pool.
 */
public final class TaskScheduler2 {
    private static final TaskScheduler2 INSTANCE = new TaskScheduler2();
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();

    private final Handler handler = new Handler(Looper.getMainLooper());

    private TaskScheduler2() {
    }

    public static TaskScheduler2 getInstance() {
        return INSTANCE;
    }

    public static TaskScheduler2 instance() {
        return INSTANCE;
    }

    public static TaskScheduler2 get() {
        return INSTANCE;
    }

    /** A scheduler of its own, whose pending tasks its owner cancels without touching others. */
    public static TaskScheduler2 create() {
        return new TaskScheduler2();
    }

    public void post(Runnable task) {
        handler.post(task);
    }

    public void postToMain(Runnable task) {
        handler.post(task);
    }

    public void postDelayed(Runnable task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }

    public void schedule(Runnable task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }

    public void cancel(Runnable task) {
        handler.removeCallbacks(task);
    }

    public void remove(Runnable task) {
        handler.removeCallbacks(task);
    }

    public void removeCallbacks(Runnable task) {
        handler.removeCallbacks(task);
    }

    public void execute(Runnable task) {
        BACKGROUND.execute(task);
    }

    public ExecutorService getExecutor() {
        return BACKGROUND;
    }

    public ExecutorService executor() {
        return BACKGROUND;
    }

    public ExecutorService getBackgroundExecutor() {
        return BACKGROUND;
    }

    /** A started thread with its own looper, named as given; the caller quits it. */
    public HandlerThread newHandlerThread(String name) {
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        return thread;
    }
}
