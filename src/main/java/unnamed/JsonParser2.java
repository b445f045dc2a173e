package unnamed;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Gson reading and writing. fromJson answers null for a null, blank or malformed text (and logs
 * the failure); parse lets the failure through as a JsonParseException for callers that catch it.
 */
public final class JsonParser2 {
    private static final String TAG = "JsonParser2";
    private static final Gson GSON = new Gson();

    private JsonParser2() {
    }

    public static <T> T fromJson(String json, Type type) {
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException | IllegalStateException | NumberFormatException e) {
            Log.w(TAG, "fromJson failed for " + type + ": " + e.getMessage());
            return null;
        }
    }

    public static <T> T parse(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static String toJsonString(Object object) {
        return GSON.toJson(object);
    }
}
