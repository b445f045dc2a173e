package com.alibaba.dingtalk.dingtalkframework.api.slot;

/** What a slot getter answers when its raw config lacks the argument: EMPTY means no value. */
public enum SlotDefaultValue {
    EMPTY
}
