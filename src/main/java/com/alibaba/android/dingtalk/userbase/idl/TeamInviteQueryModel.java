/*
 * Names which team invitations to list, by status and paging cursor; decode stores index 1 in
 * status and index 2 in cursor.
 */
package com.alibaba.android.dingtalk.userbase.idl;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/**
 * Wire model of which team invitations to list.
 */
public class TeamInviteQueryModel implements Marshal {
    @FieldId(1)
    public Integer status;

    @FieldId(2)
    public Long cursor;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                status = (Integer) value;
                break;
            case 2:
                cursor = (Long) value;
                break;
            default:
                // Other indexes are ignored, so both fields may remain null.
                break;
        }
    }
}
