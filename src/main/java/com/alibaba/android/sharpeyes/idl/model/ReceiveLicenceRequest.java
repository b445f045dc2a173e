/*
 * Carries uid, orgId and the device sn for a licence claim. decode stores fields 1 and 2 as Long
 * values and field 3 as a string, and skips other numbers.
 */
package com.alibaba.android.sharpeyes.idl.model;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/**
 * Claims the licence of a device for a user of an organisation.
 */
public class ReceiveLicenceRequest implements Marshal {
    @FieldId(1)
    public Long uid;

    @FieldId(2)
    public Long orgId;

    @FieldId(3)
    public String sn;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                uid = (Long) value;
                break;
            case 2:
                orgId = (Long) value;
                break;
            case 3:
                sn = (String) value;
                break;
            default:
                break;
        }
    }
}
