/*
 * Picks the text by how many messages were recalled and answers only through the callback. Several
 * messages give a general text. A single message gives the recaller's name, or the word for the
 * current user, placed into a formatted string.
 */
package unnamed;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

import java.util.List;

/**
 * The text a combined row shows once all its messages were recalled: who recalled the one
 * message, or that the messages were recalled.
 */
public final class CombinedMsgDisplayHelper {
    private CombinedMsgDisplayHelper() {
    }

    public static void getRecalledDisplayText(Conversation conversation, List<Message> recalled, Callback<String> callback) {
        if (recalled == null || recalled.isEmpty()) {
            // A null or empty list goes to the error path; the callback itself is called without a
            // null check.
            callback.onException("empty", "no recalled message");
            return;
        }
        if (recalled.size() > 1) {
            callback.onSuccess(ResourceUtils.getString(R.string.dt_common_msg_has_recalled));
            return;
        }
        Message message = recalled.get(0);
        String who = MessageUtils.isSentByMe(message) ? ResourceUtils.getString(R.string.msg_recall_me)
                : message.senderName();
        // A sender with no name falls back to the text saying another person recalled the message.
        if (who == null || who.isEmpty()) {
            callback.onSuccess(ResourceUtils.getString(R.string.last_msg_recalled_by_other));
            return;
        }
        callback.onSuccess(ResourceUtils.getContext().getString(R.string.msg_recall, who));
    }
}
