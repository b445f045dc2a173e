/*
 * Top-level task bundle for one org: org id, task type and the list of task details. decode
 * assigns each field by its @FieldId index and skips unknown indices; the list cast checks only
 * the list itself.
 */
package com.alibaba.android.rimet.realm.operation.model;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

import java.util.List;

public class OperationTaskModel implements Marshal {
    @FieldId(1)
    public Long orgId;
    @FieldId(2)
    public Integer taskType;
    @FieldId(3)
    public List<OperationTaskDetailModel> taskList;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1: {
                orgId = (Long) value;
                break;
            }
            case 2: {
                taskType = (Integer) value;
                break;
            }
            case 3: {
                taskList = (List) value;
                break;
            }
            default: {
                break;
            }
        }
    }
}
