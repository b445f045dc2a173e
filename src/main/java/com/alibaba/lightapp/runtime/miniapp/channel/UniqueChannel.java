/*
 * Keeps, per event name, a list of subscribers and the last sticky data; publish stores sticky
 * data and calls each subscriber directly, and subscribe can replay the stored data at once. The
 * channel's name goes out with every event and the sender is always null.
 */
package com.alibaba.lightapp.runtime.miniapp.channel;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * An in-process {@link IUniqueChannel}: subscribers are called on the publishing thread.
 */
public class UniqueChannel implements IUniqueChannel {
    private final String name;
    /**
     * Copy-on-write lists let a subscriber subscribe or unsubscribe from inside handleEvent
     * without disturbing the loop in publish.
     */
    private final Map<String, List<IUniSubscriber>> subscribers = new ConcurrentHashMap<>();
    private final Map<String, JSONObject> stickyEvents = new ConcurrentHashMap<>();

    public UniqueChannel(String name) {
        this.name = name;
    }

    @Override
    public void publish(String event, boolean sticky, JSONObject data) {
        if (event == null) {
            return;
        }
        // Null data is never kept, so a sticky publish without data leaves the earlier sticky data
        // in place.
        if (sticky && data != null) {
            stickyEvents.put(event, data);
        }
        List<IUniSubscriber> list = subscribers.get(event);
        if (list != null) {
            for (IUniSubscriber subscriber : list) {
                subscriber.handleEvent(name, event, sticky, null, data);
            }
        }
    }

    @Override
    public void subscribe(String event, boolean receiveSticky, IUniSubscriber subscriber) {
        if (event == null || subscriber == null) {
            return;
        }
        List<IUniSubscriber> list = subscribers.computeIfAbsent(event, key -> new CopyOnWriteArrayList<>());
        // A subscriber is added once per event, yet subscribing again with receiveSticky replays
        // the sticky data again.
        if (!list.contains(subscriber)) {
            list.add(subscriber);
        }
        JSONObject sticky = stickyEvents.get(event);
        if (receiveSticky && sticky != null) {
            subscriber.handleEvent(name, event, true, null, sticky);
        }
    }

    @Override
    public void unsubscribe(String event, IUniSubscriber subscriber) {
        List<IUniSubscriber> list = event == null ? null : subscribers.get(event);
        if (list != null) {
            list.remove(subscriber);
        }
    }
}
