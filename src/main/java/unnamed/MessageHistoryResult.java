package unnamed;

import com.alibaba.wukong.im.Message;

import java.util.List;

/**
 * A page of a conversation's message history: the messages, whether more follow, and the cursor
 * to ask for them.
 */
public class MessageHistoryResult {
    public List<Message> messages;
    public boolean hasMore;
    public long nextCursor;
}
