package com.alibaba.android.user.idl.models;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/**
 * Wire model of an org created or managed: its id and name.
 */
public class CreateOrganizationModel implements Marshal {
    @FieldId(1)
    public Long orgId;

    @FieldId(2)
    public String orgName;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                orgId = (Long) value;
                break;
            case 2:
                orgName = (String) value;
                break;
            default:
                break;
        }
    }
}
