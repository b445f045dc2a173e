package unnamed;

import java.util.HashSet;
import java.util.Set;

/**
 * Reports how the chat list mapped message content types to display types: a match when a view
 * model was built for the type, a mismatch when the message fell back to the unknown bubble.
 * Each pair goes to the log the first time it is seen.
 */
public final class MessageTypeMonitor {
    private static final String TAG = "MessageTypeMonitor";
    private static final Set<String> SEEN = new HashSet<>();

    private MessageTypeMonitor() {
    }

    public static void reportMatch(int contentType, int displayType) {
        record("match", contentType, displayType);
    }

    public static void reportMismatch(int contentType, int displayType) {
        record("mismatch", contentType, displayType);
    }

    private static synchronized void record(String result, int contentType, int displayType) {
        if (SEEN.add(result + ":" + contentType + ":" + displayType)) {
            Logger.i(TAG, result + " contentType=" + contentType + " displayType=" + displayType);
        }
    }
}
