package com.alibaba.android.rimet.realm.operation.model;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

import java.util.List;

/** The operation tasks the server pushes: one task group per org and task type. */
public class OperationTaskGlobalModel implements Marshal {
    @FieldId(1)
    public List<OperationTaskModel> taskModels;

    @Override
    public void decode(int index, Object value) {
        if (index == 1) {
            taskModels = (List) value;
        }
    }
}
