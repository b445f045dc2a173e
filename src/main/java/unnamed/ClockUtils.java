package unnamed;

/** The device clock. */
public final class ClockUtils {

    private ClockUtils() {
    }

    /** The current wall-clock time in milliseconds since the epoch. */
    public static long now() {
        return System.currentTimeMillis();
    }
}
