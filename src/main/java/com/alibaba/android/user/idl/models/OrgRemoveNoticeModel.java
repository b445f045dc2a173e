package com.alibaba.android.user.idl.models;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/**
 * Wire model of the notice shown when an org is about to be dissolved.
 */
public class OrgRemoveNoticeModel implements Marshal {
    @FieldId(1)
    public String title;

    @FieldId(2)
    public String message;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                title = (String) value;
                break;
            case 2:
                message = (String) value;
                break;
            default:
                break;
        }
    }
}
