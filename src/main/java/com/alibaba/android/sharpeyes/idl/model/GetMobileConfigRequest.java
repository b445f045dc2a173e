/*
 * Carries one mobileType string for a configuration lookup. decode stores the value sent under
 * field number 1 and does nothing for any other number.
 */
package com.alibaba.android.sharpeyes.idl.model;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/**
 * Asks the device-model configuration for one kind of machine.
 */
public class GetMobileConfigRequest implements Marshal {
    @FieldId(1)
    public String mobileType;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                mobileType = (String) value;
                break;
            default:
                break;
        }
    }
}
