/*
 * Stand-in for the IM client library's listener of a sync stream's events (outside code, not
 * served by any registry): it is told when the stream of a topic starts or ends a round of pushes.
 */
package com.alibaba.wukong.sync;

public interface SyncEventListener {
    void onStreamStart(SyncType syncType, String topic);

    void onStreamEnd(SyncType syncType, String topic);
}
