package com.alibaba.android.dingtalkim.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * The root of a chat list row. In multi-select mode it takes every touch itself, so a tap
 * anywhere on the row selects it (through its click listener) instead of reaching the bubble.
 */
public class ChatItemContainer extends LinearLayout {
    private boolean multiSelectMode;

    public ChatItemContainer(Context context) {
        super(context);
    }

    public ChatItemContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMultiSelectMode(boolean multiSelectMode) {
        this.multiSelectMode = multiSelectMode;
    }

    public boolean isMultiSelectMode() {
        return multiSelectMode;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return multiSelectMode || super.onInterceptTouchEvent(ev);
    }
}
