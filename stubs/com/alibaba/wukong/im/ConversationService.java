/*
 * Stand-in for the IM client library's conversation service (outside code, not served by any
 * registry). Conversations live in an in-memory store for the life of the process: those the
 * app creates are kept and read back; asking for one that was never created answers through
 * onException, as the library does offline. Listeners are told of additions and changes.
 * Obtained with IMEngine.getIMService(ConversationService.class).
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;
import com.alibaba.wukong.im.category.CategoryObject;

import java.util.List;

public interface ConversationService {
    /** Creates a conversation; type 1 is a single chat with the one user in openIds, 2 a group. */
    void createConversation(Callback<Conversation> callback, String title, String icon, Message firstMessage, int type, Long... openIds);

    void getConversation(Callback<Conversation> callback, String conversationId);

    /**
     * Like getConversation(callback, id); fromServer asks for a fresh copy from the server, which
     * is absent, so the stored one is used.
     */
    void getConversation(Callback<Conversation> callback, String conversationId, boolean fromServer);

    /**
     * Like getConversation(callback, id); with MOCK_IF_SERVER_NOT_EXIST an id that is not
     * stored gets a stand-in conversation, stored once a message is sent to it. fromServer asks
     * for a fresh copy from the server, which is absent, so the stored one is used.
     */
    void getConversation(Callback<Conversation> callback, String conversationId, boolean fromServer,
                         Conversation.ConversationSourceType sourceType);

    /** The conversation if it is in memory, else null; does not wait. */
    Conversation getConversationFromMemory(String conversationId);

    /** The stored conversations among the given ids, in the order given. */
    void getConversations(Callback<List<Conversation>> callback, List<String> conversationIds);

    /** The stored conversations among the given ids; a null list gives all of them. */
    void getLocalConversations(Callback<List<Conversation>> callback, List<String> conversationIds);

    /**
     * The stored conversations, latest activity first; count 0 or less means all. typeMask
     * selects the kinds by bit: 1 single chats, 2 groups.
     */
    void listConversations(Callback<List<Conversation>> callback, int count, int typeMask);

    /** The conversations filed under the category. */
    void listConversationsByCategoryIdV2(CategoryObject category, Callback<List<Conversation>> callback);

    /**
     * Asks the server whether the user was removed from the conversation (true) or still belongs
     * to it; the server is absent, so the answer comes through onException.
     */
    default void checkStatus(String conversationId, Callback<Boolean> callback) {
        CallbackUtils.onException(callback, IMEngine.CODE_OFFLINE, "checkStatus needs the server");
    }

    /** The card of the group with this id, for joining it; only stored groups have one here. */
    void verifyPublicCid(Callback<ConversationCard> callback, String conversationId);

    void addConversationListener(ConversationListener2 listener);

    void removeConversationListener(ConversationListener2 listener);

    void addConversationChangeListener(ConversationChangeListener listener);

    void removeConversationChangeListener(ConversationChangeListener listener);

    /** Creates a conversation from the parameters (members, type mask, title, ...). */
    void createConversation(Callback<Conversation> callback, CreateConversationParams params);

    /** The hook asked whether a conversation may show the alias the user gave it. */
    void setConvTitleModifyCallback(IConvTitleModifyCallback callback);

    /** The app's hook that takes part in creating conversations. */
    void setCreateConversationProxyCallback(CreateConversationProxy proxy);

    /** Takes part in creating a conversation: may change its parameters before it is made. */
    interface CreateConversationProxy {
        CreateConversationParams beforeCreate(CreateConversationParams params);
    }
}
