package unnamed;

/**
 * Another name for Logger: static logging to android.util.Log, tag and message parts.
 */
public final class Logger3 extends Logger {

    private Logger3() {
    }
}
