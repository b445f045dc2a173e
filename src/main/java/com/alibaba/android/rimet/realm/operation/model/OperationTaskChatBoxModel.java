package com.alibaba.android.rimet.realm.operation.model;

import com.laiwang.idl.Marshal;

/** Content of a text shown in the chat box area; the mobile client reads none of it. */
public class OperationTaskChatBoxModel implements Marshal {
    @Override
    public void decode(int index, Object value) {
    }
}
