package com.alibaba.android.dingtalkim.chatcontext.object;

import android.text.TextUtils;

import com.alibaba.wukong.im.Conversation;

import unnamed.JsonUtils;

/**
 * What the server last told the chat about its context, kept as JSON in the conversation: the
 * shared part in its extension, the user's own part in its private extension. The chat's top bar
 * reads the top interaction (a card pinned above the messages) from it.
 */
public class ChatContextUpdateObject {
    public static final String KEY = "chat_context_update";

    /** A card pinned above the messages: shown while status is 1; isShowOneBox when it has its own box. */
    public static class TopInteractionObject {
        public int status;
        public boolean isShowOneBox;
    }

    public TopInteractionObject topInteractionObject;

    /** The conversation's shared context; null when it has none. */
    public static ChatContextUpdateObject getObject(Conversation conversation) {
        return conversation == null ? null : parse(conversation.extension(KEY));
    }

    /** The user's own context of the conversation; null when there is none. */
    public static ChatContextUpdateObject getPrivateObject(Conversation conversation) {
        return conversation == null ? null : parse(conversation.privateExtension(KEY));
    }

    private static ChatContextUpdateObject parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JsonUtils.parseObject(json, ChatContextUpdateObject.class);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
