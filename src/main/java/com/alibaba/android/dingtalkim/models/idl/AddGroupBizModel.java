package com.alibaba.android.dingtalkim.models.idl;

/** Adds members to a group on behalf of a business: the kind of invitation, where it leads and who invited. */
public class AddGroupBizModel {
    public Integer type;
    public String dest;
    public Long inviterUid;
}
