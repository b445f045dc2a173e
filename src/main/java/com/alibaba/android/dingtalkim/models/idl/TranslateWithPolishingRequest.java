package com.alibaba.android.dingtalkim.models.idl;

/**
 * Asks the server to polish (or translate and polish) a voice text: the text, the conversation,
 * the user's polishing settings and the kind of request (0 for plain polishing).
 */
public class TranslateWithPolishingRequest {
    public String content;
    public String cid;
    public String userPolishingConfig;
    public Integer type;
}
