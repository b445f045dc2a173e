package unnamed;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** Parses the key/value extension text (a JSON object) that comes with meeting events. */
public final class ExtensionParser {
    private ExtensionParser() {
    }

    /** The extension text as a JSON object; null for null or text that is no JSON object. */
    public static JSONObject parseObject(String extension) {
        if (extension == null || extension.isEmpty()) {
            return null;
        }
        try {
            return new JSONObject(extension);
        } catch (Exception e) {
            return null;
        }
    }

    /** The object's values as text by key; empty for null or text that is no JSON object. */
    public static Map<String, String> parse(String extension) {
        Map<String, String> result = new HashMap<>();
        if (extension == null || extension.isEmpty()) {
            return result;
        }
        try {
            JSONObject object = new JSONObject(extension);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = object.opt(key);
                result.put(key, value == null || value == JSONObject.NULL ? null : String.valueOf(value));
            }
        } catch (Exception e) {
            return result;
        }
        return result;
    }

    /** The values as the text of a JSON object; null keys and values are left out. */
    public static String serialize(Map<String, String> values) {
        JSONObject object = new JSONObject();
        if (values != null) {
            for (Map.Entry<String, String> entry : values.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    try {
                        object.put(entry.getKey(), entry.getValue());
                    } catch (Exception ignored) {
                        // keys are non-null strings, so put cannot fail here
                    }
                }
            }
        }
        return object.toString();
    }

    /** The values as JSON text, for logs; the same as {@link #serialize}. */
    public static String toJsonString(Map<String, String> values) {
        return serialize(values);
    }
}
