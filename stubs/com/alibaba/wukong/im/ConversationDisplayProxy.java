/*
 * Stand-in for the IM client library's conversation display hook (outside code, not served by
 * any registry): lets the app decide which message a conversation shows as its latest and how
 * many unread messages it shows.
 */
package com.alibaba.wukong.im;

public interface ConversationDisplayProxy {
    /** The message to show as the latest; message is the library's own choice. */
    Message getLastestMsg(Conversation conversation, Message message);

    /** The unread count to show; count is the library's own count. */
    int getUnreadCount(Conversation conversation, int count);
}
