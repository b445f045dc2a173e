/*
 * Stand-in for the IM client library's handler of business data pushed over the parallel sync
 * channel (outside code, not served by any registry). A subclass names its topic and business
 * type, and the model class the data decodes to; onReceived gets the decoded models. Without a
 * server nothing is pushed, so onReceived is only called by code that hands data over itself.
 */
package com.alibaba.wukong.sync;

import java.util.List;

public abstract class SyncParaDataHandler<T> {
    private final String topic;
    private final int bizType;
    private final Class<T> modelClass;

    public SyncParaDataHandler(String topic, int bizType, Class<T> modelClass) {
        this.topic = topic;
        this.bizType = bizType;
        this.modelClass = modelClass;
    }

    /** Takes the models of one push; call ack.success() once they are handled. */
    public abstract void onReceived(List<T> list, SyncAck ack);
}
