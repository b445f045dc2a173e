package com.alibaba.android.dingtalkbase.widgets.richedit.model;

/**
 * Numbering kinds of ordered lists, by their code in the JSON.
 */
public enum OrderedListEnum {
    DECIMAL(0),
    LOWER_ALPHA(1),
    UPPER_ALPHA(2),
    LOWER_ROMAN(3),
    UPPER_ROMAN(4);

    public final int code;

    OrderedListEnum(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /** The kind with this code, or null. */
    public static OrderedListEnum fromCode(Integer code) {
        if (code == null) {
            return null;
        }
        for (OrderedListEnum e : values()) {
            if (e.code == code) {
                return e;
            }
        }
        return null;
    }
}
