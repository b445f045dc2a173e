/*
 * Stand-in for the IM client library's sync channel kinds (outside code, not served by any
 * registry).
 */
package com.alibaba.wukong.sync;

public enum SyncType {
    /** The channel that carries business data pushed to the account. */
    SYNC_A
}
