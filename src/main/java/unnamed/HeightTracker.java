package unnamed;

import android.util.LruCache;

/**
 * Which source each card's first height came from (0 the message's stored height, 1 the
 * template cache, 2 the height the sender declared, 3 the default), by message id, for the most
 * recent 500 messages; read when a card's height is looked into.
 */
public final class HeightTracker {
    private static final HeightTracker INSTANCE = new HeightTracker();

    private final LruCache<Long, Integer> sources = new LruCache<>(500);

    private HeightTracker() {
    }

    public static HeightTracker getInstance() {
        return INSTANCE;
    }

    public void recordSource(long messageId, int source) {
        sources.put(messageId, source);
    }

    /** The recorded source of the message's height, -1 when none was recorded. */
    public int getSource(long messageId) {
        Integer source = sources.get(messageId);
        return source == null ? -1 : source;
    }
}
