package com.alibaba.android.ding.task.idl;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/** Pushed when a task's reminder was opened or ignored on another device: the task's business id. */
public final class TaskNotificationCanceledModel implements Marshal {
    @FieldId(1)
    public String bizId;

    @Override
    public void decode(int transportId, Object o) {
        if (transportId == 1) {
            this.bizId = (String) o;
        }
    }
}
