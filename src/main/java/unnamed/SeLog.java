package unnamed;

/**
 * Another name for Logger, used by the assistant's skins: static logging to
 * android.util.Log, tag and message parts.
 */
public final class SeLog extends Logger {

    private SeLog() {
    }
}
