package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

/**
 * Runs work on the main thread after a delay (the chat list's load timeouts).
 */
public final class ThreadUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ThreadUtils() {
    }

    /** Posts the task to the main thread to run after the delay. */
    public static void postDelayed(Runnable task, long delay, TimeUnit unit) {
        MAIN.postDelayed(task, unit.toMillis(delay));
    }
}
