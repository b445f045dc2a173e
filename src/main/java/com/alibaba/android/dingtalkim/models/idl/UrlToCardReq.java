package com.alibaba.android.dingtalkim.models.idl;

/** Asks for the card of one link shared into a conversation, with what is known of its page. */
public class UrlToCardReq {
    public String url;
    public String cid;
    public ShareUrlModel shareUrlModel;
}
