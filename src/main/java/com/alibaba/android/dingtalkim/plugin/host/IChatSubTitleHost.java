package com.alibaba.android.dingtalkim.plugin.host;

import android.app.Activity;

import com.alibaba.wukong.im.Conversation;

/**
 * What the chat page offers the plug-ins that make its subtitle: the conversation shown and the
 * page itself.
 */
public interface IChatSubTitleHost {
    Conversation getConversation();

    Activity getActivity();
}
