package unnamed;

import com.alibaba.wukong.im.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hands the messages of a combined row to the page that lists them: the row puts them under the
 * conversation and a sequence id before opening the page, and the page takes them out.
 */
public final class CombinedCacheManager {
    private static final CombinedCacheManager INSTANCE = new CombinedCacheManager();

    private final Map<String, List<Message>> cache = new HashMap<>();

    private CombinedCacheManager() {
    }

    public static CombinedCacheManager getInstance() {
        return INSTANCE;
    }

    public synchronized void putMessages(String conversationId, String sequenceId, List<? extends Message> messages) {
        cache.put(conversationId + "#" + sequenceId, messages == null ? new ArrayList<>() : new ArrayList<>(messages));
    }

    /** The messages put under the pair, once; null when there are none. */
    public synchronized List<Message> takeMessages(String conversationId, String sequenceId) {
        return cache.remove(conversationId + "#" + sequenceId);
    }
}
