package unnamed;

/**
 * Another name for Logger, used by the assistant's session flows (calls, camera): static logging to
 * android.util.Log, tag and message parts.
 */
public final class FlowLogger extends Logger {

    private FlowLogger() {
    }
}
