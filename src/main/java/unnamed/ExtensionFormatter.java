package unnamed;

import com.google.gson.Gson;

import java.util.Map;
import java.util.TreeMap;

/**
 * Writes an extension map (the key-value attributes of a conversation or message) as the JSON
 * text the server and the database keep; keys in sorted order so equal maps give equal text.
 */
public final class ExtensionFormatter {
    private static final ExtensionFormatter INSTANCE = new ExtensionFormatter();

    private final Gson gson = new Gson();

    private ExtensionFormatter() {
    }

    public static ExtensionFormatter getInstance() {
        return INSTANCE;
    }

    /** The JSON object of the map; "{}" for a null or empty one. Null keys are left out. */
    public String format(Map<String, String> ext) {
        Map<String, String> sorted = new TreeMap<>();
        if (ext != null) {
            for (Map.Entry<String, String> entry : ext.entrySet()) {
                if (entry.getKey() != null) {
                    sorted.put(entry.getKey(), entry.getValue());
                }
            }
        }
        return gson.toJson(sorted);
    }
}
