/*
 * Returns a single key string in field 1. decode assigns it on that number only, so key stays null
 * when no value is sent for it.
 */
package com.alibaba.android.sharpeyes.idl.model;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/**
 * The device-model configuration: the key the machine uses.
 */
public class GetMobileConfigResponse implements Marshal {
    @FieldId(1)
    public String key;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                key = (String) value;
                break;
            default:
                break;
        }
    }
}
