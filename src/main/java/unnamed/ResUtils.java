package unnamed;

import android.content.Context;

/**
 * The string resources of the chat input, read through {@link ResourceUtils}.
 */
public final class ResUtils {
    private ResUtils() {
    }

    public static String getString(Context context, int resId) {
        return ResourceUtils.getString(context, resId);
    }
}
