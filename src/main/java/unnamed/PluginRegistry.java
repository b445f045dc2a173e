package unnamed;

import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.impl.config.RawConfigHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reads the slots of a plug-in's raw config for the generated slot getters. A value slot answers
 * the config's argument, or the slot default when the config or the argument is missing; every
 * slot here is declared with the EMPTY default, which is no value (null). A plug-in slot holds
 * "$key" strings, each naming another raw config by key: the slot answers the plug-ins of the
 * requested type built for those configs, in the order written.
 */
public final class PluginRegistry {
    private static final String REFERENCE_PREFIX = "$";

    private PluginRegistry() {
    }

    /** The String slot named key of the config. */
    public static String getSlotString(RawConfig rawConfig, String key, Object holder) {
        String defaultValue = getSlotDefault(holder);
        return rawConfig == null ? defaultValue : rawConfig.getString(key, defaultValue);
    }

    /** The default of a slot of the holder: EMPTY, so no value. */
    public static <T> T getSlotDefault(Object holder) {
        return null;
    }

    /** The default of the holder's "sort" slot: EMPTY, so no index. */
    public static Integer getDefaultSortIndex(Object holder) {
        return getSlotDefault(holder);
    }

    /** The plug-ins of the list slot named key; defaultValue stands for a missing slot. */
    public static <T> List<T> getSlotList(RawConfig rawConfig, String key, Object holder, String defaultValue,
            Class<T> type) {
        List<RawConfig> configs = referencedConfigs(rawConfig, key, defaultValue);
        if (configs.isEmpty()) {
            return new ArrayList<>();
        }
        List<T> candidates = PluginManager.getInstance().getPlugins(type);
        List<T> result = new ArrayList<>(configs.size());
        for (RawConfig config : configs) {
            T plugin = pluginFor(config, candidates);
            if (plugin != null) {
                result.add(plugin);
            }
        }
        return result;
    }

    public static <T> List<T> resolveSlotList(RawConfig rawConfig, String key, Object holder,
            String defaultValue, Class<T> type) {
        return getSlotList(rawConfig, key, holder, defaultValue, type);
    }

    public static <T> List<T> createPlugins(RawConfig rawConfig, String key, Object holder, String defaultValue,
            Class<T> type) {
        return getSlotList(rawConfig, key, holder, defaultValue, type);
    }

    /**
     * The one plug-in of the slot named key (its first reference), or null when it names none;
     * with required set, a missing plug-in throws IllegalStateException instead.
     */
    public static <T> T getSlotPlugin(RawConfig rawConfig, String key, Object holder, String defaultValue, Class<T> type,
            boolean required) {
        List<T> plugins = getSlotList(rawConfig, key, holder, defaultValue, type);
        if (!plugins.isEmpty()) {
            return plugins.get(0);
        }
        if (required) {
            throw new IllegalStateException("no plugin for slot " + key);
        }
        return null;
    }

    /**
     * The raw configs that the slot refers to. The argument is read whole (a list, or one string):
     * a list that names the same config more than once (one entry per app edition) gives it once.
     */
    private static List<RawConfig> referencedConfigs(RawConfig rawConfig, String key, String defaultValue) {
        Object value = rawConfig == null ? null : rawConfig.getArgs().get(key);
        if (value == null) {
            value = defaultValue;
        }
        List<?> items = value instanceof List ? (List<?>) value : Collections.singletonList(value);
        List<RawConfig> configs = new ArrayList<>(items.size());
        for (Object item : items) {
            if (!(item instanceof String) || !((String) item).startsWith(REFERENCE_PREFIX)) {
                continue;
            }
            RawConfig config = PluginManager.getInstance().getRawConfig(((String) item).substring(1));
            if (config != null && !configs.contains(config)) {
                configs.add(config);
            }
        }
        return configs;
    }

    /** The candidate that was built for the config. */
    private static <T> T pluginFor(RawConfig config, List<T> candidates) {
        for (T plugin : candidates) {
            if (plugin instanceof RawConfigHolder && ((RawConfigHolder) plugin).getRawConfig() == config) {
                return plugin;
            }
        }
        return null;
    }
}
