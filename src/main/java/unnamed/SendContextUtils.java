package unnamed;

import com.alibaba.wukong.im.Message;

/**
 * Helps a message carry the context it was sent in: a rich-text send is given a processor that
 * fills each message it builds before the message goes out.
 */
public final class SendContextUtils {

    /** Fills a message being built (its JSON payload) before it is sent. */
    public interface MessageFillProcessor {
        void fillMessageJson(Message msg);
    }

    private SendContextUtils() {
    }

    /** Stores the send context's pairs with the message (nothing for no context). */
    public static void attach(Message msg, SendContext context) {
        if (msg == null || context == null || context.values().isEmpty()) {
            return;
        }
        msg.updateLocalExtrasByKeys(new java.util.HashMap<>(context.values()), false);
    }
}
