package unnamed;

import com.alibaba.android.dingtalkim.chat.input.monitor.SendType;

/**
 * Reports the sends of a chat input to the log: what kind of message went out and how.
 */
public final class ChatSendReporter {

    private ChatSendReporter() {
    }

    /** A text over the length limit went out as a file. */
    public static void reportLongText() {
        Logger.i("ChatSendReporter", "long text sent as file");
    }

    public static void reportSend(ChatMsgContext context, SendType type, boolean scheduled, boolean withReply,
            boolean edited) {
        String cid = context != null && context.getConversation() != null ? context.getConversation().conversationId() : "";
        Logger.i("ChatSendReporter", "send " + type + " cid=" + cid + " scheduled=" + scheduled
                + " reply=" + withReply + " edited=" + edited);
    }
}
