/*
 * Holds one device binding as six boxed fields, filled in one at a time by decode. decode takes a
 * field number and a value, and stores the value in the field whose @FieldId carries that number.
 */
package com.alibaba.android.sharpeyes.idl.model;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/**
 * A device bound to a user: its serial number, MAC suffix and nick name.
 */
public class BindFireeyeDeviceModel implements Marshal {
    @FieldId(1)
    public Long uid;

    @FieldId(2)
    public Long orgId;

    @FieldId(3)
    public String mac;

    @FieldId(4)
    public String nickName;

    @FieldId(5)
    public String deviceId;

    @FieldId(6)
    public String sn;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                uid = (Long) value;
                break;
            case 2:
                orgId = (Long) value;
                break;
            case 3:
                mac = (String) value;
                break;
            case 4:
                nickName = (String) value;
                break;
            case 5:
                deviceId = (String) value;
                break;
            case 6:
                sn = (String) value;
                break;
            // Field numbers other than 1 to 6 are ignored, so a value with an unknown number
            // leaves every field as it was.
            default:
                break;
        }
    }
}
