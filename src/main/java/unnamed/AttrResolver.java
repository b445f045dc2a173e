package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import android.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;

/**
 * Reads colours and drawables from theme attributes, falling back to a given value when the theme
 * doesn't define the attribute.
 */
public final class AttrResolver {

    private AttrResolver() {
    }

    /** The context itself when it has a theme, else the platform's light theme over it. */
    public static Context wrapThemeContext(Context context) {
        if (context.getTheme() != null) {
            return context;
        }
        return new ContextThemeWrapper(context, android.R.style.Theme_DeviceDefault_Light);
    }

    public static int resolveColor(Context context, int attr, int defaultColor) {
        TypedValue value = new TypedValue();
        if (context == null || !context.getTheme().resolveAttribute(attr, value, true)) {
            return defaultColor;
        }
        if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return value.data;
        }
        if (value.resourceId != 0) {
            try {
                return ContextCompat.getColor(context, value.resourceId);
            } catch (RuntimeException e) {
                return defaultColor;
            }
        }
        return defaultColor;
    }

    /** The theme's accent colour, or the default. */
    public static int resolveColor(Context context, int defaultColor) {
        return resolveColor(context, R.attr.seCoreAccentColor, defaultColor);
    }

    public static int getColor(Context context, int attr, int defaultColor) {
        return resolveColor(context, attr, defaultColor);
    }

    /** The drawable the attribute names, else the drawable resource given (0 for none). */
    public static Drawable getDrawable(Context context, int attr, int defaultResId) {
        TypedValue value = new TypedValue();
        int resId = defaultResId;
        if (context.getTheme().resolveAttribute(attr, value, true) && value.resourceId != 0) {
            resId = value.resourceId;
        }
        return resId == 0 ? null : ContextCompat.getDrawable(context, resId);
    }
}
