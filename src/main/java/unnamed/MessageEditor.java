package unnamed;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;
import com.alibaba.wukong.im.Message;

/**
 * Edits the text of a sent message. The edit is made by the server, which is not reachable here,
 * so it answers through the callback's error path.
 */
public final class MessageEditor {

    private MessageEditor() {
    }

    /** Replaces the message's text with content. */
    public static void editMessage(Message message, String content, Callback<Void> callback) {
        if (message == null || content == null) {
            CallbackUtils.onException(callback, "101002", "PARAMETER_ERR");
            return;
        }
        CallbackUtils.onException(callback, ServiceLocator2.ERROR_CODE, ServiceLocator2.ERROR_REASON);
    }
}
