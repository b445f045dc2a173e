package com.alibaba.android.dingtalkim.chat.appmodel.filter;

import com.alibaba.wukong.im.Conversation;

import unnamed.ChatPanelItem;

/**
 * Decides which items of the chat's add-app panel are shown in a conversation.
 */
public interface AddAppModelFilter {
    /** Whether item is shown in conversation. */
    boolean enableToBeShow(Conversation conversation, ChatPanelItem item);

    /** Re-reads what the filter depends on when the panel is shown for conversation. */
    void resetConversation(Conversation conversation);
}
