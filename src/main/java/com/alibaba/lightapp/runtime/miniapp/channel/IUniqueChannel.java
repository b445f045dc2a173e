package com.alibaba.lightapp.runtime.miniapp.channel;

import com.alibaba.fastjson.JSONObject;

/**
 * A named channel between pages and native code: events published on it reach the subscribers
 * of the event's name.
 */
public interface IUniqueChannel {
    /**
     * Sends the event to its subscribers. A sticky event is also kept, so a later subscriber that
     * asks for sticky events gets the last one.
     */
    void publish(String event, boolean sticky, JSONObject data);

    /** Subscribes to the event; with receiveSticky the kept sticky event is delivered at once. */
    void subscribe(String event, boolean receiveSticky, IUniSubscriber subscriber);

    void unsubscribe(String event, IUniSubscriber subscriber);
}
