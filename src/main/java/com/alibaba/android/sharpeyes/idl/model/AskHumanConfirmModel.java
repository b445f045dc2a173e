/*
 * Carries the user's reply to an agent question, tied to a session, a tool call and a task. decode
 * stores each value by its field index, 1 to 6.
 */
package com.alibaba.android.sharpeyes.idl.model;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/**
 * The user's answer to a question the agent asked.
 */
public class AskHumanConfirmModel implements Marshal {
    @FieldId(1)
    public String sessionId;

    @FieldId(2)
    public String toolCallId;

    @FieldId(3)
    public Boolean confirmed;

    @FieldId(4)
    public String selectedValue;

    @FieldId(5)
    public Boolean skipped;

    @FieldId(6)
    public String taskId;

    /**
     * Each value is cast to its field's type: a value of another type makes the cast throw
     * ClassCastException, while null leaves the field null.
     */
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
                confirmed = (Boolean) value;
                break;
            case 4:
                selectedValue = (String) value;
                break;
            case 5:
                skipped = (Boolean) value;
                break;
            case 6:
                taskId = (String) value;
                break;
            default:
                break;
        }
    }
}
