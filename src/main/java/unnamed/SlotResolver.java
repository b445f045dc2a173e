package unnamed;

import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

import java.util.List;

/**
 * Fills a container's slot: the slot's value in the container's config is a reference ("$key")
 * to a config entry naming a plug-in; the plug-in of that name and type is the slot's content,
 * null when the slot is empty or the plug-in is not in the build.
 */
public final class SlotResolver {
    private SlotResolver() {
    }

    public static <T> T resolve(RawConfig containerConfig, String slot, Object host, String defaultValue, Class<T> type,
            boolean required) {
        Object value = containerConfig == null ? null : containerConfig.get(slot);
        String name = pluginNameOf(value != null ? value : defaultValue);
        if (name == null) {
            return null;
        }
        List<T> plugins = PluginManager.getInstance().getPlugins(type);
        for (T plugin : plugins) {
            RegisterPlugin registered = plugin.getClass().getAnnotation(RegisterPlugin.class);
            if (registered != null && name.equals(registered.value())) {
                return plugin;
            }
        }
        return null;
    }

    /** The plug-in name a "$key" reference points to (through the config entry of the key). */
    static String pluginNameOf(Object ref) {
        if (!(ref instanceof String)) {
            return null;
        }
        String text = (String) ref;
        if (!text.startsWith("$") || text.length() < 2) {
            return null;
        }
        RawConfig entry = PluginManager.getInstance().getRawConfig(text.substring(1));
        String name = entry == null ? null : entry.getPluginName();
        return name == null || name.isEmpty() ? null : name;
    }
}
