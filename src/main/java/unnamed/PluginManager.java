package unnamed;

import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.PluginCacheType;
import com.alibaba.dingtalk.dingtalkframework.impl.GeneratedCode;
import com.alibaba.dingtalk.dingtalkframework.impl.config.RawConfigHolder;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Finds plugins in the generated registries that the application installs: by the class they are
 * registered for (a module interface gets its most specific implementation), or all plugins of a
 * type. A plugin that holds a raw config is built once per config entry that names it.
 */
public class PluginManager {
    private static final PluginManager INSTANCE = new PluginManager();

    private final List<GeneratedCode> registries = new CopyOnWriteArrayList<>();

    public static PluginManager getInstance() {
        return INSTANCE;
    }

    /** Installs a generated registry; one of the same class installed before is replaced. */
    public void install(GeneratedCode code) {
        for (GeneratedCode installed : registries) {
            if (installed.getClass() == code.getClass()) {
                registries.remove(installed);
            }
        }
        registries.add(code);
    }

    /**
     * The plugin that stands for the class: the most specific concrete class registered that can
     * stand for it (a module's implementation over the module interface), first looked for under
     * the name the class is registered with.
     */
    public <T> T getPlugin(Class<T> type) {
        ConfigGroup.Entry best = null;
        for (GeneratedCode code : registries) {
            String name = code.getClassInfoMap().get(type);
            ConfigGroup group = name == null ? null : code.getPluginInfoMap().get(name);
            if (group != null) {
                best = mostSpecific(best, group.entries, type, code);
            }
        }
        for (GeneratedCode code : registries) {
            for (ConfigGroup group : code.getPluginInfoMap().values()) {
                best = mostSpecific(best, group.entries, type, code);
            }
        }
        return best == null ? null : type.cast(instance(best, null));
    }

    /** Every enabled plugin of the type: one per raw config entry that names it, or one if none does. */
    public <T> List<T> getPlugins(Class<T> type) {
        List<T> result = new ArrayList<>();
        for (GeneratedCode code : registries) {
            for (Map.Entry<String, ConfigGroup> group : code.getPluginInfoMap().entrySet()) {
                for (ConfigGroup.Entry entry : group.getValue().entries) {
                    if (entry.builder == null || !type.isAssignableFrom(entry.pluginClass) || disabled(entry, code)) {
                        continue;
                    }
                    List<RawConfig> configs = getRawConfigs(group.getKey());
                    if (configs.isEmpty()) {
                        result.add(type.cast(instance(entry, null)));
                    }
                    for (RawConfig config : configs) {
                        result.add(type.cast(instance(entry, config)));
                    }
                }
            }
        }
        return result;
    }

    public RawConfig getRawConfig(String key) {
        for (GeneratedCode code : registries) {
            RawConfig config = code.getConfigData().get(key);
            if (config != null) {
                return config;
            }
        }
        return null;
    }

    /** The raw config entries that configure the named plugin. */
    public List<RawConfig> getRawConfigs(String pluginName) {
        List<RawConfig> result = new ArrayList<>();
        for (GeneratedCode code : registries) {
            for (RawConfig config : code.getConfigData().values()) {
                if (pluginName.equals(config.getPluginName())) {
                    result.add(config);
                }
            }
        }
        return result;
    }

    private ConfigGroup.Entry mostSpecific(ConfigGroup.Entry best, List<ConfigGroup.Entry> entries, Class<?> type,
            GeneratedCode code) {
        for (ConfigGroup.Entry entry : entries) {
            if (entry.builder == null || !type.isAssignableFrom(entry.pluginClass) || disabled(entry, code)
                    || Modifier.isAbstract(entry.pluginClass.getModifiers())) {
                continue;
            }
            if (best == null || (best.pluginClass != entry.pluginClass && best.pluginClass.isAssignableFrom(entry.pluginClass))) {
                best = entry;
            }
        }
        return best;
    }

    private boolean disabled(ConfigGroup.Entry entry, GeneratedCode code) {
        for (String group : entry.groups) {
            if (code.getDisableGroups().contains(group)) {
                return true;
            }
        }
        return false;
    }

    private synchronized Object instance(ConfigGroup.Entry entry, RawConfig config) {
        boolean cache = entry.cacheType == PluginCacheType.CACHE && config == null;
        if (cache && entry.cached != null) {
            return entry.cached;
        }
        Object plugin = entry.builder.build();
        if (config != null && plugin instanceof RawConfigHolder) {
            ((RawConfigHolder) plugin).setRawConfig(config);
        }
        if (cache) {
            entry.cached = plugin;
        }
        return plugin;
    }
}
