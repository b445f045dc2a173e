package unnamed;

import android.content.Context;
import android.util.TypedValue;

/** Reads sizes of card templates: "12" or "12dp" are density pixels, "12px" raw pixels; 0 when unreadable. */
public final class SizeUtil {
    private SizeUtil() {
    }

    public static int parseSize(Context context, String size) {
        if (size == null) {
            return 0;
        }
        String text = size.trim().toLowerCase(java.util.Locale.ROOT);
        boolean px = text.endsWith("px");
        if (px || text.endsWith("dp") || text.endsWith("np")) {
            text = text.substring(0, text.length() - 2).trim();
        }
        float value = parseFloat(text, Float.NaN);
        if (Float.isNaN(value)) {
            return 0;
        }
        if (px || context == null) {
            return Math.round(value);
        }
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics()));
    }

    public static float parseFloat(String text, float defaultValue) {
        if (text == null) {
            return defaultValue;
        }
        try {
            return Float.parseFloat(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** The size rounded to whole pixels. */
    public static int toInt(float size) {
        return Math.round(size);
    }
}
