/*
 * Holds one operation task decoded from a message: decode gets each value with its field index and
 * casts it into the matching field.
 */
package com.alibaba.android.rimet.realm.operation.model;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/**
 * One operation task: its id and type (9007 is the mobile banner carousel), version and
 * priority, when it runs and what it shows.
 */
public class OperationTaskDetailModel implements Marshal {
    /**
     * The fields are boxed, so a field the message does not carry stays null, not 0.
     */
    @FieldId(1)
    public String taskId;
    @FieldId(2)
    public Integer taskType;
    @FieldId(3)
    public Long version;
    @FieldId(4)
    public Integer priority;
    @FieldId(5)
    public OperationTaskLifeCycle lifecycle;
    @FieldId(6)
    public OperationTaskContentModel taskContent;

    /**
     * A value of a type other than its field's fails the cast with a ClassCastException.
     */
    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                taskId = (String) value;
                break;
            case 2:
                taskType = (Integer) value;
                break;
            case 3:
                version = (Long) value;
                break;
            case 4:
                priority = (Integer) value;
                break;
            case 5:
                lifecycle = (OperationTaskLifeCycle) value;
                break;
            case 6:
                taskContent = (OperationTaskContentModel) value;
                break;
            // Indexes other than 1 to 6 are skipped, so an unknown field does not break decoding.
            default:
                break;
        }
    }
}
