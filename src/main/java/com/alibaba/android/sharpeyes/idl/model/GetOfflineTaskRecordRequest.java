/*
 * Names the organisation by a corpId string and the user by uid for a task-list lookup. decode
 * stores field 1 as corpId and field 2 as uid.
 */
package com.alibaba.android.sharpeyes.idl.model;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/**
 * Asks the offline tasks of a user in an organisation.
 */
public class GetOfflineTaskRecordRequest implements Marshal {
    @FieldId(1)
    public String corpId;

    @FieldId(2)
    public Long uid;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                corpId = (String) value;
                break;
            case 2:
                uid = (Long) value;
                break;
            default:
                break;
        }
    }
}
