package com.alibaba.android.dingtalkim.chatlistdetail.viewmodel;

/**
 * A chat message as a list of found messages shows it in detail: the text shown for it (its own
 * content, or the text the search matched when that cannot be shown).
 */
public class ChatDetailModel {
    public String content;
}
