package com.alibaba.android.dingtalkim.activities;

/** Runs a screenshot action: the tasks it posts (the realm check, rows to show) reach it here. */
public class ScreenshotActionRunner {
    public final ScreenshotAction action;

    public ScreenshotActionRunner(ScreenshotAction action) {
        this.action = action;
    }
}
