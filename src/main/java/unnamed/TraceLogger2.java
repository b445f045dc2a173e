package unnamed;

/**
 * Another name for Logger: static logging to android.util.Log, tag and message parts.
 */
public final class TraceLogger2 extends Logger {

    private TraceLogger2() {
    }
}
