package com.alibaba.android.dingtalkim.activities;

import unnamed.ChatRow;

/**
 * A screenshot of the classic chat page's rows being made: the page, where the rows are drawn
 * (target) and how far the list was scrolled when it started (offset, in pixels).
 */
public class ScreenshotAction {

    /** Where the rows of a screenshot go: each row at its top, in pixels. */
    public interface Target {
        void apply(ChatRow row, int top);
    }

    public final ChatMsgActivity activity;
    public final Target target;
    public final int offset;

    public ScreenshotAction(ChatMsgActivity activity, Target target, int offset) {
        this.activity = activity;
        this.target = target;
        this.offset = offset;
    }
}
