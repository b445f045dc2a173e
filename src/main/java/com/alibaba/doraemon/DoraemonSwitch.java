package com.alibaba.doraemon;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remote feature switches. There is no switch server here: each switch answers the value stored
 * on the device for it, or else the caller's default (off for the library's own switches).
 * Values live in the "doraemon_switch" preferences under "module/key".
 */
public final class DoraemonSwitch {
    /** Preferences file that holds the locally stored switch values. */
    public static final String PREFS_NAME = "doraemon_switch";
    private static final String LIBRARY_MODULE = "doraemon";

    private DoraemonSwitch() {
    }

    /** The stored value of the module's switch, or the default when none is stored. */
    public static boolean isFeatureOpen(String module, String key, boolean defaultValue) {
        Object value = readStored(module, key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof String) {
            String text = ((String) value).trim();
            if ("true".equalsIgnoreCase(text) || "1".equals(text)) {
                return true;
            }
            if ("false".equalsIgnoreCase(text) || "0".equals(text)) {
                return false;
            }
        }
        if (value instanceof Integer || value instanceof Long) {
            return ((Number) value).longValue() != 0;
        }
        return defaultValue;
    }

    /** The stored text of the module's config key, or the default when none is stored. */
    public static String getConfigString(String module, String key, String defaultValue) {
        Object value = readStored(module, key);
        return value == null ? defaultValue : String.valueOf(value);
    }

    /** Whether bitmaps must be kept instead of recycled after use. */
    public static boolean isBitmapRecycleForbidden() {
        return isFeatureOpen(LIBRARY_MODULE, "bitmap_recycle_forbidden", false);
    }

    /** Whether large MMKV values are checked and reported. */
    public static boolean isEnableMMKVSpChecking() {
        return isFeatureOpen(LIBRARY_MODULE, "mmkv_sp_checking", false);
    }

    /** Whether preferences are written both to MMKV and to SharedPreferences. */
    public static boolean isEnableMMKVSpDoubleWrite() {
        return isFeatureOpen(LIBRARY_MODULE, "mmkv_sp_double_write", false);
    }

    /** Whether AVIF images are decoded. */
    public static boolean isSupportAvif() {
        return isFeatureOpen(LIBRARY_MODULE, "support_avif", false);
    }

    /** Whether the compatibility ("JiRong") features are on. */
    public static boolean isJiRongEnable() {
        return isFeatureOpen(LIBRARY_MODULE, "jirong_enable", false);
    }

    private static Object readStored(String module, String key) {
        Context context = Doraemon.getContext();
        if (context == null || key == null) {
            return null;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getAll().get(module + "/" + key);
    }
}
