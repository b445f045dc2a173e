package unnamed;

import com.alibaba.android.dingtalkim.base.chat.event.MessageActionEvent;

/**
 * Maps the action numbers a web page or mini app passes for a message menu to the menu's action
 * types.
 */
public final class MessageActionMapper {

    private MessageActionMapper() {
    }

    /** The type of the number, or null when there is none. */
    public static MessageActionEvent.MessageActionEventType toEventType(int action) {
        return MessageActionEvent.MessageActionEventType.fromValue(action);
    }
}
