package com.alibaba.android.dingtalkim.chat.paygroup.idl.models;

/**
 * How a group is entered: whether it is a paid group, its price in cents and the page to pay and
 * join it.
 */
public class EntryGroupModel {

    public String cid;

    public Boolean isPayGroupMode;

    public Long price;

    public String joinPayGroupUrl;
}
