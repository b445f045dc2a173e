package com.alibaba.android.dingtalkim.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The root of a chat list row. In multi-select mode it takes every touch itself, so a tap
 * anywhere on the row selects it (through its click listener) instead of reaching the bubble.
 */
public class ChatItemContainer extends InterceptableLinearLayout {

    public ChatItemContainer(Context context) {
        super(context);
    }

    public ChatItemContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMultiSelectMode(boolean multiSelectMode) {
        setInterceptable(multiSelectMode);
    }
}
