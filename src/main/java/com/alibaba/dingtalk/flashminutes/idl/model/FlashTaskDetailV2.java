package com.alibaba.dingtalk.flashminutes.idl.model;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/**
 * Wire model of the details of a minutes task: its business type and status.
 */
public class FlashTaskDetailV2 implements Marshal {
    @FieldId(1)
    public Integer businessType;

    @FieldId(2)
    public Integer status;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                businessType = (Integer) value;
                break;
            case 2:
                status = (Integer) value;
                break;
            default:
                break;
        }
    }
}
