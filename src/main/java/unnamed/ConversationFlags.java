package unnamed;

import com.alibaba.wukong.im.Conversation;

/**
 * Flags a conversation carries in its extensions that change how its chat page looks.
 */
public final class ConversationFlags {

    private ConversationFlags() {
    }

    /**
     * A conversation whose files expire shows the expiry entry in its right menu, so the menu is
     * built again once the policy is known.
     */
    public static boolean shouldRefreshRightMenu(Conversation conversation) {
        return conversation != null && conversation.extension("file_expire") != null;
    }
}
