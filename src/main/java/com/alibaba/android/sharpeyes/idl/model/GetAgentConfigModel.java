package com.alibaba.android.sharpeyes.idl.model;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/**
 * Asks the agent configuration; the request id pairs the answer.
 */
public class GetAgentConfigModel implements Marshal {
    @FieldId(1)
    public String requestId;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                requestId = (String) value;
                break;
            default:
                break;
        }
    }
}
