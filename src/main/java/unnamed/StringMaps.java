package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * New, empty string-to-string maps (the headers and parameters of a request).
 */
public final class StringMaps {

    private StringMaps() {
    }

    public static Map<String, String> create() {
        return new HashMap<>();
    }
}
