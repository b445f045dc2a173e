/*
 * Stand-in for the IM client library's handler of business data pushed over the sync channel
 * (outside code, not served by any registry). A subclass names its channel, topic and business
 * type, and the model class the data decodes to; onReceived gets the decoded models. Without a
 * server nothing is pushed, so onReceived is only called by code that hands data over itself.
 */
package com.alibaba.wukong.sync;

import java.util.List;

public abstract class SyncDataHandler<T> {
    private final SyncType syncType;
    private final String topic;
    private final int bizType;
    private final Class<T> modelClass;

    public SyncDataHandler(SyncType syncType, String topic, int bizType, Class<T> modelClass) {
        this.syncType = syncType;
        this.topic = topic;
        this.bizType = bizType;
        this.modelClass = modelClass;
    }

    /** A handler on the default channel, named by its topic. */
    public SyncDataHandler(String topic, int bizType, Class<T> modelClass) {
        this(SyncType.SYNC_A, topic, bizType, modelClass);
    }

    /** Takes the models of one push; call ack.success() once they are handled. */
    public abstract void onReceived(List<T> list, SyncAck ack);
}
