package com.alibaba.dingtalk.safeguard.lwp.client.models;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/** Request for the security config of the attendance card: the client platform asking. */
public class AtDdSecConfigRequest implements Marshal {
    @FieldId(1)
    public String platform;

    @Override
    public void decode(int index, Object value) {
        if (index == 1) {
            platform = (String) value;
        }
    }
}
