package com.alibaba.android.dingtalkim.session;

import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

import unnamed.MessageUtils;

/**
 * Tells the session list which conversations and messages it shows differently (the last-message
 * helper imports it; unnamed.UnreadSessionAdapter is the older list's unread adapter).
 */
public final class UnreadSessionAdapter {

    private UnreadSessionAdapter() {
    }

    /** A sub-conversation hidden from the list (shown through its parent). */
    public static boolean isHiddenConversation(Conversation conversation) {
        return ConversationUtils.isHiddenSubConversation(conversation);
    }

    /** A message the server shielded: the list shows no summary for it. */
    public static boolean isSkippedMessage(Message message) {
        return MessageUtils.isShielded(message);
    }

    /** A message whose content cannot be shown (missing, or encrypted and not decrypted). */
    public static boolean isRedactedMessage(Message message) {
        return MessageUtils.isInvalidMessage(message);
    }
}
