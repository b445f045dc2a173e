package com.alibaba.android.rimet.realm.operation.model;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/** When an operation task runs: from startTime (included) to endTime (excluded), in epoch milliseconds. */
public class OperationTaskLifeCycle implements Marshal {
    @FieldId(1)
    public Long startTime;
    @FieldId(2)
    public Long endTime;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                startTime = (Long) value;
                break;
            case 2:
                endTime = (Long) value;
                break;
            default:
                break;
        }
    }
}
