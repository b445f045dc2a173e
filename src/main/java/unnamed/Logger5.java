package unnamed;

import android.util.Log;
import android.view.View;

import com.alibaba.android.user.settings.dingtalkx.framework.model.StatisticsModel;

/**
 * Logging of the user and profile screens: Logger's methods, plus the verbose, warning and
 * category forms, all writing to android.util.Log. Clicks are recorded as log lines too: no
 * analytics service runs here.
 */
public final class Logger5 extends Logger {
    private static final String CLICK_TAG = "UserClick";

    private Logger5() {
    }

    public static void logInfo(String tag, Object... parts) {
        write(Log.INFO, tag, parts);
    }

    public static void infoFormat(String tag, Object... parts) {
        write(Log.INFO, tag, parts);
    }

    /** Logs the message under the tag with the category in front, e.g. "[general] text". */
    public static void infoCategory(String category, String tag, Object... parts) {
        if (parts.length > 0 && parts[parts.length - 1] instanceof Throwable) {
            write(Log.INFO, tag, "[" + category + "] ", message(parts, parts.length - 1), parts[parts.length - 1]);
            return;
        }
        write(Log.INFO, tag, "[" + category + "] ", message(parts, parts.length));
    }

    public static void v(String tag, Object... parts) {
        write(Log.VERBOSE, tag, parts);
    }

    public static void verbose(String tag, Object... parts) {
        write(Log.VERBOSE, tag, parts);
    }

    public static void logWarning(String tag, Object... parts) {
        write(Log.WARN, tag, parts);
    }

    /** Records a click on the view with its statistics model. */
    public static void trackClick(View view, StatisticsModel model) {
        String viewName = view == null ? "null" : view.getClass().getSimpleName() + "#" + view.getId();
        write(Log.INFO, CLICK_TAG, "click ", viewName, " ", model);
    }
}
