package unnamed;

/**
 * Another name for Logger, used by the assistant's note images: static logging to
 * android.util.Log, tag and message parts.
 */
public final class NoteLogger extends Logger {

    private NoteLogger() {
    }
}
