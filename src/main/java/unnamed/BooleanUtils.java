/*
 * Unboxes and parses loosely typed values with fallbacks. The Boolean, Integer and Long overloads
 * turn null into false or zero, or into the caller's default. The String overloads funnel into
 * parseInt, parseLong or parseFloat, which trim the text and return the default when it is empty
 * or does not parse. Many methods share one of these rules under another name. parseColor and
 * parseVersionCode follow the same fallback pattern.
 */
package unnamed;

import android.graphics.Color;
import android.text.TextUtils;

/**
 * Null-safe unboxing and lenient parsing of the values that server models and settings carry as
 * boxed numbers or text: a null or unparsable value gives the default (zero or false unless the
 * caller names one) instead of throwing.
 */
public final class BooleanUtils {
    private BooleanUtils() {
    }

    /**
     * Null counts as false; orFalse and toBoolean(Boolean) give the same result.
     */
    public static boolean isTrue(Boolean value) {
        return value != null && value;
    }

    public static boolean orFalse(Boolean value) {
        return value != null && value;
    }

    public static boolean getOrDefault(Boolean value, boolean defaultValue) {
        return value == null ? defaultValue : value;
    }

    public static boolean toBoolean(Boolean value) {
        return value != null && value;
    }

    public static boolean toBoolean(Boolean value, boolean defaultValue) {
        return value == null ? defaultValue : value;
    }

    public static long orZero(Long value) {
        return value == null ? 0L : value;
    }

    public static int unboxInt(Integer value) {
        return value == null ? 0 : value;
    }

    public static int toInt(Integer value) {
        return value == null ? 0 : value;
    }

    /**
     * Goes through parseInt, so " 42 " reads 42, while "4.2" or "3000000000", which overflows int,
     * reads the default.
     */
    public static int toInt(String value) {
        return parseInt(value, 0);
    }

    public static int toInt(String value, int defaultValue) {
        return parseInt(value, defaultValue);
    }

    /**
     * Never returns null: a null value comes back as a boxed 0.
     */
    public static Integer toInteger(Integer value) {
        return value == null ? 0 : value;
    }

    public static Integer toIntegerObject(Integer value) {
        return value == null ? 0 : value;
    }

    public static long toLong(Long value) {
        return value == null ? 0L : value;
    }

    public static long toLong(String value) {
        return parseLong(value, 0L);
    }

    public static long toLong(String value, long defaultValue) {
        return parseLong(value, defaultValue);
    }

    public static long toLongValue(Long value) {
        return value == null ? 0L : value;
    }

    public static long normalizeLong(Long value) {
        return value == null ? 0L : value;
    }

    public static Long toLongObject(long value) {
        return value;
    }

    public static Long toLongObject(Long value) {
        return value == null ? 0L : value;
    }

    public static int parseInt(Integer value) {
        return value == null ? 0 : value;
    }

    public static int parseInt(String value) {
        return parseInt(value, 0);
    }

    public static int parseInt(String value, int defaultValue) {
        // TextUtils.isEmpty is true for both null and "", so neither reaches the parser.
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            // Trimming lets padded text such as " 7 " parse, and a sign is accepted, so "-7" gives
            // -7.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static int parseIntOrDefault(String value, int defaultValue) {
        return parseInt(value, defaultValue);
    }

    public static int toIntOrDefault(String value, int defaultValue) {
        return parseInt(value, defaultValue);
    }

    /**
     * A bad value gives a boxed 0, never null.
     */
    public static Integer parseInteger(String value) {
        return parseInt(value, 0);
    }

    public static long parseLong(Long value) {
        return value == null ? 0L : value;
    }

    public static long parseLong(String value) {
        return parseLong(value, 0L);
    }

    public static long parseLong(String value, long defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            // Uses the long range, so "3000000000" parses here, while parseInt falls back to its
            // default.
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static long parseLongOrDefault(String value, long defaultValue) {
        return parseLong(value, defaultValue);
    }

    /** A user or org id given as text; 0 when it is not a number. */
    public static long parseId(String value) {
        return parseLong(value, 0L);
    }

    public static float parseFloat(String value) {
        return parseFloat(value, 0f);
    }

    public static float parseFloat(String value, float defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            // Float.parseFloat also accepts forms like "1e3" and "NaN", and these come back as
            // numbers rather than the default.
            return Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * Follows the parseFloat rule with a fixed default of 0.
     */
    public static double toDouble(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0d;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0d;
        }
    }

    /** A color such as "#FF0000"; the default when the text is not a color. */
    public static int parseColor(String value, int defaultColor) {
        if (TextUtils.isEmpty(value)) {
            return defaultColor;
        }
        try {
            // Color.parseColor throws IllegalArgumentException for text it does not know, and the
            // catch turns that into the default.
            return Color.parseColor(value.trim());
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
    }

    /**
     * A dotted version as one comparable number, three digits per part and four parts: "1.2.3"
     * gives 1002003000. Text that is not a version gives 0.
     */
    public static long parseVersionCode(String version) {
        if (TextUtils.isEmpty(version)) {
            return 0L;
        }
        // Splits on literal dots; for "1.2", the two parts fill the first two slots and the
        // missing slots count as 0.
        String[] parts = version.trim().split("\\.");
        long code = 0L;
        for (int i = 0; i < 4; i++) {
            long part = 0L;
            if (i < parts.length) {
                // Cuts each part at its first non-digit, so "3-beta" reads 3, and "beta" becomes
                // empty text, which parses to 0.
                part = parseLong(parts[i].replaceAll("[^0-9].*$", ""), 0L);
                // Capped at 999 so a part cannot spill into the next three-digit slot; "1.1000"
                // reads as 1.999.
                if (part > 999) {
                    part = 999;
                }
            }
            // Shifts earlier parts up three digits at each step: for "1.2.3" the code goes 1,
            // 1002, 1002003, 1002003000.
            code = code * 1000 + part;
        }
        return code;
    }
}
