/*
 * Resolves strings, colours, drawables, dimensions and booleans through a few core methods that
 * take a Context. Every context-free or renamed variant forwards to those core methods, so a
 * change in how resources are read belongs there. The private orApp is the single point where a
 * null context becomes the Application context.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Reads resources: the forms without a context read the Application's resources (through
 * AppContextHolder), the forms with one read the given context's (its theme and configuration
 * apply), falling back to the Application's when it is null. Strings take format arguments.
 */
public final class ResourceUtils {

    private ResourceUtils() {
    }

    /** The Application context. */
    public static Context getContext() {
        return AppContextHolder.getInstance().getApplication();
    }

    /**
     * This and the next three methods are plain aliases of getContext and return the same
     * Application context.
     */
    public static Context getAppContext() {
        return getContext();
    }

    public static Context getApplicationContext() {
        return getContext();
    }

    public static Context appContext() {
        return getContext();
    }

    public static Context context() {
        return getContext();
    }

    /**
     * Forwards with the Application context, so no activity theme or overridden configuration
     * applies.
     */
    public static String getString(int resId, Object... formatArgs) {
        return getString(getContext(), resId, formatArgs);
    }

    public static String getString(Context context, int resId, Object... formatArgs) {
        Context source = orApp(context);
        // Without format arguments the raw text is returned and does not go through String.format,
        // so a literal '%' stays as written. With arguments, "%d files" and 3 give "3 files".
        return formatArgs.length == 0 ? source.getString(resId) : source.getString(resId, formatArgs);
    }

    public static String getAppString(int resId, Object... formatArgs) {
        return getString(getContext(), resId, formatArgs);
    }

    /** The string in the context's locale configuration (the context's own resources). */
    public static String getLocalizedString(Context context, int resId, Object... formatArgs) {
        // Same result as getString(Context, int, Object...), including the Application fallback
        // for a null context.
        return getString(context, resId, formatArgs);
    }

    public static int getColor(int resId) {
        return getColor(getContext(), resId);
    }

    public static int getColor(Context context, int resId) {
        // ContextCompat resolves the colour with the context's theme where the platform supports
        // it, so a themed colour can differ between activities.
        return ContextCompat.getColor(orApp(context), resId);
    }

    /**
     * This and the next two int-only forms read through the Application context.
     */
    public static int getColorById(int resId) {
        return getColor(getContext(), resId);
    }

    public static int getColorCompat(int resId) {
        return getColor(getContext(), resId);
    }

    public static int getAppColor(int resId) {
        return getColor(getContext(), resId);
    }

    /**
     * This and the next three context forms are aliases of getColor(Context, int).
     */
    public static int color(Context context, int resId) {
        return getColor(context, resId);
    }

    public static int getColorWithContext(Context context, int resId) {
        return getColor(context, resId);
    }

    public static int getColorFromContext(Context context, int resId) {
        return getColor(context, resId);
    }

    public static int getColorByContext(Context context, int resId) {
        return getColor(context, resId);
    }

    public static Drawable getDrawable(int resId) {
        return getDrawable(getContext(), resId);
    }

    public static Drawable getDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(orApp(context), resId);
    }

    public static int getDimensionPixelSize(int resId) {
        return getDimensionPixelSize(getContext(), resId);
    }

    public static int getDimensionPixelSize(Context context, int resId) {
        // The pixel value is rounded to an int, and a nonzero dimension never becomes 0 pixels.
        // getDimension keeps the unrounded float.
        return orApp(context).getResources().getDimensionPixelSize(resId);
    }

    public static int getDimenPixelSize(Context context, int resId) {
        return getDimensionPixelSize(context, resId);
    }

    public static int getDimenPixel(Context context, int resId) {
        return getDimensionPixelSize(context, resId);
    }

    public static int dimenPx(Context context, int resId) {
        return getDimensionPixelSize(context, resId);
    }

    public static float getDimension(int resId) {
        return getDimension(getContext(), resId);
    }

    public static float getDimension(Context context, int resId) {
        return orApp(context).getResources().getDimension(resId);
    }

    /** The boolean resource, or defaultValue when the app has none with this id. */
    public static boolean getBoolean(int resId, boolean defaultValue) {
        // Only the Application's resources are read here. A missing id
        // (Resources.NotFoundException) gives defaultValue, and any other exception propagates.
        try {
            return getContext().getResources().getBoolean(resId);
        } catch (Resources.NotFoundException e) {
            return defaultValue;
        }
    }

    private static Context orApp(Context context) {
        return context != null ? context : getContext();
    }
}
