package unnamed;

import java.util.HashSet;
import java.util.Set;

/**
 * Decides which view-model init errors of the chat list are reported: each message and view
 * model class once per process, so a list that rebinds the same failing message reports it once.
 */
public final class ChatOdysseyBridge {
    private static final Set<String> REPORTED = new HashSet<>();

    private ChatOdysseyBridge() {
    }

    public static synchronized boolean shouldReportInitError(long messageId, String cardType) {
        return REPORTED.add(messageId + "#" + cardType);
    }
}
