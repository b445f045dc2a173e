package com.alibaba.android.rimet.realm.idl;

import unnamed.LoadCallback;

/** The server's operation plan service. */
public interface OperationPlanI {
    /** Records that the user viewed or clicked an operation task. */
    void record(OperationRecordRequestModel request, LoadCallback<Boolean> callback);
}
