package unnamed;

import androidx.core.util.Pair;

/**
 * The cached device's Wi-Fi MAC address that WifiInfo last answered.
 */
public final class MacAddressCache {
    private static final WifiValueCache CACHE = new WifiValueCache();

    private MacAddressCache() {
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
