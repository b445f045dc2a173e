/*
 * A null collection counts as empty, so callers can test it without checking for null first.
 */
package unnamed;

import java.util.Collection;

/**
 * Null-safe emptiness of collections.
 */
public final class CollectionUtils6 {
    private CollectionUtils6() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
