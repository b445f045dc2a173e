package unnamed;

import com.alibaba.android.dingtalkim.chatv2.consts.ChatMsgPageType;

/** Kinds of chat page. */
public final class ChatTypeUtils {
    private ChatTypeUtils() {
    }

    /**
     * Whether the page kind is left out of the title's device and agent state tags: only the
     * conversation's own chat (Default) shows them, not its thread pages.
     */
    public static boolean isExcluded(ChatMsgPageType type) {
        return type != ChatMsgPageType.Default;
    }
}
