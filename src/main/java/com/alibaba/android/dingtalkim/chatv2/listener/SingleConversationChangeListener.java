package com.alibaba.android.dingtalkim.chatv2.listener;

import com.alibaba.android.dingtalkim.chatv2.core.ConversationChangeType;
import com.alibaba.wukong.im.Conversation;

/** Hears a change of the one conversation a chat page shows. */
public interface SingleConversationChangeListener {
    void onConvChanged(ConversationChangeType type, Conversation conversation);
}
