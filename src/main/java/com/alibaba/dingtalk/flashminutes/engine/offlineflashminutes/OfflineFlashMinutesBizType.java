package com.alibaba.dingtalk.flashminutes.engine.offlineflashminutes;

/**
 * The kinds of offline minutes records, with the type number the server uses for each.
 */
public enum OfflineFlashMinutesBizType {
    /** A meeting recorded on this device. */
    FlashMeeting(1);

    private final int type;

    OfflineFlashMinutesBizType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
