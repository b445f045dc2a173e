/*
 * One process-wide dispatcher keeps a copy-on-write list of listeners. Registration skips nulls
 * and duplicates, and each dispatch calls every listener in turn on the caller's thread.
 */
package com.alibaba.android.mozisdk.mozi.idl.push;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands pushed meeting events to the listeners registered for them, in the order they registered.
 */
public final class ConfPushEventDispatcher {
    private static final ConfPushEventDispatcher INSTANCE = new ConfPushEventDispatcher();

    /** Hears pushed meeting events. */
    public interface Listener {
        void onPushEvent(ConfPushEvent event);
    }

    /**
     * Copy-on-write lets a listener add or remove listeners during a dispatch without a
     * ConcurrentModificationException. Such a change applies from the next event.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    private ConfPushEventDispatcher() {
    }

    public static ConfPushEventDispatcher getInstance() {
        return INSTANCE;
    }

    public void addListener(Listener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public void dispatchPushEvent(ConfPushEvent event) {
        if (event == null) {
            return;
        }
        for (Listener listener : listeners) {
            listener.onPushEvent(event);
        }
    }
}
