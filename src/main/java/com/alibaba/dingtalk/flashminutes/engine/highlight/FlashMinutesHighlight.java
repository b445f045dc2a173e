package com.alibaba.dingtalk.flashminutes.engine.highlight;

/** A highlighted stretch of a minutes recording: its first and last position on the timeline. */
public class FlashMinutesHighlight {
    private final long startTime;
    private final long endTime;

    public FlashMinutesHighlight(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
