package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

/**
 * Holds the switch service the device features read their remote switches through. No switch
 * server is reachable here, so a switch answers a value stored locally, else the caller's default.
 */
public final class SwitchServiceHolder {
    private static final SwitchServiceHolder INSTANCE = new SwitchServiceHolder();

    /** Remote switches by namespace and key. */
    public interface SwitchService {
        boolean getSwitchBoolean(String namespace, String key, boolean defaultValue);

        String getSwitchString(String namespace, String key, String defaultValue);
    }

    private final SwitchService switchService = new SwitchService() {
        @Override
        public boolean getSwitchBoolean(String namespace, String key, boolean defaultValue) {
            return GaeaConfigInterface.getInstance().getBoolean(namespace, key, defaultValue);
        }

        @Override
        public String getSwitchString(String namespace, String key, String defaultValue) {
            return GaeaConfigInterface.getInstance().getString(namespace, key, defaultValue);
        }
    };

    private SwitchServiceHolder() {
    }

    public static SwitchServiceHolder getInstance() {
        return INSTANCE;
    }

    public SwitchService getSwitchService() {
        return switchService;
    }
}
