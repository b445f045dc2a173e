package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.doraemon.trace.Trace;

/**
 * The app's module logger: every line goes to android.util.Log, tagged with the caller's tag (or
 * the module when no tag is given) and prefixed with the module name.
 */
public final class AppLogger {
    private AppLogger() {
    }

    public static void log(String module, String tag, String msg) {
        write(Log.INFO, module, tag, msg);
    }

    public static void log(String tag, String msg) {
        write(Log.INFO, null, tag, msg);
    }

    public static void info(String module, String tag, String msg) {
        write(Log.INFO, module, tag, msg);
    }

    public static void info(String tag, String msg) {
        write(Log.INFO, null, tag, msg);
    }

    public static void debug(String tag, String msg) {
        write(Log.DEBUG, null, tag, msg);
    }

    public static void warn(String module, String tag, String msg) {
        write(Log.WARN, module, tag, msg);
    }

    public static void warn(String tag, String msg) {
        write(Log.WARN, null, tag, msg);
    }

    public static void w(String module, String tag, String msg) {
        write(Log.WARN, module, tag, msg);
    }

    public static void error(String module, String tag, String msg) {
        write(Log.ERROR, module, tag, msg);
    }

    public static void error(String tag, String msg) {
        write(Log.ERROR, null, tag, msg);
    }

    public static void e(String tag, String msg) {
        write(Log.ERROR, null, tag, msg);
    }

    public static void logError(String module, String tag, String msg) {
        write(Log.ERROR, module, tag, msg);
    }

    /** A failure worth keeping: written at error level. */
    public static void f(String module, String tag, String msg) {
        write(Log.ERROR, module, tag, msg);
    }

    public static void reportError(String module, String tag, String msg) {
        write(Log.ERROR, module, tag, msg);
    }

    public static void logModule(String module, String tag, String msg) {
        write(Log.INFO, module, tag, msg);
    }

    /** A trace writing under the module and tag until it is ended. */
    public static Trace newTrace(String module, String tag) {
        return new Trace(module, tag);
    }

    private static void write(int priority, String module, String tag, String msg) {
        String logTag = !TextUtils.isEmpty(tag) ? tag : (TextUtils.isEmpty(module) ? "AppLogger" : module);
        String text = TextUtils.isEmpty(module) || module.equals(logTag) ? String.valueOf(msg) : "[" + module + "] " + msg;
        Log.println(priority, logTag, text);
    }
}
