package com.dingtalk.nest.unified_app_service;

/**
 * The event channel the unified app platform publishes and subscribes through. A sticky event is
 * kept and replayed to later subscribers that ask for sticky events.
 */
public interface UniEventPlatformDependency {
    void publish(String channel, String eventName, String data, boolean sticky);

    void subscribe(String channel, String eventName, boolean sticky, UniEventPlatformListener listener);

    void unsubscribe(String channel, String eventName, UniEventPlatformListener listener);
}
