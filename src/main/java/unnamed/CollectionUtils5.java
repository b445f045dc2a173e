/*
 * Static helpers that treat a null collection as empty.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Null-safe list helpers: emptiness, size, a presized list, and a description for log lines.
 */
public final class CollectionUtils5 {
    private CollectionUtils5() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static int size(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    public static <T> List<T> newArrayList(int capacity) {
        // A negative capacity would make ArrayList throw, so it is raised to 0; for example, -3
        // gives an empty list with capacity 0.
        return new ArrayList<>(Math.max(0, capacity));
    }

    public static String describe(Collection<?> collection) {
        // Gives the collection's own toString, or "null" when there is no collection.
        return collection == null ? "null" : String.valueOf(collection);
    }
}
