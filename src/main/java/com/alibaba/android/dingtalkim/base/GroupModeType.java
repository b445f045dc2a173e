package com.alibaba.android.dingtalkim.base;

/**
 * The modes a group is created in, by the value pages pass for them.
 */
public enum GroupModeType {
    NORMAL("normal"),
    TOPIC("topic");

    private final String mode;

    GroupModeType(String mode) {
        this.mode = mode;
    }

    public String getMode() {
        return mode;
    }

    /** The type of a mode value; an unknown or empty value is the normal mode. */
    public static GroupModeType fromValue(String value) {
        for (GroupModeType type : values()) {
            if (type.mode.equals(value)) {
                return type;
            }
        }
        return NORMAL;
    }
}
