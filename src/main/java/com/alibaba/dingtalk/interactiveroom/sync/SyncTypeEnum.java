package com.alibaba.dingtalk.interactiveroom.sync;

/**
 * The interactive room's kinds of pushed data, by business type (the topic is the type / 1000).
 */
public enum SyncTypeEnum {
    JOIN(61001);

    public final int syncType;

    SyncTypeEnum(int syncType) {
        this.syncType = syncType;
    }
}
