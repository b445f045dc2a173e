package unnamed;

import com.alibaba.wukong.im.Message;

/** The one-line text of a message for previews and quotes: its words, else its card summary. */
public final class MessageTextFormatter {
    private MessageTextFormatter() {
    }

    /** Never null: an empty string when the message has nothing to show. */
    public static String format(Message message) {
        if (message == null) {
            return "";
        }
        String text = MessageUtils.getSummaryText(message);
        return text == null ? "" : text;
    }

    public static String getDisplayText(Message message) {
        return format(message);
    }
}
