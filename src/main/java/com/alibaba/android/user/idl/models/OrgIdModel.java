/*
 * Names an org by a numeric id, a string corp id or both; decode sets whichever arrive and ignores
 * other numbers.
 */
package com.alibaba.android.user.idl.models;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/**
 * Wire model naming an org.
 */
public class OrgIdModel implements Marshal {
    @FieldId(1)
    public Long orgId;

    @FieldId(2)
    public String corpId;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                orgId = (Long) value;
                break;
            case 2:
                corpId = (String) value;
                break;
            default:
                break;
        }
    }
}
