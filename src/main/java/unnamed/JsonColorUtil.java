/*
 * Turns one JSON member into an ARGB int colour and widens three-digit shorthand so that Android's
 * colour parser can read it.
 */
package unnamed;

import android.graphics.Color;

import com.alibaba.fastjson.JSONObject;

/** Reads a colour from JSON: "#RGB", "#RRGGBB", "#AARRGGBB" or a colour number; the default otherwise. */
public final class JsonColorUtil {
    private JsonColorUtil() {
    }

    public static int getColor(JSONObject json, String key, int defaultColor) {
        Object value = json == null || key == null ? null : json.get(key);
        // A number is taken as the colour itself, so a long holding 0xFF0000FF keeps its low 32
        // bits.
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (!(value instanceof String)) {
            return defaultColor;
        }
        String text = ((String) value).trim();
        // Only a 4-character "#" text is widened, so "#f0a" becomes "#ff00aa"; any other text goes
        // to the parser unchanged.
        if (text.length() == 4 && text.startsWith("#")) {
            text = "#" + text.charAt(1) + text.charAt(1) + text.charAt(2) + text.charAt(2) + text.charAt(3) + text.charAt(3);
        }
        try {
            // Besides hex forms, the parser also accepts colour names it knows, such as "red".
            return Color.parseColor(text);
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
    }
}
