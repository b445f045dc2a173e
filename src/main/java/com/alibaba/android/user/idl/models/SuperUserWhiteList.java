package com.alibaba.android.user.idl.models;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

import java.util.List;

/**
 * Wire model of a page of super users of an org and where the next page starts.
 */
public class SuperUserWhiteList implements Marshal {
    @FieldId(1)
    public List<Long> uids;

    @FieldId(2)
    public Long nextCursor;

    @SuppressWarnings("unchecked")
    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                uids = (List<Long>) value;
                break;
            case 2:
                nextCursor = (Long) value;
                break;
            default:
                break;
        }
    }
}
