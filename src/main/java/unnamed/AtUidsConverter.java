package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Stores mentions (user id to name) as the text of a JSON object and reads them back.
 */
public final class AtUidsConverter {

    private AtUidsConverter() {
    }

    /** The mentions as JSON text; null for no mentions. */
    public static String encode(Map<Long, String> atUids) {
        if (atUids == null || atUids.isEmpty()) {
            return null;
        }
        JSONObject json = new JSONObject();
        try {
            for (Map.Entry<Long, String> entry : atUids.entrySet()) {
                json.put(String.valueOf(entry.getKey()), entry.getValue());
            }
        } catch (JSONException e) {
            return null;
        }
        return json.toString();
    }

    /** The mentions the text holds; null for empty text, and entries whose id is no number are skipped. */
    public static Map<Long, String> decode(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        Map<Long, String> atUids = new HashMap<>();
        try {
            JSONObject json = new JSONObject(text);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                try {
                    atUids.put(Long.parseLong(key), json.optString(key));
                } catch (NumberFormatException ignored) {
                    // not a user id
                }
            }
        } catch (JSONException e) {
            return null;
        }
        return atUids;
    }
}
