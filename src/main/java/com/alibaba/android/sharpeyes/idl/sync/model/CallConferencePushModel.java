/*
 * Push payload for a meeting call, filled tag by tag: decode maps tags 1 to 7 onto the requesting
 * user, the users to call, the status, the operation, the skill, the room and the meeting name. A
 * value under any other tag is ignored, and a field whose tag never arrives stays null.
 */
package com.alibaba.android.sharpeyes.idl.sync.model;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

import java.util.List;

/**
 * The agent asks to call a meeting: the callers, what to do with them (status and operation), the skill and room, and the meeting's name.
 */
public class CallConferencePushModel implements Marshal {
    @FieldId(1)
    public Long uid;

    /**
     * Ids of the users the call is meant for.
     */
    @FieldId(2)
    public List<Long> targetUids;

    @FieldId(3)
    public String status;

    @FieldId(4)
    public String operationType;

    @FieldId(5)
    public String skillId;

    @FieldId(6)
    public String roomId;

    @FieldId(7)
    public String meetingName;

    @Override
    @SuppressWarnings("unchecked")
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                uid = (Long) value;
                break;
            case 2:
                // The unchecked cast only checks that the value is a List; because of erasure a
                // non-Long element fails later, when it is read as a Long.
                targetUids = (List<Long>) value;
                break;
            case 3:
                status = (String) value;
                break;
            case 4:
                operationType = (String) value;
                break;
            case 5:
                skillId = (String) value;
                break;
            case 6:
                roomId = (String) value;
                break;
            case 7:
                meetingName = (String) value;
                break;
            default:
                break;
        }
    }
}
