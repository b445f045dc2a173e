/*
 * Carries the bizType and sessionId of the closed page. decode stores field 1 in bizType and field
 * 2 in sessionId, and drops other numbers.
 */
package com.alibaba.android.sharpeyes.idl.model;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/**
 * Tells the server that a page the agent opened was closed.
 */
public class UrlPageClosedRequest implements Marshal {
    @FieldId(1)
    public String bizType;

    @FieldId(2)
    public String sessionId;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                bizType = (String) value;
                break;
            case 2:
                sessionId = (String) value;
                break;
            default:
                break;
        }
    }
}
