package unnamed;

import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;

/** Looks up entries of the app's generated config by key (see PluginManager). */
public final class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    /** The config entry with this key, or null. */
    public RawConfig getRawConfig(String key) {
        return PluginManager.getInstance().getRawConfig(key);
    }
}
