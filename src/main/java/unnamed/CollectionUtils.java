package unnamed;

import java.util.Collection;
import java.util.Map;

/**
 * Null-safe collection checks, and a short description of a list for log lines.
 */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static int size(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    /** "null", or the size followed by the elements, for a log line. */
    public static String summarize(Collection<?> collection) {
        if (collection == null) {
            return "null";
        }
        return "size=" + collection.size() + " " + collection;
    }
}
