/*
 * Carries a device's sn, its current version identifier, the user and the organisation for an
 * update check. decode sets each field from the value sent under its field number.
 */
package com.alibaba.android.sharpeyes.idl.model;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/**
 * Asks whether a newer firmware exists for a device.
 */
public class CheckDeviceUpdateRequest implements Marshal {
    @FieldId(1)
    public String sn;

    @FieldId(2)
    public String currentVersionIdentifier;

    @FieldId(3)
    public Long uid;

    @FieldId(4)
    public Long orgId;

    @Override
    public void decode(int index, Object value) {
        // Each cast must match the field's type: a value of the wrong class under a known number
        // throws ClassCastException, while a null value just clears the field.
        switch (index) {
            case 1:
                sn = (String) value;
                break;
            case 2:
                currentVersionIdentifier = (String) value;
                break;
            case 3:
                uid = (Long) value;
                break;
            case 4:
                orgId = (Long) value;
                break;
            default:
                break;
        }
    }
}
