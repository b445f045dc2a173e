package unnamed;

import com.alibaba.wukong.im.Conversation;

/**
 * The scope keys of PluginCenter: a conversation's scope is its id.
 */
public final class PluginScopes {
    private PluginScopes() {
    }

    /** The scope of the conversation; null (every scope) without one. */
    public static String of(Conversation conversation) {
        return conversation == null ? null : conversation.conversationId();
    }
}
