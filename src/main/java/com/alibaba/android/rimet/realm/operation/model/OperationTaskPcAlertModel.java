package com.alibaba.android.rimet.realm.operation.model;

import com.laiwang.idl.Marshal;

/** Content of an alert that the desktop client shows; the mobile client reads none of it. */
public class OperationTaskPcAlertModel implements Marshal {
    @Override
    public void decode(int index, Object value) {
    }
}
