package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The paragraph span classes of the rich editor by the tag they are written as in plain text, so
 * that a tag read back finds its span class.
 */
public final class SpanRegistry {
    private static final Map<String, Class<?>> SPANS = new ConcurrentHashMap<>();

    private SpanRegistry() {
    }

    public static void register(String tag, Class<?> spanClass) {
        if (tag != null && spanClass != null) {
            SPANS.put(tag, spanClass);
        }
    }

    /** The span class registered under tag; null when none is. */
    public static Class<?> get(String tag) {
        return tag == null ? null : SPANS.get(tag);
    }
}
