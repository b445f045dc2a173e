package com.alibaba.android.dingtalkim.badge.rpc.idl.model;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/**
 * Wire form of one badge: the source (entry) it marks and its count.
 */
public class BadgeModel implements Marshal {
    @FieldId(1)
    public String sourceKey;

    @FieldId(2)
    public Integer count;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                sourceKey = (String) value;
                break;
            case 2:
                count = (Integer) value;
                break;
            default:
                break;
        }
    }
}
