package unnamed;

import com.alibaba.wukong.im.Message;

/**
 * Whether a message carries any flag bit (see Message.getFlag()).
 */
public final class MessageFlagChecker {

    private MessageFlagChecker() {
    }

    public static boolean hasFlag(Message message) {
        return message != null && message.getFlag() != 0L;
    }
}
