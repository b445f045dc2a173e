package unnamed;

import com.alibaba.android.dingtalk.plugin.biz.Module;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The plug-ins of the business modules, by module and by scope (a conversation): a plug-in
 * registered for a scope serves it, else the module's plug-in registered for no scope, else the
 * app's plug-in of that type (through PluginManager).
 */
public final class PluginCenter {
    private static final PluginCenter INSTANCE = new PluginCenter();

    private final Map<Module, ModulePlugins> modules = new ConcurrentHashMap<>();

    private PluginCenter() {
    }

    public static PluginCenter getInstance() {
        return INSTANCE;
    }

    public ModulePlugins getModule(Module module) {
        ModulePlugins plugins = modules.get(module);
        if (plugins == null) {
            plugins = new ModulePlugins();
            ModulePlugins previous = modules.putIfAbsent(module, plugins);
            if (previous != null) {
                modules.put(module, previous);
                plugins = previous;
            }
        }
        return plugins;
    }

    /** Same as {@link #getModule(Module)}. */
    public ModulePlugins getPlugins(Module module) {
        return getModule(module);
    }

    /** The plug-ins of one module. */
    public static final class ModulePlugins {
        private static final String NO_SCOPE = "";

        private final Map<String, Map<Class<?>, Object>> byScope = new ConcurrentHashMap<>();

        /** Registers plugin as the type's plug-in for scope (null: for every scope). */
        public <T> void register(String scope, Class<T> type, T plugin) {
            String key = scope == null ? NO_SCOPE : scope;
            Map<Class<?>, Object> plugins = byScope.get(key);
            if (plugins == null) {
                plugins = byScope.computeIfAbsent(key, k -> new ConcurrentHashMap<>());
            }
            plugins.put(type, plugin);
        }

        public <T> T getPlugin(String scope, Class<T> type) {
            Object plugin = null;
            if (scope != null) {
                Map<Class<?>, Object> scoped = byScope.get(scope);
                plugin = scoped == null ? null : scoped.get(type);
            }
            if (plugin == null) {
                Map<Class<?>, Object> general = byScope.get(NO_SCOPE);
                plugin = general == null ? null : general.get(type);
            }
            if (plugin == null) {
                plugin = PluginManager.getInstance().getPlugin(type);
            }
            return type.isInstance(plugin) ? type.cast(plugin) : null;
        }
    }
}
