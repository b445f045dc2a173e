package unnamed;

import com.alibaba.wukong.im.Message;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Remembers which messages already had their sender's name looked up, so the session list asks
 * for a name once per message.
 */
public final class NameEventSupport {
    private static final Set<Long> HANDLED = Collections.synchronizedSet(new HashSet<Long>());

    private NameEventSupport() {
    }

    /** Whether a name lookup is still wanted for the message's sender. */
    public static boolean needsNameEvent(Message message) {
        if (message == null) {
            return false;
        }
        // Messages without an id yet (still sending) are not remembered.
        return message.messageId() <= 0L || !HANDLED.contains(message.messageId());
    }

    /** Notes that a lookup answer arrived for the message. */
    public static void markNameEventHandled(Message message) {
        if (message != null && message.messageId() > 0L) {
            HANDLED.add(message.messageId());
        }
    }
}
