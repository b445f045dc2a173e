package com.alibaba.android.dingtalkim.session.v7.data;

import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;

/** A tip row above a page's conversations that stays (it has no close button). */
public class HeaderNoCloseTipConversation extends DingtalkConversation {

    public static final int DISPLAY_TYPE = 105;

    public interface Callback {
        CharSequence getHeaderNoCloseTipText();
    }

    private Callback callback;

    public HeaderNoCloseTipConversation() {
        displayType = DISPLAY_TYPE;
    }

    public Callback getCallback() {
        return callback;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
