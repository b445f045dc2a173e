/*
 * Stand-in for the IM client library's sync acknowledgement (outside code, not served by any
 * registry). A handler calls success() once it has taken the pushed data; with no server behind
 * this stand-in, the acknowledgement is only noted.
 */
package com.alibaba.wukong.sync;

public class SyncAck {
    private volatile boolean acknowledged;

    /** Marks the pushed data as taken. */
    public void success() {
        acknowledged = true;
    }
}
