package com.alibaba.dingtalk.flashminutes.idl.model;

/**
 * A transcribed passage handed to the listeners of an offline minutes record: the passage, its
 * text type, the record it belongs to and its position.
 */
public class OfflineFlashMinutesTextResult {
    public Content content;
    public long recordId;
    public Integer index;
    private Integer textType;

    public Integer getTextType() {
        return textType;
    }

    public void setTextType(Integer textType) {
        this.textType = textType;
    }
}
