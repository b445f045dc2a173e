package com.alibaba.android.dingtalkim.config;

import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.wukong.im.Conversation;

import unnamed.ChatPanelCoordinator;

/**
 * The settings of sub-conversations (conversations shown inside another organization's space).
 * The host organization's server hands them out; without it none have arrived on this device,
 * so getConfig answers null and fetches answer through onException.
 */
public final class SubConversationConfigFactory {
    private static final SubConversationConfigFactory INSTANCE = new SubConversationConfigFactory();

    /** Hears the settings of a sub-conversation, or why they could not be had. */
    public interface SubConversationConfigCallback {
        void onConfigUpdate(String conversationId, ChatPanelCoordinator config);

        void onException(String conversationId, String code, String reason);
    }

    private SubConversationConfigFactory() {
    }

    public static SubConversationConfigFactory getInstance() {
        return INSTANCE;
    }

    /** The settings already had for the conversation: none without the host server. */
    public ChatPanelCoordinator getConfig(Conversation conversation) {
        return null;
    }

    public void fetchSubConfig(Conversation conversation, SubConversationConfigCallback callback) {
        if (callback == null) {
            return;
        }
        String cid = conversation == null ? null : conversation.conversationId();
        if (!ConversationUtils.isSecondaryConversation(conversation)) {
            callback.onException(cid, "400", "not a sub-conversation");
        } else {
            callback.onException(cid, "-1", "host organization's server unreachable");
        }
    }
}
