package com.alibaba.android.teleconf.mozi.setting.data.item;

/** How strongly background noise is suppressed. */
public enum EnhanceNoiseType {
    CLOSE(0),
    WEAK(1),
    STRONG(2);

    private final int value;

    EnhanceNoiseType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The type of a stored value; WEAK for an unknown one. */
    public static EnhanceNoiseType of(int value) {
        for (EnhanceNoiseType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return WEAK;
    }
}
