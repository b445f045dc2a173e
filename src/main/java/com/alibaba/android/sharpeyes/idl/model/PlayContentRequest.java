/*
 * Carries one playback order for a user: a playType, a commandId with its callbackStatus, the
 * content text, extraInfo and a cancelSpeech flag. decode stores each of the seven numbered values
 * in the field with that number.
 */
package com.alibaba.android.sharpeyes.idl.model;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/**
 * Has the agent speak or stop a content (a command's callback status with it).
 */
public class PlayContentRequest implements Marshal {
    @FieldId(1)
    public Long uid;

    @FieldId(2)
    public String playType;

    @FieldId(3)
    public String commandId;

    /**
     * Must arrive under number 4 as an Integer. A Long value there fails the cast in decode.
     */
    @FieldId(4)
    public Integer callbackStatus;

    @FieldId(5)
    public String content;

    @FieldId(6)
    public String extraInfo;

    @FieldId(7)
    public Boolean cancelSpeech;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                uid = (Long) value;
                break;
            case 2:
                playType = (String) value;
                break;
            case 3:
                commandId = (String) value;
                break;
            case 4:
                callbackStatus = (Integer) value;
                break;
            case 5:
                content = (String) value;
                break;
            case 6:
                extraInfo = (String) value;
                break;
            case 7:
                cancelSpeech = (Boolean) value;
                break;
            default:
                break;
        }
    }
}
