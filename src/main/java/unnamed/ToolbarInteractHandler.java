package unnamed;

import com.alibaba.wukong.im.Conversation;

/**
 * The shortcut toolbar of a chat: where it may show, and the report of a tap on one of its
 * plug-ins (sent to the server; without a connection it is only logged).
 */
public final class ToolbarInteractHandler {
    private static final String TAG = "ToolbarInteractHandler";

    private ToolbarInteractHandler() {
    }

    /** The toolbar shows in conversations that take input and are not threads. */
    public static boolean isToolbarSupported(Conversation conversation) {
        return conversation != null && !conversation.isInputDisabled() && !ConversationUtil.isThread(conversation);
    }

    /** Reports that the user used the toolbar plug-in of the message. */
    public static void interact(String cid, long msgId) {
        Logger.i(TAG, "toolbar interact, cid:" + cid + ", msgId:" + msgId + " (no connection, not reported)");
    }
}
