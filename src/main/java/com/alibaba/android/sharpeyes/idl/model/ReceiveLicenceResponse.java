/*
 * Returns one success flag in field 1. As a boxed Boolean it stays null when no value is decoded
 * for it.
 */
package com.alibaba.android.sharpeyes.idl.model;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/**
 * Whether the licence was granted.
 */
public class ReceiveLicenceResponse implements Marshal {
    @FieldId(1)
    public Boolean success;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                success = (Boolean) value;
                break;
            default:
                break;
        }
    }
}
