package com.alibaba.dingtalk.flashminutes.idl.model;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

import java.util.List;

/**
 * Wire answer with a page of the paragraphs of a minutes record, the language they are in and the status of the call.
 */
public class MinutesParagraphResponseModel implements Marshal {
    @FieldId(1)
    public Integer statusCode;

    @FieldId(2)
    public String message;

    @FieldId(3)
    public String lang;

    @FieldId(4)
    public List<Object> itemList;

    @Override
    @SuppressWarnings("unchecked")
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                statusCode = (Integer) value;
                break;
            case 2:
                message = (String) value;
                break;
            case 3:
                lang = (String) value;
                break;
            case 4:
                itemList = (List<Object>) value;
                break;
            default:
                break;
        }
    }
}
