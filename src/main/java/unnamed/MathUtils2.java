package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

/**
 * Bounds as Kotlin's coerceAtLeast, coerceAtMost and coerceIn do them (coerceIn refuses a range
 * whose minimum is above its maximum), and clamp, which bounds by the minimum first and then the
 * maximum. atLeast and e are coerceAtLeast, atMost is coerceAtMost.
 */
public final class MathUtils2 {

    private MathUtils2() {
    }

    public static int coerceAtLeast(int value, int minimum) {
        return Math.max(value, minimum);
    }

    public static long coerceAtLeast(long value, long minimum) {
        return Math.max(value, minimum);
    }

    public static float coerceAtLeast(float value, float minimum) {
        return value < minimum ? minimum : value;
    }

    public static double coerceAtLeast(double value, double minimum) {
        return value < minimum ? minimum : value;
    }

    public static int coerceAtMost(int value, int maximum) {
        return Math.min(value, maximum);
    }

    public static long coerceAtMost(long value, long maximum) {
        return Math.min(value, maximum);
    }

    public static float coerceAtMost(float value, float maximum) {
        return value > maximum ? maximum : value;
    }

    public static int coerceIn(int value, int minimum, int maximum) {
        if (minimum > maximum) {
            throw emptyRange(maximum, minimum);
        }
        return value < minimum ? minimum : Math.min(value, maximum);
    }

    public static float coerceIn(float value, float minimum, float maximum) {
        if (minimum > maximum) {
            throw emptyRange(maximum, minimum);
        }
        return value < minimum ? minimum : value > maximum ? maximum : value;
    }

    public static int clamp(int value, int minimum, int maximum) {
        return Math.min(Math.max(value, minimum), maximum);
    }

    public static float clamp(float value, float minimum, float maximum) {
        return Math.min(Math.max(value, minimum), maximum);
    }

    public static int clampInt(int value, int minimum, int maximum) {
        return clamp(value, minimum, maximum);
    }

    public static float clampFloat(float value, float minimum, float maximum) {
        return clamp(value, minimum, maximum);
    }

    public static int atLeast(int value, int minimum) {
        return coerceAtLeast(value, minimum);
    }

    public static float atLeast(float value, float minimum) {
        return coerceAtLeast(value, minimum);
    }

    public static int atLeastInt(int value, int minimum) {
        return coerceAtLeast(value, minimum);
    }

    public static long atLeastLong(long value, long minimum) {
        return coerceAtLeast(value, minimum);
    }

    public static double atLeastDouble(double value, double minimum) {
        return coerceAtLeast(value, minimum);
    }

    public static float atMost(float value, float maximum) {
        return coerceAtMost(value, maximum);
    }

    /**
     * Whether the album picker offers its upgrade entry: a remote switch, off unless the stored
     * config turns it on.
     */
    public static boolean isUpgradeEntryEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean("im", "album_upgrade_entry_enable", false);
    }

    private static IllegalArgumentException emptyRange(Object maximum, Object minimum) {
        return new IllegalArgumentException(
                "Cannot coerce value to an empty range: maximum " + maximum + " is less than minimum " + minimum + ".");
    }
}
