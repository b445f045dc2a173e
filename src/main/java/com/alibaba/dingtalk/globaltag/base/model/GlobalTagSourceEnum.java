package com.alibaba.dingtalk.globaltag.base.model;

/** Where a tagging was started from. */
public enum GlobalTagSourceEnum {
    IM_MSG_LIST("im_msg_list");

    public final String source;

    GlobalTagSourceEnum(String source) {
        this.source = source;
    }
}
