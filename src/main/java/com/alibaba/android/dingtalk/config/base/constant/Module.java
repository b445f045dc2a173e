package com.alibaba.android.dingtalk.config.base.constant;

/**
 * The config groups (modules) that remote switches are filed under; {@link #getValue()} is the
 * group name used in config lookups.
 */
public enum Module {
    GENERAL("general"),
    IM("im"),
    CONTACT("contact"),
    DING("ding"),
    SEARCH("search"),
    SWORK("swork"),
    TELE_CONF("conf");

    private final String value;

    Module(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
