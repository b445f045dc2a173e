package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.display.DisplayManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;

/**
 * Screen and window measures, and the activity on top (from the activity tracking that Doraemon
 * keeps). Bottom sheets take 83% of the height they are measured against.
 */
public final class ScreenUtils {
    private static final float SHEET_FRACTION = 0.83f;
    private static final String PREFS = "screen_utils";
    private static final String KEY_KEYBOARD_HEIGHT = "keyboard_height";

    private ScreenUtils() {
    }

    /** The resumed activity, or the newest live one when the app is in the background; may be null. */
    public static Activity getTopActivity() {
        return ((LifecycleMonitor) Doraemon.getArtifact(LifecycleMonitor.LIFECYCLE_ARTIFACT))
                .getForegroundTopActivityCompat();
    }

    public static Activity topActivity() {
        return getTopActivity();
    }

    public static Activity getCurrentActivity() {
        return getTopActivity();
    }

    /** The default display, or null when the display service has none. */
    public static Display getDisplay() {
        DisplayManager manager = (DisplayManager) ResourceUtils.getContext().getSystemService(Context.DISPLAY_SERVICE);
        return manager == null ? null : manager.getDisplay(Display.DEFAULT_DISPLAY);
    }

    /** The screen's width and height in pixels as the context's resources see them. */
    public static Point getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dipToPx(Context context, float dip) {
        return Math.round(dip * context.getResources().getDisplayMetrics().density);
    }

    /** The height of the system status bar, 0 when the system declares none. */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /** The laid-out height of the activity's content area (for a context of an activity), else 0. */
    public static int getContentHeight(Context context) {
        Activity activity = findActivity(context);
        View content = activity == null ? null : activity.findViewById(android.R.id.content);
        return content == null ? 0 : content.getHeight();
    }

    /** A bottom sheet's height from the activity's measured content height; 0 before layout. */
    public static int getMeasuredSheetHeight(Activity activity) {
        View content = activity == null ? null : activity.findViewById(android.R.id.content);
        return content == null ? 0 : (int) (content.getMeasuredHeight() * SHEET_FRACTION);
    }

    /** A bottom sheet's height from the window's visible frame (system bars excluded); 0 before layout. */
    public static int getInsetSheetHeight(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return 0;
        }
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        return (int) (frame.height() * SHEET_FRACTION);
    }

    /** Remembers the last keyboard height seen, in pixels. */
    public static void saveKeyboardHeight(Context context, int height) {
        if (context == null || height <= 0) {
            return;
        }
        context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .edit().putInt(KEY_KEYBOARD_HEIGHT, height).apply();
    }

    /** The activity the context belongs to, unwrapping context wrappers; null for none. */
    static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
