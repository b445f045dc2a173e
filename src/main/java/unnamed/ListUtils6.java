package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Small list builders.
 */
public final class ListUtils6 {

    private ListUtils6() {
    }

    /** A new mutable list holding the given items in order. */
    @SafeVarargs
    public static <T> List<T> listOf(T... items) {
        return items == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(items));
    }

    /** An unmodifiable list holding one item. */
    public static <T> List<T> singletonList(T item) {
        return Collections.singletonList(item);
    }
}
