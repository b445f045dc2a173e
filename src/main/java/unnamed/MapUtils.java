package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;

/** Null-safe map checks and small map builders. */
public final class MapUtils {
    private MapUtils() {
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    /** A map of the given pairs, in their order. */
    @SafeVarargs
    public static <K, V> Map<K, V> mapOf(Pair<K, V>... pairs) {
        Map<K, V> map = new LinkedHashMap<>();
        if (pairs != null) {
            for (Pair<K, V> pair : pairs) {
                if (pair != null) {
                    map.put(pair.getFirst(), pair.getSecond());
                }
            }
        }
        return map;
    }

    /**
     * A parsed JSON object (or any map) as text keys and values: null keys are dropped and null
     * values become "". Anything that is not a map gives an empty map.
     */
    public static Map<String, String> toStringMap(Object value) {
        if (!(value instanceof Map)) {
            return Collections.emptyMap();
        }
        Map<String, String> result = new LinkedHashMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            if (entry.getKey() != null) {
                result.put(String.valueOf(entry.getKey()), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
            }
        }
        return result;
    }
}
