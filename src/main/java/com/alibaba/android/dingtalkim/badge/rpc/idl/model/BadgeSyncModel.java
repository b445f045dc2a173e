package com.alibaba.android.dingtalkim.badge.rpc.idl.model;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/**
 * Wire form of a badge pushed over the sync channel.
 */
public class BadgeSyncModel implements Marshal {
    @FieldId(1)
    public BadgeModel badge;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                badge = (BadgeModel) value;
                break;
            default:
                break;
        }
    }
}
