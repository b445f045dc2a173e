package unnamed;

import java.util.Collection;

/**
 * Collection checks.
 */
public final class ListUtils5 {

    private ListUtils5() {
    }

    /** True for null or empty. */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
