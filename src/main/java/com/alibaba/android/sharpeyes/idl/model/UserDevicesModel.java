/*
 * Request body carrying an organisation id and a user id as tagged fields; decode copies each
 * value into the field whose tag matches, casting it to that field's type.
 */
package com.alibaba.android.sharpeyes.idl.model;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/**
 * Asks the devices of a user in an organisation.
 */
public class UserDevicesModel implements Marshal {
    @FieldId(1)
    public Long orgId;

    @FieldId(2)
    public Long uid;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                orgId = (Long) value;
                break;
            case 2:
                uid = (Long) value;
                break;
            // Tags other than 1 and 2 are dropped rather than rejected.
            default:
                break;
        }
    }
}
