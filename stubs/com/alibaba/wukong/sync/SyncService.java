/*
 * Stand-in for the IM client library's sync service (outside code, not served by any registry).
 * It keeps the stream listeners added per channel and topic; with no server behind it no stream
 * runs, so they are only told when code here hands them events.
 */
package com.alibaba.wukong.sync;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class SyncService {
    private static final SyncService INSTANCE = new SyncService();

    private final Map<String, List<SyncEventListener>> listeners = new ConcurrentHashMap<>();

    public static SyncService getInstance() {
        return INSTANCE;
    }

    public void addStreamEventListener(SyncType syncType, String topic, SyncEventListener listener) {
        if (listener == null) {
            return;
        }
        String key = syncType + "/" + topic;
        List<SyncEventListener> list = listeners.get(key);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            listeners.put(key, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }
}
