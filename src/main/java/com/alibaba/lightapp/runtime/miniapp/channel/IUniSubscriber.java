package com.alibaba.lightapp.runtime.miniapp.channel;

import com.alibaba.fastjson.JSONObject;

/**
 * Receives the events of a page-to-native channel it subscribed to.
 */
public interface IUniSubscriber {
    /**
     * @param channel  the channel (or group) the event belongs to
     * @param event    the event name
     * @param sticky   true when the event was kept for late subscribers
     * @param sender   the id of the sender (or of its callback)
     * @param data     the event's data
     */
    void handleEvent(String channel, String event, boolean sticky, String sender, JSONObject data);
}
