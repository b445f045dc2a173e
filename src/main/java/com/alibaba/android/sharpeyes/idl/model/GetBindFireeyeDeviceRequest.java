/*
 * Carries only the sn of the device to look up. decode sets it from field number 1 and leaves
 * other numbers unused.
 */
package com.alibaba.android.sharpeyes.idl.model;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/**
 * Asks who bound a device.
 */
public class GetBindFireeyeDeviceRequest implements Marshal {
    @FieldId(1)
    public String sn;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                sn = (String) value;
                break;
            default:
                break;
        }
    }
}
