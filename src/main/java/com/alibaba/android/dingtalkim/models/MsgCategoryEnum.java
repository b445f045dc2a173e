package com.alibaba.android.dingtalkim.models;

/**
 * The groups a message can be tagged with (in its "msg_categories" extension), by their
 * stored name.
 */
public enum MsgCategoryEnum {
    /** Messages that carry a link. */
    LINK("link");

    public final String category;

    MsgCategoryEnum(String category) {
        this.category = category;
    }
}
