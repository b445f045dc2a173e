package com.alibaba.android.dingtalkim.chat.msgtail;

import android.content.Context;

/**
 * The tail of a message row (the line under a bubble that names where the message came from),
 * made for one screen.
 */
public class MsgTailManager {
    private final Context context;

    public MsgTailManager(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
