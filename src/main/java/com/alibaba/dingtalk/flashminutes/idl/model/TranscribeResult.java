package com.alibaba.dingtalk.flashminutes.idl.model;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/**
 * Wire model of one transcription event pushed for an offline minutes record: the event kind (1 allow record, 2 refuse record, 3 finish, 4 text, 5 error), the task and record it belongs to, and for text the content as JSON.
 */
public class TranscribeResult implements Marshal {
    @FieldId(1)
    public Integer eventEnum;

    @FieldId(2)
    public Long taskId;

    @FieldId(3)
    public String recordId;

    @FieldId(4)
    public Integer textType;

    @FieldId(5)
    public String content;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                eventEnum = (Integer) value;
                break;
            case 2:
                taskId = (Long) value;
                break;
            case 3:
                recordId = (String) value;
                break;
            case 4:
                textType = (Integer) value;
                break;
            case 5:
                content = (String) value;
                break;
            default:
                break;
        }
    }
}
