package unnamed;

import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

import java.util.Comparator;

/**
 * The order of the session list: conversations stuck on top first (the later stuck, the higher),
 * then by the time of their latest message, newest first. Nulls go last.
 */
public class ConversationComparator implements Comparator<Conversation> {

    @Override
    public int compare(Conversation a, Conversation b) {
        if (a == b) {
            return 0;
        }
        if (a == null) {
            return 1;
        }
        if (b == null) {
            return -1;
        }
        int byTop = Long.compare(b.getTop(), a.getTop());
        if (byTop != 0) {
            return byTop;
        }
        return Long.compare(lastActive(b), lastActive(a));
    }

    private static long lastActive(Conversation conversation) {
        Message latest = conversation.latestMessage();
        return latest == null ? 0L : latest.createdAt();
    }
}
