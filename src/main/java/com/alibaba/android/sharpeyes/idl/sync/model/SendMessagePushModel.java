package com.alibaba.android.sharpeyes.idl.sync.model;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/**
 * The agent asks to send a message: the step (query, confirm, cancel, direct), the receiver and the text.
 */
public class SendMessagePushModel implements Marshal {
    @FieldId(1)
    public String status;

    @FieldId(2)
    public Long targetUid;

    @FieldId(3)
    public String content;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                status = (String) value;
                break;
            case 2:
                targetUid = (Long) value;
                break;
            case 3:
                content = (String) value;
                break;
            default:
                break;
        }
    }
}
