/*
 * Carries the paging parameters of a paragraph request; decode fills one field per wire field id.
 */
package com.alibaba.dingtalk.flashminutes.idl.model;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/**
 * Wire request for one page of the paragraphs of a minutes record, from a start time on.
 */
public class MinutesParagraphRequestModel implements Marshal {
    @FieldId(1)
    public Integer taskId;

    @FieldId(2)
    public Long startTime;

    @FieldId(3)
    public String creator;

    @FieldId(4)
    public Long uuid;

    @FieldId(5)
    public Integer pageSize;

    /**
     * Each field id from 1 to 5 sets the field annotated with it, and other ids are ignored; a
     * value of the wrong Java type fails its cast with a ClassCastException.
     */
    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                taskId = (Integer) value;
                break;
            case 2:
                startTime = (Long) value;
                break;
            case 3:
                creator = (String) value;
                break;
            case 4:
                uuid = (Long) value;
                break;
            case 5:
                pageSize = (Integer) value;
                break;
            default:
                break;
        }
    }
}
