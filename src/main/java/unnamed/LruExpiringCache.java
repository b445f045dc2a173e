package unnamed;

import android.os.SystemClock;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A small cache that keeps at most a given number of entries (the least recently used goes first)
 * and forgets an entry a given time after it was put.
 */
public class LruExpiringCache<K, V> {
    private static final class Entry<V> {
        final V value;
        final long expiresAt;

        Entry(V value, long expiresAt) {
            this.value = value;
            this.expiresAt = expiresAt;
        }
    }

    private final long lifetimeMillis;
    private final LinkedHashMap<K, Entry<V>> entries;

    public LruExpiringCache(final int capacity, long lifetimeMillis) {
        this.lifetimeMillis = lifetimeMillis;
        this.entries = new LinkedHashMap<K, Entry<V>>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<K, Entry<V>> eldest) {
                return size() > Math.max(1, capacity);
            }
        };
    }

    /** The value put under the key, or null when there is none or it expired. */
    public synchronized V get(K key) {
        Entry<V> entry = entries.get(key);
        if (entry == null) {
            return null;
        }
        if (SystemClock.elapsedRealtime() >= entry.expiresAt) {
            entries.remove(key);
            return null;
        }
        return entry.value;
    }

    public synchronized void put(K key, V value) {
        if (value == null) {
            entries.remove(key);
            return;
        }
        entries.put(key, new Entry<>(value, SystemClock.elapsedRealtime() + lifetimeMillis));
    }
}
