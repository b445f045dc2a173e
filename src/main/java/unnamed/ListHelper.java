package unnamed;

import java.util.List;

/**
 * Lets Kotlin code search a Java list with the collection functions of Iterable.
 */
public final class ListHelper {
    private ListHelper() {
    }

    public static <T> Iterable<T> iterableOf(List<T> list) {
        return list;
    }
}
