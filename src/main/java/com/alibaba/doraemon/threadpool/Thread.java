package com.alibaba.doraemon.threadpool;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.util.Log;

import com.alibaba.doraemon.Priority;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A handle for running background work in a named group. Every group has its own pool whose size
 * is the group's concurrency (one task at a time until set otherwise); idle workers end after
 * half a minute. Work runs at the handle's priority. Each handle is for one group: configure it,
 * then start tasks through it.
 */
public class Thread {
    private static final String TAG = "DoraemonThread";
    private static final String DEFAULT_GROUP = "default";
    private static final Map<String, ThreadPoolExecutor> GROUPS = new ConcurrentHashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private volatile String group = DEFAULT_GROUP;
    private volatile Priority priority = Priority.LOW;

    public void addThread2Group(String groupName) {
        this.group = groupName == null || groupName.isEmpty() ? DEFAULT_GROUP : groupName;
    }

    /** How many tasks of the group may run at once (at least one). */
    public void setGroupConcurrents(int concurrents) {
        int size = Math.max(1, concurrents);
        ThreadPoolExecutor pool = pool(group);
        synchronized (pool) {
            if (size > pool.getMaximumPoolSize()) {
                pool.setMaximumPoolSize(size);
                pool.setCorePoolSize(size);
            } else {
                pool.setCorePoolSize(size);
                pool.setMaximumPoolSize(size);
            }
        }
    }

    public void setPriority(Priority priority) {
        if (priority != null) {
            this.priority = priority;
        }
    }

    /** Runs the task like start(Runnable); the name tells the task apart in the log. */
    public void start(final String name, final Runnable task) {
        if (task == null) {
            return;
        }
        start(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "run " + name + " in " + group);
                task.run();
            }
        });
    }

    public void start(final Runnable task) {
        if (task == null) {
            return;
        }
        final Priority runPriority = priority;
        pool(group).execute(new Runnable() {
            @Override
            public void run() {
                Process.setThreadPriority(runPriority.getThreadPriority());
                try {
                    task.run();
                } catch (RuntimeException e) {
                    Log.e(TAG, "task of group " + group + " failed", e);
                }
            }
        });
    }

    /**
     * Runs the task in the background and hands its result to the callback on the main thread: a
     * Message result as it is, any other result as the obj of a new message.
     */
    public <T> void start(final Callable<T> task, final Handler.Callback callback) {
        if (task == null) {
            return;
        }
        start(new Runnable() {
            @Override
            public void run() {
                final Message message;
                try {
                    T result = task.call();
                    if (result instanceof Message) {
                        message = (Message) result;
                    } else {
                        message = Message.obtain();
                        message.obj = result;
                    }
                } catch (Exception e) {
                    Log.e(TAG, "task of group " + group + " failed", e);
                    return;
                }
                if (callback != null) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.handleMessage(message);
                        }
                    });
                }
            }
        });
    }

    private static ThreadPoolExecutor pool(final String name) {
        ThreadPoolExecutor pool = GROUPS.get(name);
        if (pool != null) {
            return pool;
        }
        synchronized (GROUPS) {
            pool = GROUPS.get(name);
            if (pool == null) {
                final AtomicInteger count = new AtomicInteger();
                pool = new ThreadPoolExecutor(1, 1, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
                        new ThreadFactory() {
                            @Override
                            public java.lang.Thread newThread(Runnable r) {
                                return new java.lang.Thread(r, name + "-" + count.incrementAndGet());
                            }
                        });
                pool.allowCoreThreadTimeOut(true);
                GROUPS.put(name, pool);
            }
            return pool;
        }
    }
}
