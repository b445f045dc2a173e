package com.alibaba.android.teleconf.home.history;

/** One filter of the call history: its type and the string resource of its title. */
public class ConfHistoryInfo {
    private final ConfHistoryType historyType;
    private final int titleResId;

    public ConfHistoryInfo(ConfHistoryType historyType, int titleResId) {
        this.historyType = historyType;
        this.titleResId = titleResId;
    }

    public ConfHistoryType getHistoryType() {
        return historyType;
    }

    public int getTitleResId() {
        return titleResId;
    }
}
