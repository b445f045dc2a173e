/*
 * A wire model filled one field at a time by decode, where each index matches a @FieldId. The
 * fields are boxed, so a field that never arrives stays null. JoinRoomNoticeObject turns a null
 * uid or joinTime into 0.
 */
package com.alibaba.dingtalk.interactiveroom.idl.model;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/**
 * Pushed when someone joins an interactive room: the room, its type, the user and when.
 */
public class JoinRoomNoticeModel implements Marshal {
    @FieldId(1)
    public String roomId;

    @FieldId(2)
    public Integer roomType;

    @FieldId(3)
    public Long uid;

    @FieldId(4)
    public Long joinTime;

    @Override
    public void decode(int index, Object value) {
        // Each value is cast directly, so a value of the wrong type throws ClassCastException. An
        // unknown index is ignored.
        switch (index) {
            case 1:
                roomId = (String) value;
                break;
            case 2:
                roomType = (Integer) value;
                break;
            case 3:
                uid = (Long) value;
                break;
            case 4:
                joinTime = (Long) value;
                break;
            default:
                break;
        }
    }
}
