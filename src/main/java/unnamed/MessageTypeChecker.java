package unnamed;

import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

/**
 * Tells what another module holds: a chat message with content (check), or one of the app's own
 * custom contents that the IM module draws itself (checkSub).
 */
public final class MessageTypeChecker {

    private MessageTypeChecker() {
    }

    public static boolean check(Object obj) {
        return obj instanceof Message && ((Message) obj).messageContent() != null;
    }

    public static boolean checkSub(Object obj) {
        return check(obj) && ((Message) obj).messageContent() instanceof MessageContent.CustomMessageContent;
    }
}
