package unnamed;

/**
 * A log sink with the five levels, each taking a tag, a message and an optional throwable.
 */
public abstract class LoggerBase {

    public abstract void verbose(String tag, String msg, Throwable t);

    public abstract void debug(String tag, String msg, Throwable t);

    public abstract void info(String tag, String msg, Throwable t);

    public abstract void warn(String tag, String msg, Throwable t);

    public abstract void error(String tag, String msg, Throwable t);
}
