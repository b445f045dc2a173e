package com.alibaba.android.dingtalkim.chat.paygroup.idl.models;

/**
 * A shareable join link of a paid group.
 */
public class SharePayGroupJoinLinkRspModel {

    public String joinLink;
}
