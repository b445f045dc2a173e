package unnamed;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

/**
 * JSON helpers over the JSON library: parsing never throws, a null, blank or malformed text (or
 * one of another shape than asked for) gives null, and the failure is logged. The boolean
 * arguments some callers pass ask for exactly this quiet parse.
 */
public final class JsonUtils {
    private static final String TAG = "JsonUtils";

    private JsonUtils() {
    }

    /** The text as a JSON object, array or plain value. */
    public static Object parse(String text) {
        try {
            return JSON.parse(text);
        } catch (RuntimeException e) {
            return failed(text, e);
        }
    }

    public static <T> T parse(String text, Class<T> type) {
        return parseObject(text, type);
    }

    public static JSONObject parseObject(String text) {
        try {
            return JSON.parseObject(text);
        } catch (RuntimeException e) {
            return failed(text, e);
        }
    }

    public static JSONObject parseObject(String text, boolean quiet) {
        return parseObject(text);
    }

    public static <T> T parseObject(String text, Class<T> type) {
        try {
            return JSON.parseObject(text, type);
        } catch (RuntimeException e) {
            return failed(text, e);
        }
    }

    public static <T> T parseObject(String text, TypeReference<T> type) {
        return parseWithType(text, type);
    }

    public static JSONObject parseJsonObject(String text) {
        return parseObject(text);
    }

    public static JSONObject parseJsonObject(String text, boolean quiet) {
        return parseObject(text);
    }

    public static JSONObject parseJSONObject(String text, boolean quiet) {
        return parseObject(text);
    }

    /** A JSON object from JSON text, or from a bean or map; null when the input is neither. */
    public static JSONObject toJSONObject(Object input) {
        if (input instanceof String) {
            return parseObject((String) input);
        }
        try {
            Object json = JSON.toJSON(input);
            return json instanceof JSONObject ? (JSONObject) json : null;
        } catch (RuntimeException e) {
            return failed(String.valueOf(input), e);
        }
    }

    public static JSONArray parseArray(String text) {
        try {
            return JSON.parseArray(text);
        } catch (RuntimeException e) {
            return failed(text, e);
        }
    }

    public static <T> List<T> parseArray(String text, Class<T> type) {
        try {
            return JSON.parseArray(text, type);
        } catch (RuntimeException e) {
            return failed(text, e);
        }
    }

    public static JSONArray parseJsonArray(String text) {
        return parseArray(text);
    }

    public static <T> T fromJson(String text, Class<T> type) {
        return parseObject(text, type);
    }

    public static <T> T parseWithType(String text, TypeReference<T> type) {
        try {
            return JSON.parseObject(text, type);
        } catch (RuntimeException e) {
            return failed(text, e);
        }
    }

    public static <T> T parseByType(String text, TypeReference<T> type, boolean quiet) {
        return parseWithType(text, type);
    }

    /** A JSON object's members with their values as text (nested values as JSON text). */
    public static Map<String, String> parseMap(String text) {
        JSONObject object = parseObject(text);
        if (object == null) {
            return null;
        }
        Map<String, String> result = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : object.entrySet()) {
            Object value = entry.getValue();
            result.put(entry.getKey(), value == null ? null
                    : value instanceof JSON ? ((JSON) value).toJSONString() : String.valueOf(value));
        }
        return result;
    }

    public static Map<String, String> parseStringMap(String text) {
        return parseMap(text);
    }

    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }

    public static String toJsonString(Object object) {
        return JSON.toJSONString(object);
    }

    public static String toJSONString(Object object) {
        return JSON.toJSONString(object);
    }

    /** A map of the pairs in order, e.g. for a message's local extras; a later key wins. */
    @SafeVarargs
    public static <K, V> Map<K, V> mapOf(Pair<? extends K, ? extends V>... pairs) {
        Map<K, V> map = new LinkedHashMap<>();
        for (Pair<? extends K, ? extends V> pair : pairs) {
            map.put(pair.getFirst(), pair.getSecond());
        }
        return map;
    }

    /** The JSON text without surrounding white space or a leading byte order mark; null stays null. */
    public static String normalize(String text) {
        if (text == null) {
            return null;
        }
        String trimmed = text.trim();
        return trimmed.startsWith("\uFEFF") ? trimmed.substring(1).trim() : trimmed;
    }

    private static <T> T failed(String text, RuntimeException e) {
        Log.w(TAG, "cannot parse " + (text == null ? "null" : text.length() + " chars") + ": " + e.getMessage());
        return null;
    }
}
