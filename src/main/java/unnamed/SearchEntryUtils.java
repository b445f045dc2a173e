package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Helpers for the log fields of search entries.
 */
public final class SearchEntryUtils {

    private SearchEntryUtils() {
    }

    /** A map of the key and value pairs, each value as text; a trailing key without value is dropped. */
    public static Map<String, String> buildParams(Object... keysAndValues) {
        Map<String, String> params = new HashMap<>();
        if (keysAndValues == null) {
            return params;
        }
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            params.put(String.valueOf(keysAndValues[i]), String.valueOf(keysAndValues[i + 1]));
        }
        return params;
    }

    /** The entry code in the item's log fields ("entry"), -1 when there is none. */
    public static int getSearchEntry(ViewLogModel itemLogModel) {
        if (itemLogModel == null) {
            return -1;
        }
        return BooleanUtils.parseInt(itemLogModel.get("entry"), -1);
    }
}
