package unnamed;

import com.alibaba.android.dingtalkim.models.ConvDetailConfig;
import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Looks up entries of the app's generated config by key (see PluginManager). */
public final class ConfigManager {
    /** Config type of how chats look in a special domain (a ConvDetailConfig). */
    public static final int TYPE_CONV_DETAIL = 1;
    private static final ConfigManager INSTANCE = new ConfigManager();

    private final Map<Integer, Config> configs = new ConcurrentHashMap<>();

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    /** The config entry with this key, or null. */
    public RawConfig getRawConfig(String key) {
        return PluginManager.getInstance().getRawConfig(key);
    }

    /**
     * The domain config of the type. No server sends domain configs here, so each type holds its
     * defaults: TYPE_CONV_DETAIL a default ConvDetailConfig, other types no data.
     */
    public Config getConfig(int type) {
        Config config = configs.get(type);
        if (config == null) {
            config = new Config(type == TYPE_CONV_DETAIL ? new ConvDetailConfig() : null);
            Config previous = configs.putIfAbsent(type, config);
            if (previous != null) {
                config = previous;
            }
        }
        return config;
    }

    /** One domain config: its data, or null when the type has none. */
    public static final class Config {
        private final Object data;

        Config(Object data) {
            this.data = data;
        }

        public Object getData() {
            return data;
        }
    }
}
