package unnamed;

/**
 * Time arithmetic on tracking timestamps, where a negative stamp means "not reached".
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    /** end - start, or -1 when either stamp was not reached or end comes first. */
    public static long diff(long end, long start) {
        if (end < 0L || start < 0L || end < start) {
            return -1L;
        }
        return end - start;
    }
}
