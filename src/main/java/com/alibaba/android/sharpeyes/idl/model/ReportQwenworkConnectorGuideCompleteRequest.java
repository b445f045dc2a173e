/*
 * Carries the taskId, requestId and messageId that identify a completed guide. decode stores
 * numbers 1 to 3 in that order and skips any other number.
 */
package com.alibaba.android.sharpeyes.idl.model;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/**
 * Tells the server that the connector guide of a task was completed.
 */
public class ReportQwenworkConnectorGuideCompleteRequest implements Marshal {
    @FieldId(1)
    public String taskId;

    /**
     * All three identifiers are strings, so numeric ids must be sent as text or the cast fails.
     */
    @FieldId(2)
    public String requestId;

    @FieldId(3)
    public String messageId;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                taskId = (String) value;
                break;
            case 2:
                requestId = (String) value;
                break;
            case 3:
                messageId = (String) value;
                break;
            default:
                break;
        }
    }
}
