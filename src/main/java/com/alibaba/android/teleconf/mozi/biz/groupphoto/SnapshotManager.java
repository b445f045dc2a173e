package com.alibaba.android.teleconf.mozi.biz.groupphoto;

import com.alibaba.android.mozisdk.conf.IConfSession;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A meeting session's group photo taking: the current task, and the listeners told of each of its
 * state changes.
 */
public class SnapshotManager {

    private static final Map<IConfSession, SnapshotManager> MANAGERS = new WeakHashMap<>();

    private final List<SnapshotTask.OnStateChangeListener> listeners = new CopyOnWriteArrayList<>();
    private volatile SnapshotTask currentTask;

    /** The session's manager, made on first use; null for no session. */
    public static SnapshotManager getInstance(IConfSession session) {
        if (session == null) {
            return null;
        }
        synchronized (MANAGERS) {
            SnapshotManager manager = MANAGERS.get(session);
            if (manager == null) {
                manager = new SnapshotManager();
                MANAGERS.put(session, manager);
            }
            return manager;
        }
    }

    public void addStateChangeListener(SnapshotTask.OnStateChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeStateChangeListener(SnapshotTask.OnStateChangeListener listener) {
        listeners.remove(listener);
    }

    /** The task being taken or last taken; null before the first. */
    public SnapshotTask currentTask() {
        return currentTask;
    }

    /** Moves the task to the state (making it the current one) and tells the listeners. */
    public void updateTask(SnapshotTask task, SnapshotTask.State state) {
        if (task == null || state == null) {
            return;
        }
        currentTask = task;
        task.setState(state);
        for (SnapshotTask.OnStateChangeListener listener : listeners) {
            listener.onSnapshotTaskStateChanged(state);
        }
    }
}
