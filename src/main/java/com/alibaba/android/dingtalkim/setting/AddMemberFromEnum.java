package com.alibaba.android.dingtalkim.setting;

/**
 * Where an add-member flow was started from, as the number sent along with it.
 */
public enum AddMemberFromEnum {
    /** Started from a unified jump link. */
    UnifyJump(1);

    private final int value;

    AddMemberFromEnum(int value) {
        this.value = value;
    }

    public int valueOf() {
        return value;
    }
}
