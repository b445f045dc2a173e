/*
 * Keeps one process-wide list of class listeners and relays each start or stop to every listener,
 * in the order they were added. Dispatch runs synchronously on the caller's thread.
 */
package com.alibaba.android.dingtalk.classroom.biz;

import com.alibaba.android.mozisdk.conf.IConfSession;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the registered listeners when a class (a meeting of the classroom scene) starts and stops.
 */
public final class ClassroomSessionLifeCycleDispatch {
    private static final ClassroomSessionLifeCycleDispatch INSTANCE = new ClassroomSessionLifeCycleDispatch();

    /** Hears classes start and stop. */
    public interface ClassroomConfSessionLifeCycleListener {
        void onClassStart(IConfSession session);

        void onClassStop(IConfSession session);
    }

    /**
     * CopyOnWriteArrayList lets dispatch loop over a snapshot. A listener may add or remove
     * listeners while being told, and the change applies from the next dispatch.
     */
    private final List<ClassroomConfSessionLifeCycleListener> listeners = new CopyOnWriteArrayList<>();

    private ClassroomSessionLifeCycleDispatch() {
    }

    public static ClassroomSessionLifeCycleDispatch getInstance() {
        return INSTANCE;
    }

    public void addListener(ClassroomConfSessionLifeCycleListener listener) {
        // A null listener is ignored, and contains() compares with equals, so adding the same
        // listener twice keeps one entry and it hears each event once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ClassroomConfSessionLifeCycleListener listener) {
        listeners.remove(listener);
    }

    public void dispatchClassStart(IConfSession session) {
        // A listener that throws ends the loop, so later listeners are not told and the exception
        // reaches the caller.
        for (ClassroomConfSessionLifeCycleListener listener : listeners) {
            listener.onClassStart(session);
        }
    }

    public void dispatchClassStop(IConfSession session) {
        for (ClassroomConfSessionLifeCycleListener listener : listeners) {
            listener.onClassStop(session);
        }
    }
}
