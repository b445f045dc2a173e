package unnamed;

/**
 * Another name for Logger, used by voice input: static logging to android.util.Log, tag and
 * message parts.
 */
public final class VoiceLog extends Logger {

    private VoiceLog() {
    }
}
