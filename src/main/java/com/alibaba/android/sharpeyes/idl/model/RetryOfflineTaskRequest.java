/*
 * Carries the uid and taskUUID of the task to run again. decode stores field 1 as a Long and field
 * 2 as a string, and ignores other numbers.
 */
package com.alibaba.android.sharpeyes.idl.model;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/**
 * Runs a failed offline task again.
 */
public class RetryOfflineTaskRequest implements Marshal {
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
