package com.alibaba.android.dingtalkim.session.plugin;

import android.app.Activity;

import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;

/** Lets a special session list take over what a tap on one of its rows does. */
public interface CustomSessionListPlugin {

    /** True when the plug-in handled the tap (the chat is then not opened). */
    boolean onConversationClick(Activity activity, DingtalkConversation conversation);
}
