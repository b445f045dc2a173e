package com.alibaba.android.dingtalkim.chat.combine.model;

/**
 * How the messages merged into one card are laid out; typeValue() is the value stored in the
 * message's "merge" extension.
 */
public enum GroupRenderType {
    HORIZONTAL(0),
    VERTICAL_WATERFALL(1);

    private final int value;

    GroupRenderType(int value) {
        this.value = value;
    }

    public int typeValue() {
        return value;
    }
}
