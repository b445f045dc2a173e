package com.alibaba.android.teleconf.sdk.idl.model;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/**
 * The plain answer of a server call: its result code.
 */
public class ResultModel implements Marshal {
    @FieldId(1)
    public Integer code;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                code = (Integer) value;
                break;
            default:
                break;
        }
    }
}
