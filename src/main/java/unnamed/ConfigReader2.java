package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

/**
 * The app's packaged settings: values that an edition of the app fixes at build time, kept as
 * string resources ("true"/"false", numbers, text) and read here by resource id. A missing or
 * unreadable value gives the caller's default.
 */
public final class ConfigReader2 {
    private ConfigReader2() {
    }

    /** The resource's text, or null when it is missing. */
    private static String read(int resId) {
        Context context = AppContextHolder.getInstance().getContext();
        if (context == null || resId == 0) {
            return null;
        }
        try {
            return context.getString(resId);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    public static boolean getBoolean(int resId, boolean defaultValue) {
        String value = read(resId);
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        String v = value.trim();
        if ("true".equalsIgnoreCase(v) || "1".equals(v)) {
            return true;
        }
        if ("false".equalsIgnoreCase(v) || "0".equals(v)) {
            return false;
        }
        return defaultValue;
    }

    public static boolean readBoolean(int resId, boolean defaultValue) {
        return getBoolean(resId, defaultValue);
    }

    public static int getInt(int resId, int defaultValue) {
        return BooleanUtils.parseInt(read(resId), defaultValue);
    }

    /** The text of the setting; "" when it is missing. */
    public static String getString(int resId) {
        String value = read(resId);
        return value == null ? "" : value;
    }

    public static String getConfigString(int resId) {
        return getString(resId);
    }
}
