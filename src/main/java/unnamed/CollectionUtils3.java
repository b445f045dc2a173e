package unnamed;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Small collection helpers.
 */
public final class CollectionUtils3 {

    private CollectionUtils3() {
    }

    /** An unmodifiable set of the items, in their order. */
    @SafeVarargs
    public static <T> Set<T> toSet(T... items) {
        Set<T> set = new LinkedHashSet<>();
        if (items != null) {
            Collections.addAll(set, items);
        }
        return Collections.unmodifiableSet(set);
    }

    /** An empty, unmodifiable set. */
    public static <T> Set<T> emptySet() {
        return Collections.emptySet();
    }

    /** A set of the items, in their order, that the caller may change. */
    @SafeVarargs
    public static <T> Set<T> toMutableSet(T... items) {
        Set<T> set = new LinkedHashSet<>();
        if (items != null) {
            Collections.addAll(set, items);
        }
        return set;
    }
}
