/*
 * Each add or remove call names the change kinds it covers, either one kind or a list of kinds,
 * together with the listener they apply to.
 */
package com.alibaba.android.dingtalkim.chatv2.service.interfaces;

import com.alibaba.android.dingtalkim.chatv2.core.ConversationChangeType;
import com.alibaba.android.dingtalkim.chatv2.listener.SingleConversationChangeListener;

import java.util.List;

/**
 * Tells the chat page's parts when the conversation it shows changes, by kind of change.
 */
public interface ChatMsgConversationService extends IChatMsgService {
    void addCurrentConvChangedListener(ConversationChangeType type, SingleConversationChangeListener listener);

    void addCurrentConvChangedListener(List<ConversationChangeType> types, SingleConversationChangeListener listener);

    void removeCurrentConvChangedListener(ConversationChangeType type, SingleConversationChangeListener listener);

    /**
     * Takes the list of kinds to drop the listener from, matching the list overload of add.
     */
    void removeCurrentConvChangedListener(List<ConversationChangeType> types, SingleConversationChangeListener listener);
}
