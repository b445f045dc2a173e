/*
 * Carries the user and task identifiers needed to cancel a task. decode stores a value by its
 * field number, 1 for uid and 2 for taskUUID, and ignores any other number.
 */
package com.alibaba.android.sharpeyes.idl.model;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/**
 * Cancels an offline task of the user.
 */
public class CancelTaskRequest implements Marshal {
    @FieldId(1)
    public Long uid;

    @FieldId(2)
    public String taskUUID;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                uid = (Long) value;
                break;
            case 2:
                taskUUID = (String) value;
                break;
            default:
                break;
        }
    }
}
