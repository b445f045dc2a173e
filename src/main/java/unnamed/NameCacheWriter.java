package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Keeps the sender names last found for each conversation and sender, for NameCacheReader. */
public final class NameCacheWriter {
    public static final NameCacheWriter instance = new NameCacheWriter();

    final Map<String, String> names = new ConcurrentHashMap<>();

    private NameCacheWriter() {
    }

    static String key(String conversationId, long uid) {
        return conversationId + "|" + uid;
    }

    /** Records the name found for the sender; a null name forgets what was kept. */
    public void record(String conversationId, long uid, String name) {
        if (conversationId == null) {
            return;
        }
        if (name == null) {
            names.remove(key(conversationId, uid));
        } else {
            names.put(key(conversationId, uid), name);
        }
    }
}
