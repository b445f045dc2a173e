package unnamed;

import com.alibaba.wukong.im.Conversation;

import java.util.Map;

/**
 * Notes in the log which conversation a voice input runs in, with optional extra values, so that
 * the lines that follow can be traced to it.
 */
public final class TraceRegistry {
    private static final String TAG = "TraceRegistry";

    private TraceRegistry() {
    }

    public static void trace(Conversation conversation, Map<String, String> extra) {
        Logger.info(TAG, "voice input in cid = ", conversation != null ? conversation.conversationId() : null,
                ", type = ", conversation != null ? conversation.type() : -1, extra != null && !extra.isEmpty() ? ", " + extra : "");
    }
}
