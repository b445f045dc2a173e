/*
 * Names a device by organisation, deviceId and sn for a configuration lookup. decode stores each
 * numbered value in its matching field and ignores numbers outside 1 to 3.
 */
package com.alibaba.android.sharpeyes.idl.model;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/**
 * Asks the assistant configuration of a device.
 */
public class FireeyeConfigRequestModel implements Marshal {
    @FieldId(1)
    public Long orgId;

    @FieldId(2)
    public String deviceId;

    @FieldId(3)
    public String sn;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                orgId = (Long) value;
                break;
            case 2:
                deviceId = (String) value;
                break;
            case 3:
                sn = (String) value;
                break;
            default:
                break;
        }
    }
}
