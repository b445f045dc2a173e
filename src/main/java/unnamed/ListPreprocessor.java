package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Readies a list of entries that modules contributed before a page shows them: empty entries are
 * dropped (in place). A null list gives an empty one.
 */
public final class ListPreprocessor {
    private ListPreprocessor() {
    }

    public static <T> List<T> process(List<T> items) {
        if (items == null) {
            return new ArrayList<>();
        }
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i) == null) {
                items.remove(i);
            }
        }
        return items;
    }
}
