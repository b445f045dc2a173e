package com.alibaba.android.user.idl.models;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/**
 * Wire model of what is attached when an org is created or managed: its industry and the inviter.
 */
public class OrgAttachModel implements Marshal {
    @FieldId(1)
    public String industryCode;

    @FieldId(2)
    public Long inviterUid;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                industryCode = (String) value;
                break;
            case 2:
                inviterUid = (Long) value;
                break;
            default:
                break;
        }
    }
}
