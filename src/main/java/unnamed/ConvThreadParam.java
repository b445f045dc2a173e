package unnamed;

import com.alibaba.wukong.im.Message;

/**
 * What a thread post is written for: the message it is about (the one edited, with the edit
 * action; null for a new thread), the rich-text action, and whether the rich text is sent as
 * written, blank lines around it included.
 */
public class ConvThreadParam {
    private final Message message;
    private final String action;
    private final boolean original;

    public ConvThreadParam(Message message, String action, boolean original) {
        this.message = message;
        this.action = action;
        this.original = original;
    }

    public Message message() {
        return message;
    }

    public String action() {
        return action;
    }

    public boolean isOriginal() {
        return original;
    }
}
