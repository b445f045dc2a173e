package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalkim.adapters.continuity.MessageSequence;
import com.alibaba.wukong.im.Message;

/**
 * Runs of consecutive messages in the chat list: messages from the same sender, sent within five
 * minutes of each other, are drawn as one run (one avatar, tighter spacing). The feature is a
 * remote switch of the "im" group, on by default.
 */
public final class MessageAvailability {
    /** The longest gap between two messages of one run. */
    public static final long RUN_GAP_MS = 5 * 60 * 1000L;

    private MessageAvailability() {
    }

    public static boolean isEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean("im", "chat_message_continuity_android", true);
    }

    public static boolean isContinuityEnabled() {
        return isEnabled();
    }

    /** The first message of a run, or a message on its own. */
    public static boolean isSequenceHead(MessageSequence sequence) {
        return sequence == null || sequence == MessageSequence.Default || sequence == MessageSequence.Standalone
                || sequence == MessageSequence.Head;
    }

    /** A message that cannot be part of a run: system, recalled or placeholder messages. */
    public static boolean isInvalid(Message message) {
        return message == null || MessageUtils.isSystemMessage(message) || message.recallStatus() != 0
                || MessageUtils.isPlaceholderMessage(message);
    }

    private static boolean continues(Message earlier, Message later) {
        if (isInvalid(earlier) || isInvalid(later)) {
            return false;
        }
        return earlier.senderId() == later.senderId()
                && Math.abs(later.createdAt() - earlier.createdAt()) <= RUN_GAP_MS;
    }

    /** Where the message stands between its neighbours in the list (either may be null). */
    public static MessageSequence resolveSequence(Message message, Message previous, Message next, boolean enabled) {
        if (!enabled || message == null) {
            return MessageSequence.Default;
        }
        boolean joinsPrevious = continues(previous, message);
        boolean joinsNext = continues(message, next);
        if (joinsPrevious && joinsNext) {
            return MessageSequence.Middle;
        }
        if (joinsPrevious) {
            return MessageSequence.Tail;
        }
        if (joinsNext) {
            return MessageSequence.Head;
        }
        return MessageSequence.Standalone;
    }
}
