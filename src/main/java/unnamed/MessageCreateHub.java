package unnamed;

import com.alibaba.wukong.im.Message;

/** Records, in the IM log, each message the user creates before it is sent. */
public final class MessageCreateHub {
    private static final MessageCreateHub INSTANCE = new MessageCreateHub();

    private MessageCreateHub() {
    }

    public static MessageCreateHub getInstance() {
        return INSTANCE;
    }

    public void onMessageCreate(Message message) {
        if (message != null) {
            AppLogger.info("im", "MessageCreateHub", "created " + message.localId() + " type="
                    + (message.messageContent() == null ? -1 : message.messageContent().type()));
        }
    }
}
