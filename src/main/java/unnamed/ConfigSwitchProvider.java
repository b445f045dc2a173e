package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

/**
 * The named feature switches ("f_..." keys) of the contact, search and meeting modules, kept in
 * the "feature" group of the config lookup: a value stored on the device answers, otherwise the
 * caller's default, or off.
 */
public final class ConfigSwitchProvider {
    private static final String MODULE = "feature";
    private static final ConfigSwitchProvider INSTANCE = new ConfigSwitchProvider();

    private ConfigSwitchProvider() {
    }

    public static ConfigSwitchProvider getInstance() {
        return INSTANCE;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return GaeaConfigInterface.getInstance().getBoolean(MODULE, key, defaultValue);
    }

    public boolean isEnabled(String key) {
        return getBoolean(key, false);
    }

    public boolean isSwitchOn(String key) {
        return getBoolean(key, false);
    }

    public boolean isOpen(String key) {
        return getBoolean(key, false);
    }
}
