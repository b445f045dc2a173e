package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

/**
 * The IM module's configuration, loaded from the "im" group of the config lookup when the module
 * starts ({@link #init()}) and read again on first use if the module has not started yet.
 */
public final class ImConfigManager {
    private static final ImConfigManager INSTANCE = new ImConfigManager();

    private volatile ImConfig config;

    private ImConfigManager() {
    }

    public static ImConfigManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        config = ImConfig.load();
    }

    public ImConfig getConfig() {
        ImConfig current = config;
        if (current == null) {
            current = ImConfig.load();
            config = current;
        }
        return current;
    }

    /** A snapshot of the IM configuration. */
    public static final class ImConfig {
        private final boolean sessionCategoryV3Enable;

        private ImConfig(boolean sessionCategoryV3Enable) {
            this.sessionCategoryV3Enable = sessionCategoryV3Enable;
        }

        static ImConfig load() {
            return new ImConfig(GaeaConfigInterface.getInstance()
                    .getBoolean("im", "enable_session_category_v3_android", false));
        }

        public boolean isSessionCategoryV3Enable() {
            return sessionCategoryV3Enable;
        }
    }
}
