package com.alibaba.android.dingtalkim.chat.paygroup.idl.models;

/**
 * Request for a shareable join link of a paid group: the group.
 */
public class SharePayGroupJoinLinkReqModel {

    public String cid;
}
