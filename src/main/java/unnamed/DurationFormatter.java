package unnamed;

import java.util.Locale;

/** Shows a media length as m:ss (or h:mm:ss from an hour on). */
public final class DurationFormatter {
    private DurationFormatter() {
    }

    /** durationMs in milliseconds, e.g. 65000 gives "1:05". */
    public static String format(long durationMs) {
        long totalSeconds = Math.max(0, durationMs) / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.ROOT, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.ROOT, "%d:%02d", minutes, seconds);
    }
}
