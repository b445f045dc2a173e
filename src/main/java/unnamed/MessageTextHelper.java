package unnamed;

import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

/**
 * The text of a message as other modules read it: its plain text, the text shown (the
 * translation when there is one), or the markdown of a robot message.
 */
public final class MessageTextHelper {

    private MessageTextHelper() {
    }

    public static String getText(Message message) {
        return message == null ? null : MessageUtils.getText(message);
    }

    public static String getDisplayText(Message message) {
        if (message == null) {
            return null;
        }
        CharSequence shown = MessageUtils.applyTranslation(message, MessageUtils.getText(message));
        return shown == null ? null : shown.toString();
    }

    public static String getMarkdownText(Message message) {
        MessageContent content = message == null ? null : message.messageContent();
        if (content instanceof MessageContent.RobotMarkdownContent) {
            return ((MessageContent.RobotMarkdownContent) content).text();
        }
        return getText(message);
    }
}
