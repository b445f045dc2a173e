package unnamed;

import android.content.Context;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

/**
 * Colors of the current theme: a theme attribute when the theme sets it, else the given color
 * resource. A null context stands for the application's.
 */
public final class ThemeUtils {
    private ThemeUtils() {
    }

    /** The color the theme gives the attribute, or the fallback color resource when it gives none. */
    public static int resolveColor(Context context, int attr, int fallbackColorRes) {
        Context ctx = context != null ? context : AppContextHolder.getAppContext();
        TypedValue value = new TypedValue();
        if (ctx.getTheme().resolveAttribute(attr, value, true)) {
            if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                return value.data;
            }
            if (value.resourceId != 0) {
                return ContextCompat.getColor(ctx, value.resourceId);
            }
        }
        return ContextCompat.getColor(ctx, fallbackColorRes);
    }

    /** The color resource's color for the context's theme. */
    public static int resolveColor(Context context, int colorRes) {
        return ContextCompat.getColor(context != null ? context : AppContextHolder.getAppContext(), colorRes);
    }

    /** The resource of the meeting screens' new style when it is on, else the older one. */
    public static int getThemedRes(Context context, int styledRes, int fallbackRes) {
        return ConfigManager2.getInstance().isUiStyleV1Enabled() ? styledRes : fallbackRes;
    }

    /** Whether the context shows the light theme (the night mode is off). */
    public static boolean isLightTheme(Context context) {
        Context ctx = context != null ? context : AppContextHolder.getAppContext();
        int night = ctx.getResources().getConfiguration().uiMode & android.content.res.Configuration.UI_MODE_NIGHT_MASK;
        return night != android.content.res.Configuration.UI_MODE_NIGHT_YES;
    }
}
