/*
 * Adapts LoggerBase to trace logging through AppLogger. Error, info and warn each open a trace
 * under MODULE with the caller's tag, write a one-letter level, the message and any formatted
 * throwable, and then end the trace. Verbose and debug messages are dropped.
 */
package unnamed;

import com.alibaba.doraemon.trace.Trace;

public class TraceLogger extends LoggerBase {
    private static final String MODULE = "Tixel";

    /**
     * Logs one initialisation line. The constructor declares UnsatisfiedLinkError, which
     * getInstance absorbs.
     */
    public TraceLogger() throws UnsatisfiedLinkError {
        AppLogger.log(MODULE, "DingtalkLogger", "initialize");
    }

    public final void logError(String level, String tag, String msg, Throwable t) {
        Trace trace = AppLogger.newTrace(MODULE, tag);
        try {
            if (t != null) {
                trace.error(level, msg, ThrowableFormatter.format(t));
            } else {
                trace.error(level, msg);
            }
        } finally {
            // The finally block ends the trace even when writing the entry throws.
            trace.endTrace();
        }
    }

    public final void logInfo(String level, String tag, String msg, Throwable t) {
        Trace trace = AppLogger.newTrace(MODULE, tag);
        try {
            if (t != null) {
                trace.info(level, msg, ThrowableFormatter.format(t));
            } else {
                trace.info(level, msg);
            }
        } finally {
            trace.endTrace();
        }
    }

    @Override
    public void verbose(String tag, String msg, Throwable t) {
    }

    @Override
    public void error(String tag, String msg, Throwable t) {
        logError("E", tag, msg, t);
    }

    @Override
    public void info(String tag, String msg, Throwable t) {
        logInfo("I", tag, msg, t);
    }

    @Override
    public void debug(String tag, String msg, Throwable t) {
    }

    @Override
    public void warn(String tag, String msg, Throwable t) {
        // Warnings take the info path with level "W", not the error path.
        logInfo("W", tag, msg, t);
    }

    public static TraceLogger getInstance() {
        try {
            return new TraceLogger();
        } catch (Throwable t) {
            // Any Throwable during construction yields null, so callers must check the result.
            // Each call builds a new instance.
            return null;
        }
    }
}
