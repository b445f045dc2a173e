/*
 * Carries a person to add to an org; decode receives one field index at a time and stores the
 * value in the field whose FieldId matches.
 */
package com.alibaba.android.dingtalk.userbase.idl;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/**
 * Wire model of a person to put into an org.
 */
public class OrgMemberModel implements Marshal {
    @FieldId(1)
    public Long uid;

    @FieldId(2)
    public String name;

    @FieldId(3)
    public String mobile;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                uid = (Long) value;
                break;
            case 2:
                name = (String) value;
                break;
            case 3:
                mobile = (String) value;
                break;
            // Unknown indexes are dropped, leaving those fields null.
            default:
                break;
        }
    }
}
