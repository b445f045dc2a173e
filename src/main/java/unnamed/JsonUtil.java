/*
 * Reads single members of a fastjson object and accepts loosely typed values. Each getter returns
 * its default for a null object, a null key, an absent member or a value it cannot convert, and
 * none of these inputs makes it throw.
 */
package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/** Typed reads of a JSON object with a default for a missing key or a value of another type. */
public final class JsonUtil {
    private JsonUtil() {
    }

    public static String getString(JSONObject json, String key, String defaultValue) {
        Object value = json == null || key == null ? null : json.get(key);
        // Any non-null value becomes text, so the number 12 gives "12".
        return value == null ? defaultValue : String.valueOf(value);
    }

    public static boolean getBoolean(JSONObject json, String key, boolean defaultValue) {
        Object value = json == null || key == null ? null : json.get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof String) {
            String text = ((String) value).trim();
            // Only these spellings are recognised, in any letter case for true and false; text
            // such as "yes" or "2" falls through to the default.
            if ("true".equalsIgnoreCase(text) || "1".equals(text)) {
                return true;
            }
            if ("false".equalsIgnoreCase(text) || "0".equals(text)) {
                return false;
            }
        }
        if (value instanceof Number) {
            // intValue truncates, so 0.5 counts as false and 2 counts as true.
            return ((Number) value).intValue() != 0;
        }
        return defaultValue;
    }

    public static int getInt(JSONObject json, String key, int defaultValue) {
        Object value = json == null || key == null ? null : json.get(key);
        if (value instanceof Number) {
            // A fractional number is truncated, so 3.9 gives 3.
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                // Surrounding spaces are ignored, so "42 " gives 42; "4.2" or text outside the int
                // range gives the default.
                return Integer.parseInt(((String) value).trim());
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    public static JSONArray getArray(JSONObject json, String key, JSONArray defaultValue) {
        Object value = json == null || key == null ? null : json.get(key);
        // Only a JSONArray member is returned; any other value gives the default.
        return value instanceof JSONArray ? (JSONArray) value : defaultValue;
    }
}
