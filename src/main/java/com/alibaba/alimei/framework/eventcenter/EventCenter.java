/*
 * Keeps one shared map from each listener to the set of actions it asked for. On a post, it runs
 * every listener whose set holds the event's action on the main thread. Delivery happens at once
 * when the poster is already on the main thread; otherwise it goes through a handler post.
 */
package com.alibaba.alimei.framework.eventcenter;

import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.MailEvent;

/**
 * The mail SDK's event bus: posted events reach, on the main thread, each listener registered for
 * the event's action.
 */
public class EventCenter {
    private static final EventCenter INSTANCE = new EventCenter();

    private final Map<EventListener, Set<String>> listeners = new ConcurrentHashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static EventCenter getInstance() {
        return INSTANCE;
    }

    /**
     * Registering a listener again replaces its actions instead of adding to them. A listener
     * registered with no actions gets an empty set and hears nothing.
     */
    public void registerEventListener(EventListener listener, String... actions) {
        if (listener != null) {
            listeners.put(listener, new HashSet<>(Arrays.asList(actions)));
        }
    }

    public void unregisterEventListener(EventListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    public void postEventMessage(final MailEvent event) {
        if (event == null) {
            return;
        }
        Runnable deliver = () -> {
            // The map is read when delivery runs, not when the event was posted, so listeners
            // added or removed in between count at delivery time.
            for (Map.Entry<EventListener, Set<String>> entry : listeners.entrySet()) {
                if (entry.getValue().contains(event.action)) {
                    entry.getKey().onEvent(event);
                }
            }
        };
        // On the main thread, the listeners run inside this call, before it returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver.run();
        } else {
            main.post(deliver);
        }
    }
}
