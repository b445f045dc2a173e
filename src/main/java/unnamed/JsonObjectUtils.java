package unnamed;

import com.alibaba.fastjson.JSONObject;

/** Reads values out of a JSON object, with a default for a missing or unreadable value. */
public final class JsonObjectUtils {

    private JsonObjectUtils() {
    }

    public static long getLong(JSONObject obj, String key, long defaultValue) {
        if (obj == null || key == null || !obj.containsKey(key)) {
            return defaultValue;
        }
        try {
            Long value = obj.getLong(key);
            return value == null ? defaultValue : value;
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }
}
