package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Colours and drawables of the app's resources in the given context's theme.
 */
public final class ResourceHelper {

    private ResourceHelper() {
    }

    public static int getColor(Context context, int resId) {
        return ResourceUtils.getColor(context, resId);
    }

    public static Drawable getDrawable(Context context, int resId) {
        return ResourceUtils.getDrawable(context, resId);
    }

    /** The app's string with the id. */
    public static String getString(int resId) {
        return AppContextHolder.getString(resId);
    }

    /** The string with the id, from the context's resources (the application's when null). */
    public static String getString(Context context, int resId) {
        return AppContextHolder.getString(context, resId);
    }
}
