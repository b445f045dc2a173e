package com.alibaba.dingtalk.interactiveroom.idl.model;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/**
 * The server's answer to an alert raised in an interactive room: its result code and message.
 */
public class AlertRspModel implements Marshal {
    @FieldId(1)
    public Integer code;

    @FieldId(2)
    public String message;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                code = (Integer) value;
                break;
            case 2:
                message = (String) value;
                break;
            default:
                break;
        }
    }
}
