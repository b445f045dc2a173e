package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

/**
 * Finds the activity behind a context and tells whether it can still be used; reads the status
 * bar height and the window's top inset.
 */
public final class ActivityUtils {
    private ActivityUtils() {
    }

    /** The activity a context wraps, unwrapping ContextWrappers; null when there is none. */
    public static Activity getActivity(Context context) {
        Context current = context;
        while (current != null) {
            if (current instanceof Activity) {
                return (Activity) current;
            }
            if (!(current instanceof ContextWrapper)) {
                return null;
            }
            Context base = ((ContextWrapper) current).getBaseContext();
            if (base == current) {
                return null;
            }
            current = base;
        }
        return null;
    }

    public static Activity findActivity(Context context) {
        return getActivity(context);
    }

    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing()
                && !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed());
    }

    /** True when the activity is missing, finishing or destroyed. */
    public static boolean isInvalid(Activity activity) {
        return !isActivityAlive(activity);
    }

    /** The status bar height from the system dimension; 0 when it cannot be read. */
    public static int getStatusBarHeight(Activity activity) {
        Context context = activity != null ? activity : null;
        android.content.res.Resources res = context != null ? context.getResources() : android.content.res.Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** The top system inset of the window the context shows in, or the status bar height. */
    public static int getSystemTopInset(Context context) {
        Activity activity = getActivity(context);
        if (activity != null && activity.getWindow() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            WindowInsets insets = decor.getRootWindowInsets();
            if (insets != null) {
                return insets.getSystemWindowInsetTop();
            }
        }
        return getStatusBarHeight(activity);
    }
}
