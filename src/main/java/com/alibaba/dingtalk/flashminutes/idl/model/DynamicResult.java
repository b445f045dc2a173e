package com.alibaba.dingtalk.flashminutes.idl.model;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/**
 * The part of a transcribed passage that may still change, as text.
 */
public class DynamicResult implements Marshal {
    @FieldId(1)
    public String result;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                result = (String) value;
                break;
            default:
                break;
        }
    }
}
