/*
 * Returns the binding as a nested BindFireeyeDeviceModel in field 1, with a message string in
 * field 2. decode casts each value to its field's type, and device stays null when field 1 never
 * arrives.
 */
package com.alibaba.android.sharpeyes.idl.model;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/**
 * The binding of a device, if any.
 */
public class GetBindFireeyeDeviceResponse implements Marshal {
    @FieldId(1)
    public BindFireeyeDeviceModel device;

    @FieldId(2)
    public String message;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                device = (BindFireeyeDeviceModel) value;
                break;
            case 2:
                message = (String) value;
                break;
            default:
                break;
        }
    }
}
