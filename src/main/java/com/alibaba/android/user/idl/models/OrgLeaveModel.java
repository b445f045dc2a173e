package com.alibaba.android.user.idl.models;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/**
 * Wire model of leaving (or dissolving) an org: which org, why, and the reason code.
 */
public class OrgLeaveModel implements Marshal {
    @FieldId(1)
    public Long orgId;

    @FieldId(2)
    public Integer code;

    @FieldId(3)
    public String reason;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                orgId = (Long) value;
                break;
            case 2:
                code = (Integer) value;
                break;
            case 3:
                reason = (String) value;
                break;
            default:
                break;
        }
    }
}
