package unnamed;

import android.util.Log;

/** Logs the parts of a message, joined, under a tag. */
public final class TagLogger {
    private TagLogger() {
    }

    public static void log(String tag, Object... parts) {
        StringBuilder line = new StringBuilder();
        if (parts != null) {
            for (Object part : parts) {
                line.append(part);
            }
        }
        Log.i(tag, line.toString());
    }
}
