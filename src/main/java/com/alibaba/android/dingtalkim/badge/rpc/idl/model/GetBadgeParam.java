package com.alibaba.android.dingtalkim.badge.rpc.idl.model;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/**
 * Wire request for the badges of one source (a named entry of the app).
 */
public class GetBadgeParam implements Marshal {
    @FieldId(1)
    public String sourceKey;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                sourceKey = (String) value;
                break;
            default:
                break;
        }
    }
}
