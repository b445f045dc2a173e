package unnamed;

import com.alibaba.wukong.im.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Parks data that is too large for an intent (lists of messages, a chat-record model, an open
 * position) under a key made from the time, so only the key travels to the page that reads it
 * back. flush drops a key's data.
 */
public final class MessageBatchProcessor {
    private static final MessageBatchProcessor INSTANCE = new MessageBatchProcessor();

    private final Map<Long, Object> parked = new ConcurrentHashMap<>();
    private final AtomicLong lastKey = new AtomicLong();

    private MessageBatchProcessor() {
    }

    public static MessageBatchProcessor getInstance() {
        return INSTANCE;
    }

    public long putMessages(List<Message> messages) {
        return park(new ArrayList<>(messages));
    }

    public long insert(List<Message> messages) {
        return putMessages(messages);
    }

    public long putMessageModel(ChatListMessageModel model) {
        return park(model);
    }

    public long putTimeKey(MessageTimeKey key) {
        return park(key);
    }

    /** The messages parked under the key, or null. */
    @SuppressWarnings("unchecked")
    public List<Message> queryMessages(long key) {
        Object value = parked.get(key);
        return value instanceof List ? (List<Message>) value : null;
    }

    public Object get(long key) {
        return parked.get(key);
    }

    public void flush(long key) {
        parked.remove(key);
    }

    /** A key unique in this run: the current time, moved on when taken already. */
    private long park(Object value) {
        long now = System.currentTimeMillis();
        long key = lastKey.updateAndGet(previous -> Math.max(previous + 1, now));
        parked.put(key, value);
        return key;
    }
}
