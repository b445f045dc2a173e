package unnamed;

import android.os.Process;

import com.alibaba.doraemon.Priority;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs tasks in order of submission on a fixed number of threads named after their owner, at the
 * thread priority of the given level. Idle threads end after a minute.
 */
public class NamedTaskExecutor implements Executor {
    private final ThreadPoolExecutor pool;

    public NamedTaskExecutor(final String name, int threads, final Priority priority) {
        final AtomicInteger count = new AtomicInteger();
        int size = Math.max(1, threads);
        pool = new ThreadPoolExecutor(size, size, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
                runnable -> {
                    Thread thread = new Thread(() -> {
                        Process.setThreadPriority(priority == null ? Priority.LOW.getThreadPriority()
                                : priority.getThreadPriority());
                        runnable.run();
                    }, name + "-" + count.incrementAndGet());
                    thread.setDaemon(true);
                    return thread;
                });
        pool.allowCoreThreadTimeOut(true);
    }

    @Override
    public void execute(Runnable task) {
        if (task != null) {
            pool.execute(task);
        }
    }
}
