package com.alibaba.android.dingtalkim.adapters;

import com.alibaba.wukong.im.Message;

import unnamed.MessageUtils;

/** Reads the result of a conference call from its state message. */
public final class ConfResultHolder {

    private ConfResultHolder() {
    }

    /** The words of the state message (e.g. the call's length); "" when it has none. */
    public static String getResultMessageContent(Message message) {
        return MessageUtils.getContentText(message);
    }
}
