/*
 * Carries one command for a room: where it runs (roomId, corpId), who sends it (uid), the command
 * text, the isSpeak flag and a taskUUID. decode fills these six fields from numbered values, one
 * call per field.
 */
package com.alibaba.android.sharpeyes.idl.model;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/**
 * Runs a meeting-minutes command (summary, insight ...) in a meeting room.
 */
public class ExecuteFlashMinutesModel implements Marshal {
    @FieldId(1)
    public String roomId;

    @FieldId(2)
    public String corpId;

    @FieldId(3)
    public Long uid;

    @FieldId(4)
    public String command;

    /**
     * Boxed, so a value that was never sent stays null rather than false. Unboxing it directly
     * throws NullPointerException, so readers must allow for null.
     */
    @FieldId(5)
    public Boolean isSpeak;

    @FieldId(6)
    public String taskUUID;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                roomId = (String) value;
                break;
            case 2:
                corpId = (String) value;
                break;
            case 3:
                uid = (Long) value;
                break;
            case 4:
                command = (String) value;
                break;
            case 5:
                isSpeak = (Boolean) value;
                break;
            case 6:
                taskUUID = (String) value;
                break;
            default:
                break;
        }
    }
}
