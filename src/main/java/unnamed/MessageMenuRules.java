package unnamed;

import com.alibaba.wukong.im.Message;

/**
 * Which messages a menu entry may be offered on.
 */
public final class MessageMenuRules {

    private MessageMenuRules() {
    }

    /**
     * A message qualifies when it is not recalled and has been sent; with allowUnsent a message
     * not sent yet (or whose send failed) qualifies too.
     */
    public static boolean isAvailable(Message message, boolean allowUnsent) {
        if (message == null || message.recallStatus() != 0) {
            return false;
        }
        return allowUnsent || message.status() == Message.MessageStatus.SENT;
    }
}
