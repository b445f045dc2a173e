package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Finds the address a rich-text card opens in its JSON: "url", else "cardUrl", else "actionUrl".
 */
public final class MediaResolver {

    private MediaResolver() {
    }

    /** Null when the JSON is unreadable or names no address. */
    public static String resolveCardUrl(String cardJson) {
        if (TextUtils.isEmpty(cardJson)) {
            return null;
        }
        try {
            JSONObject card = new JSONObject(cardJson);
            for (String key : new String[]{"url", "cardUrl", "actionUrl"}) {
                String url = card.optString(key, null);
                if (!TextUtils.isEmpty(url)) {
                    return url;
                }
            }
        } catch (JSONException e) {
            Logger.warn("MediaResolver", "card json unreadable: ", e.getMessage());
        }
        return null;
    }
}
