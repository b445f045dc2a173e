/*
 * Request body pairing an organisation id with a device id string; decode assigns each value by
 * its tag, and a value of the wrong type raises ClassCastException from the cast.
 */
package com.alibaba.android.sharpeyes.idl.model;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/**
 * Names the voice print of this device in an organisation.
 */
public class VoicePrintRequestModel implements Marshal {
    @FieldId(1)
    public Long orgId;

    @FieldId(2)
    public String deviceId;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                orgId = (Long) value;
                break;
            case 2:
                deviceId = (String) value;
                break;
            // Any other tag is skipped.
            default:
                break;
        }
    }
}
