package unnamed;

import androidx.core.util.Pair;

/**
 * The cached Wi-Fi network name (SSID) that WifiInfo last answered.
 */
public final class SsidCache {
    private static final WifiValueCache CACHE = new WifiValueCache();

    private SsidCache() {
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
