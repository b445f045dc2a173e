package com.alibaba.dingtalk.globaltag.base.model;

/** The kinds of things that can be tagged, with the type number the tag service uses. */
public enum GlobalTagEntityTypeEnum {
    ChatMsg(1);

    public final int entityType;

    GlobalTagEntityTypeEnum(int entityType) {
        this.entityType = entityType;
    }
}
