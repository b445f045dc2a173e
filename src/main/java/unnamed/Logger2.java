package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

/**
 * Logger's logging to android.util.Log for the rich input and rich edit views, with the
 * window-state checks those views make.
 */
public final class Logger2 extends Logger {

    private Logger2() {
    }

    /** True unless the context's configuration is in night mode; defaultValue without a context. */
    public static boolean isDayMode(Context context, boolean defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        int night = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return night != Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * True when the context's activity shares the screen with another window (multi-window mode),
     * which restricts how the input panel may resize; defaultValue when no activity is found.
     */
    public static boolean isRestricted(Context context, boolean defaultValue) {
        Activity activity = ScreenUtils.findActivity(context);
        if (activity == null) {
            return defaultValue;
        }
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && activity.isInMultiWindowMode();
    }

    /** True when the context's activity runs split with another app (multi-window mode). */
    public static boolean isEnabled(Context context) {
        return isRestricted(context, false);
    }
}
