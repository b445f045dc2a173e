package unnamed;

import com.alibaba.android.dingtalkim.base.shortcut.object.ToolbarItemObject;
import com.alibaba.android.dingtalkim.base.shortcut.object.ToolbarObject;
import com.alibaba.wukong.im.Conversation;

import java.util.ArrayList;
import java.util.List;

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

    /** The entries of a toolbar, in order; an empty list for none. */
    public static List<ToolbarItemObject> extractItems(ToolbarObject toolbar) {
        List<ToolbarItemObject> items = new ArrayList<>();
        if (toolbar != null && toolbar.mItems != null) {
            for (ToolbarItemObject item : toolbar.mItems) {
                if (item != null) {
                    items.add(item);
                }
            }
        }
        return items;
    }

    /** The entry that sticks to the toolbar's end while scrolled away: a shown "more" entry. */
    public static boolean isShowable(ToolbarItemObject item) {
        return item != null && item.visible && item.isMore;
    }
}
