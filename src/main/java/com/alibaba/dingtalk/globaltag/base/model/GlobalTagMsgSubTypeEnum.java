package com.alibaba.dingtalk.globaltag.base.model;

/** The kinds of chat messages that can be tagged. */
public enum GlobalTagMsgSubTypeEnum {
    IM_TEXT(1),
    IM_IMAGE(2),
    IM_FILE(3);

    public final int type;

    GlobalTagMsgSubTypeEnum(int type) {
        this.type = type;
    }
}
