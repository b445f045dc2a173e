package com.alibaba.android.dingtalkim.models.idl;

/**
 * A polishing request: the conversation and the text to polish.
 */
public class TextPolishingRequest {
    public String cid;
    public String content;
}
