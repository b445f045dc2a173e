package unnamed;

import android.util.LruCache;

import org.commonmark.node.Node;

/**
 * Keeps the markdown documents a chat page has parsed, by key (a message id, or a message id with
 * its text), so a row that is bound again does not parse the same markdown twice. The least
 * recently used documents are dropped once the cache holds its maximum.
 */
public class ParseCacher {
    private static final int DEFAULT_MAX_SIZE = 200;

    private final LruCache<String, Node> cache;

    public ParseCacher() {
        this.cache = new LruCache<>(DEFAULT_MAX_SIZE);
    }

    /** The cache itself, for renderers that keep their parsed documents in it. */
    public LruCache<String, Node> cache() {
        return cache;
    }

    /** Drops the document of the key, e.g. after its message changed. */
    public void remove(String key) {
        if (key != null) {
            cache.remove(key);
        }
    }
}
