package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.View;

/** The size of the app's window, which is smaller than the screen in split-screen or freeform mode. */
public final class WindowSizeUtils {
    private WindowSizeUtils() {
    }

    /** The window's width and height in pixels; the screen size when no window is laid out yet. */
    public static Point getWindowSize(Context context) {
        Activity activity = findActivity(context);
        if (activity != null && activity.getWindow() != null) {
            View decor = activity.getWindow().getDecorView();
            if (decor.getWidth() > 0 && decor.getHeight() > 0) {
                return new Point(decor.getWidth(), decor.getHeight());
            }
        }
        Context ctx = context != null ? context : AppContextHolder.getAppContext();
        if (ctx == null) {
            return new Point(0, 0);
        }
        Configuration config = ctx.getResources().getConfiguration();
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        if (config.screenWidthDp > 0 && config.screenHeightDp > 0) {
            return new Point((int) (config.screenWidthDp * dm.density + 0.5f),
                    (int) (config.screenHeightDp * dm.density + 0.5f));
        }
        return new Point(dm.widthPixels, dm.heightPixels);
    }

    private static Activity findActivity(Context context) {
        Context ctx = context;
        while (ctx instanceof ContextWrapper) {
            if (ctx instanceof Activity) {
                return (Activity) ctx;
            }
            ctx = ((ContextWrapper) ctx).getBaseContext();
        }
        return null;
    }
}
