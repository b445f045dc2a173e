/*
 * Carries only the uid whose preferences are wanted. decode sets it from field 1 and ignores other
 * field numbers.
 */
package com.alibaba.android.sharpeyes.idl.model;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/**
 * Asks the assistant preferences of one user.
 */
public class GetUserPreferenceRequest implements Marshal {
    @FieldId(1)
    public Long uid;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                uid = (Long) value;
                break;
            default:
                break;
        }
    }
}
