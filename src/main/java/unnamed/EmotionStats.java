package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * How many people put each emotion on a forwarded message, as the forwarded copy carries it (kept
 * in the message's memory cache).
 */
public final class EmotionStats {
    private final Map<String, Integer> counts = new LinkedHashMap<>();

    public void put(String emotion, int count) {
        if (emotion != null && count > 0) {
            counts.put(emotion, count);
        }
    }

    public Map<String, Integer> getCounts() {
        return Collections.unmodifiableMap(counts);
    }

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof EmotionStats && counts.equals(((EmotionStats) o).counts));
    }

    @Override
    public int hashCode() {
        return counts.hashCode();
    }
}
