package com.alibaba.android.dingtalkim.chat.combine.model;

/**
 * Where a merged card opens when tapped; typeValue() is the value stored in the message's "merge"
 * extension.
 */
public enum RuleType {
    /** Inside the chat page. */
    INNER_PAGE(0),
    /** On a page of its own. */
    NEW_PAGE(1);

    private final int value;

    RuleType(int value) {
        this.value = value;
    }

    public int typeValue() {
        return value;
    }
}
