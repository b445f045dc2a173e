/*
 * Carries one answer to a permission prompt: the sessionId, toolCallId and optionId that identify
 * it, the granted flag and a taskId. decode fills the five fields by number.
 */
package com.alibaba.android.sharpeyes.idl.model;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/**
 * The user's answer to a permission the agent asked for.
 */
public class PermissionConfirmModel implements Marshal {
    @FieldId(1)
    public String sessionId;

    @FieldId(2)
    public String toolCallId;

    @FieldId(3)
    public String optionId;

    /**
     * Boxed, so it has three states: true, false, or null when number 4 is never decoded. A check
     * such as granted == true throws NullPointerException on null.
     */
    @FieldId(4)
    public Boolean granted;

    @FieldId(5)
    public String taskId;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                sessionId = (String) value;
                break;
            case 2:
                toolCallId = (String) value;
                break;
            case 3:
                optionId = (String) value;
                break;
            case 4:
                granted = (Boolean) value;
                break;
            case 5:
                taskId = (String) value;
                break;
            default:
                break;
        }
    }
}
