package unnamed;

/** Rounding of sizes to whole pixels. */
public final class RoundingUtils {
    private RoundingUtils() {
    }

    /** Rounds half up: 2.5 gives 3. */
    public static int roundToInt(float value) {
        return Math.round(value);
    }
}
