package com.dingtalk.nest.unified_app_service;

/**
 * A subscriber of the unified event platform: it has an id, and it gets each event's data, whether
 * it is a replayed sticky event, and the time it was published (ms).
 */
public interface UniEventPlatformListener {
    String getId();

    void onEvent(String data, boolean sticky, long timestamp);
}
