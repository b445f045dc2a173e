package com.alibaba.android.ding.data.idl;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

import java.util.List;

/**
 * The user's ding status from the server: the ids of the dings it covers and the new-ding status.
 */
public class UserDingStatusModel implements Marshal {
    @FieldId(1)
    public List<Long> dingIds;

    @FieldId(2)
    public Integer userDingNewStatus;

    @Override
    @SuppressWarnings("unchecked")
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                dingIds = (List<Long>) value;
                break;
            case 2:
                userDingNewStatus = (Integer) value;
                break;
            default:
                break;
        }
    }
}
