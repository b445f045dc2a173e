package unnamed;

import androidx.core.util.Pair;

/**
 * The cached access point address (BSSID) that WifiInfo last answered.
 */
public final class BssidCache {
    private static final WifiValueCache CACHE = new WifiValueCache();

    private BssidCache() {
    }

    public static Pair<Boolean, String> get() {
        return CACHE.get();
    }

    public static void put(String value) {
        CACHE.put(value);
    }

    public static void clear() {
        CACHE.clear();
    }
}
