package com.alibaba.dingtalk.flashminutes.engine;

/**
 * The business types of minutes, with the type number the server uses for each.
 */
public enum FlashMinutesBizType {
    /** Minutes made from a live-stream replay by its anchor. */
    LiveReplayByAnchor(11),
    /** Minutes made from a live-stream replay by a viewer. */
    LiveReplayByAudience(12);

    private final int type;

    FlashMinutesBizType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
