package com.alibaba.android.dingtalkbase.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * An in-process bus of keyed events. The last value posted under each key is kept (sticky), so a
 * part of the app that looks later still learns that the event happened.
 */
public final class SimpleEventBus {
    private static final SimpleEventBus DEFAULT = new SimpleEventBus();

    private final Map<String, Object> lastEvents = new ConcurrentHashMap<>();

    public static SimpleEventBus getDefault() {
        return DEFAULT;
    }

    /** Posts the value under the key; a null key or value is ignored. */
    public void postEvent(String key, Object value) {
        if (key == null || value == null) {
            return;
        }
        lastEvents.put(key, value);
    }
}
