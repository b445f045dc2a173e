package com.alibaba.android.dingtalk.search.base.idl.model;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/**
 * The server's answer to pinning a search topic: its result code and the result text.
 */
public class TopTopicResult implements Marshal {
    @FieldId(1)
    public Integer code;

    @FieldId(2)
    public String result;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                code = (Integer) value;
                break;
            case 2:
                result = (String) value;
                break;
            default:
                break;
        }
    }
}
