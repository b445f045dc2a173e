package unnamed;

import com.alibaba.wukong.im.Conversation;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * The last events of the chat pages (such as "send msg"), with the conversation and the time,
 * kept for diagnosing a chat.
 */
public final class ChatEventRecorder {
    private static final int MAX_EVENTS = 50;
    private static final ChatEventRecorder INSTANCE = new ChatEventRecorder();

    private final Deque<String> events = new ArrayDeque<>();

    private ChatEventRecorder() {
    }

    public static ChatEventRecorder getInstance() {
        return INSTANCE;
    }

    public synchronized void record(Conversation conversation, String event) {
        String cid = conversation != null ? conversation.conversationId() : "";
        events.addLast(System.currentTimeMillis() + " " + cid + " " + event);
        while (events.size() > MAX_EVENTS) {
            events.removeFirst();
        }
    }

    public synchronized List<String> getEvents() {
        return new ArrayList<>(events);
    }
}
