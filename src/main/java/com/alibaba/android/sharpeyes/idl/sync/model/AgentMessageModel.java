package com.alibaba.android.sharpeyes.idl.sync.model;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/**
 * A message from the agent to the device: the target user, the action, its task and type, and its details as JSON.
 */
public class AgentMessageModel implements Marshal {
    @FieldId(1)
    public Long uid;

    @FieldId(2)
    public String action;

    @FieldId(3)
    public String taskId;

    @FieldId(4)
    public String bizType;

    @FieldId(5)
    public String extraInfo;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                uid = (Long) value;
                break;
            case 2:
                action = (String) value;
                break;
            case 3:
                taskId = (String) value;
                break;
            case 4:
                bizType = (String) value;
                break;
            case 5:
                extraInfo = (String) value;
                break;
            default:
                break;
        }
    }
}
