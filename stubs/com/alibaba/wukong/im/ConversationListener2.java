/*
 * Stand-in for the IM client library's conversation list listener (outside code, not served by
 * any registry). ConversationService tells it when conversations are added to, refreshed in or
 * removed from the store.
 */
package com.alibaba.wukong.im;

import java.util.List;

public interface ConversationListener2 {
    void onAdded(List<Conversation> conversations);

    void onRemoved(List<Conversation> conversations);

    void onRefreshed(List<Conversation> conversations);
}
