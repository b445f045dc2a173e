package com.alibaba.dingtalk.safeguard.lwp.client.models;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/**
 * The attendance card's security config: its data and hash, when the server made it, its version
 * and the platform it is for.
 */
public class AtDdSecConfigResult implements Marshal {
    @FieldId(1)
    public String cfgData;

    @FieldId(2)
    public String cfgHash;

    @FieldId(3)
    public long cfgTimestamp;

    @FieldId(4)
    public String cfgVersion;

    @FieldId(5)
    public String cfgPlatform;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                cfgData = (String) value;
                break;
            case 2:
                cfgHash = (String) value;
                break;
            case 3:
                cfgTimestamp = value == null ? 0 : (Long) value;
                break;
            case 4:
                cfgVersion = (String) value;
                break;
            case 5:
                cfgPlatform = (String) value;
                break;
            default:
                break;
        }
    }
}
