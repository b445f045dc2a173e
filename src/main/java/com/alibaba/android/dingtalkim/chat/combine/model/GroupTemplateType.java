package com.alibaba.android.dingtalkim.chat.combine.model;

/**
 * The template a merged card uses to show its source message; typeValue() is the value stored in
 * the message's "merge" extension.
 */
public enum GroupTemplateType {
    DEFAULT(0),
    QUOTE_TEXT(1);

    private final int value;

    GroupTemplateType(int value) {
        this.value = value;
    }

    public int typeValue() {
        return value;
    }
}
