package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * What a rich-text parse runs in: the host's extra values, shared by the views it builds (for
 * example their caches and stored modes).
 */
public class ParseContext<T> {

    private final Map<String, Object> extras = new HashMap<>();

    public Map<String, Object> getExtras() {
        return extras;
    }
}
