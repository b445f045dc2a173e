/*
 * Reads the config string on every call and parses it into a CustomEntryConfigObject with a new
 * Gson. Nothing is cached, so a changed config value takes effect on the next call.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.userbase.model.CustomEntryConfigObject;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * The org's entry choices, as the "contact" config value "custom_entry_config" gives them (JSON);
 * null when none is set.
 */
public final class CustomEntryConfigManager {
    private static final CustomEntryConfigManager INSTANCE = new CustomEntryConfigManager();

    private CustomEntryConfigManager() {
    }

    public static CustomEntryConfigManager getInstance() {
        return INSTANCE;
    }

    public CustomEntryConfigObject getConfig() {
        String json = GaeaConfigInterface.getInstance().getString("contact", "custom_entry_config", null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, CustomEntryConfigObject.class);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
