/*
 * Carries the text to check and the organisation it belongs to. decode puts field 1 into content
 * and field 2 into orgId, and skips any other number.
 */
package com.alibaba.android.sharpeyes.idl.model;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/**
 * Asks whether a text holds words the organisation does not allow.
 */
public class CheckSensitiveWordRequest implements Marshal {
    @FieldId(1)
    public String content;

    @FieldId(2)
    public Long orgId;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                content = (String) value;
                break;
            case 2:
                orgId = (Long) value;
                break;
            default:
                break;
        }
    }
}
