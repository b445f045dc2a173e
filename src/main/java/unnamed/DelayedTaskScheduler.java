package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Runs tasks on the main thread after a delay, coalescing: a task scheduled again while it waits
 * runs once. With runFirstAtOnce, a task that is not waiting runs at once and only the repeats
 * within the delay are held back.
 */
public class DelayedTaskScheduler {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long delayMs;
    private final boolean runFirstAtOnce;
    private final Set<Runnable> waiting = new LinkedHashSet<>();
    private final Set<Runnable> recent = new LinkedHashSet<>();

    public DelayedTaskScheduler(long delayMs, boolean runFirstAtOnce) {
        this.delayMs = delayMs;
        this.runFirstAtOnce = runFirstAtOnce;
    }

    public void schedule(final Runnable task) {
        if (task == null || waiting.contains(task)) {
            return;
        }
        if (runFirstAtOnce && !recent.contains(task)) {
            recent.add(task);
            handler.postDelayed(() -> recent.remove(task), delayMs);
            task.run();
            return;
        }
        waiting.add(task);
        handler.postDelayed(() -> {
            if (waiting.remove(task)) {
                task.run();
            }
        }, delayMs);
    }

    public void cancelAll() {
        waiting.clear();
        recent.clear();
        handler.removeCallbacksAndMessages(null);
    }
}
