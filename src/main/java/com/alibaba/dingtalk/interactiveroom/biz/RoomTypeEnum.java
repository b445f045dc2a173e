package com.alibaba.dingtalk.interactiveroom.biz;

/**
 * The kinds of interactive room, by the type code the server uses.
 */
public enum RoomTypeEnum {
    StudyRoom(1);

    public final int type;

    RoomTypeEnum(int type) {
        this.type = type;
    }

    /** The room type of the code, or null for an unknown one. */
    public static RoomTypeEnum fromType(Integer type) {
        if (type == null) {
            return null;
        }
        for (RoomTypeEnum value : values()) {
            if (value.type == type) {
                return value;
            }
        }
        return null;
    }
}
