package com.alibaba.alimei.framework.task;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import unnamed.AppContextHolder;
import unnamed.CommandTask;
import unnamed.MailLogger;

/**
 * Runs the mail SDK's tasks one after another on its own thread. A task that fails is tried again
 * later (five minutes times the tries made) while it has tries left and the network its policy asks for;
 * then its failure handler hears of it. Before each try the task's state is read back from the
 * string it last gave.
 */
public final class TaskEngine {
    private static final String TAG = "TaskEngine";
    private static final long RETRY_DELAY_MS = 5 * 60 * 1000;
    private static final TaskEngine INSTANCE = new TaskEngine();

    private final ScheduledExecutorService mExecutor = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "alimei-task");
        thread.setDaemon(true);
        return thread;
    });
    private final Set<String> mRunning = ConcurrentHashMap.newKeySet();

    private TaskEngine() {
    }

    public static TaskEngine getInstance() {
        return INSTANCE;
    }

    /** Runs a task once. A task whose id is already waiting or running is not queued again. */
    public Future<Boolean> submit(final String id, final CommandTask task) {
        if (id != null && !mRunning.add(id)) {
            MailLogger.logTaggedInfo(TAG, "skip, already queued: " + id);
            return null;
        }
        return mExecutor.submit(() -> {
            try {
                return runOnce(task);
            } finally {
                if (id != null) {
                    mRunning.remove(id);
                }
            }
        });
    }

    /** Runs the task's first try; the engine makes the further ones. */
    public Future<Boolean> submit(final AbsTask task) {
        final String context = task.serializeTaskContext();
        return mExecutor.submit(() -> tryTask(task, context));
    }

    private boolean tryTask(final AbsTask task, String context) {
        task.setCurrentTryCount(task.getCurrentTryCount() + 1);
        task.setContextChanged(false);
        if (context != null) {
            task.unserializeTaskContext(context);
        }
        boolean ok = runOnce(task);
        if (ok) {
            return true;
        }
        final String next = task.isContextChanged() ? task.serializeTaskContext() : context;
        if (task.getCurrentTryCount() < task.getMaxTry()) {
            MailLogger.logTaggedInfo(TAG, task.getTaskName() + " failed, try " + task.getCurrentTryCount()
                    + " of " + task.getMaxTry());
            mExecutor.schedule(() -> retry(task, next), RETRY_DELAY_MS * task.getCurrentTryCount(),
                    TimeUnit.MILLISECONDS);
        } else {
            giveUp(task);
        }
        return false;
    }

    private void retry(AbsTask task, String context) {
        if (networkAllows(task.getAutoTryNetwork())) {
            tryTask(task, context);
        } else {
            mExecutor.schedule(() -> retry(task, context), RETRY_DELAY_MS, TimeUnit.MILLISECONDS);
        }
    }

    private static void giveUp(AbsTask task) {
        MailLogger.logTaggedInfo(TAG, task.getTaskName() + " gave up after " + task.getCurrentTryCount() + " tries");
        AutoTryTaskPolicy.AutoTryFailureHandler handler = task.getAutoTryFailureHandler();
        if (handler != null) {
            handler.onAutoTryFailure(task);
        }
    }

    private static boolean runOnce(CommandTask task) {
        try {
            return task.execute();
        } catch (RuntimeException e) {
            MailLogger.logTaggedInfo(TAG, task.getClass().getSimpleName() + " failed: " + e);
            return false;
        }
    }

    private static boolean networkAllows(AutoTryTaskPolicy.AutoTryNetwork network) {
        ConnectivityManager cm = (ConnectivityManager) AppContextHolder.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return false;
        }
        return network != AutoTryTaskPolicy.AutoTryNetwork.Wifi || info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
