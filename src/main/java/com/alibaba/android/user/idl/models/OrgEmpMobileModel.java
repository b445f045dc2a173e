/*
 * Holds a member's uid, state code and mobile number apart; decode sets each by its FieldId
 * number.
 */
package com.alibaba.android.user.idl.models;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/**
 * Wire model of a member's mobile number as the org shows it.
 */
public class OrgEmpMobileModel implements Marshal {
    @FieldId(1)
    public Long uid;

    /**
     * Kept as sent, with no joining to the number here.
     */
    @FieldId(2)
    public String stateCode;

    @FieldId(3)
    public String mobile;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                uid = (Long) value;
                break;
            case 2:
                stateCode = (String) value;
                break;
            case 3:
                mobile = (String) value;
                break;
            default:
                break;
        }
    }
}
