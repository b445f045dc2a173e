package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.android.dingtalk.config.base.constant.ConfigKey;

/**
 * Source of per-organization switch values. No config server is reachable, so a value is read
 * from what the app stored locally for the key and organization, else the caller's default.
 */
public final class LemonConfigProvider {
    private static final String PREFS = "lemon_config";

    private LemonConfigProvider() {
    }

    public static boolean getLemonBooleanValue(ConfigKey configKey, long orgId, boolean defValue) {
        SharedPreferences sp = prefs();
        String key = key(configKey, orgId);
        if (sp == null || !sp.contains(key)) {
            return defValue;
        }
        return Boolean.parseBoolean(sp.getString(key, String.valueOf(defValue)));
    }

    public static String getLemonStringValue(ConfigKey configKey, long orgId, String defValue) {
        SharedPreferences sp = prefs();
        return sp == null ? defValue : sp.getString(key(configKey, orgId), defValue);
    }

    private static String key(ConfigKey configKey, long orgId) {
        return configKey.getModel().getValue() + "." + configKey.getValue() + "." + orgId;
    }

    private static SharedPreferences prefs() {
        Context context = AppContextHolder.getAppContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
