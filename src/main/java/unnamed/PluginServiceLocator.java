package unnamed;

import com.alibaba.android.dingtalk.plugin.biz.Module;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

/** Finds the plug-ins a business module registered, by the key they are registered under. */
public final class PluginServiceLocator {
    private static final PluginServiceLocator INSTANCE = new PluginServiceLocator();

    private PluginServiceLocator() {
    }

    public static PluginServiceLocator getInstance() {
        return INSTANCE;
    }

    /** The plug-ins of the module; plug-in keys are unique across modules. */
    public Container getPluginContainer(Module module) {
        return new Container();
    }

    /** The plug-ins of one module. */
    public static final class Container {

        /** The plug-in of the type registered under the key (see @RegisterPlugin), or null. */
        public <T> T getPlugin(String key, Class<T> type) {
            for (T plugin : PluginManager.getInstance().getPlugins(type)) {
                RegisterPlugin registration = plugin.getClass().getAnnotation(RegisterPlugin.class);
                if (registration != null && registration.value().equals(key)) {
                    return plugin;
                }
            }
            return null;
        }
    }
}
