package unnamed;

import com.alibaba.wukong.im.Message;

/**
 * Whether more than idleTime milliseconds have passed since a message was sent.
 */
public final class MessageTimeoutChecker {

    private MessageTimeoutChecker() {
    }

    public static boolean isTimedOut(Message message, long idleTime) {
        return message != null && System.currentTimeMillis() - message.createdAt() > idleTime;
    }
}
