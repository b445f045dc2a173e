package unnamed;

import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.wukong.im.Conversation;

/** Whether a link card in a conversation offers the AI summary of its page. */
public final class LinkSummaryHelper {
    private LinkSummaryHelper() {
    }

    /** Offered in a known conversation that is not encrypted (its pages stay on the device). */
    public static boolean isLinkSummaryEnabled(Conversation conversation) {
        return conversation != null && !ConversationUtils.isEncryptConversation(conversation, true);
    }
}
