/*
 * Builds the picture browser's menu plug-in list from a config entry, walking its "menus" in order
 * and adding each PicViewMenuPlugin whose RegisterPlugin value equals the referenced name;
 * subclasses only supply the key.
 */
package unnamed;

import com.alibaba.android.dingtalk.photoui.moban.PicViewMenuPlugin;
import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

import java.util.ArrayList;
import java.util.List;

/**
 * The picture browser's menu plug-ins listed by a config entry: its "menus" are references
 * ("$key") to config entries, each naming a plug-in; the plug-ins come in that order, those not in
 * the build left out.
 */
abstract class MenuPluginList {
    private final String configKey;

    MenuPluginList(String configKey) {
        this.configKey = configKey;
    }

    public List<PicViewMenuPlugin> getPlugins() {
        List<PicViewMenuPlugin> result = new ArrayList<>();
        PluginManager manager = PluginManager.getInstance();
        RawConfig list = manager.getRawConfig(configKey);
        Object menus = list == null ? null : list.get("menus");
        // A missing entry or a "menus" value that is not a list gives an empty list.
        if (!(menus instanceof List)) {
            return result;
        }
        List<PicViewMenuPlugin> available = manager.getPlugins(PicViewMenuPlugin.class);
        for (Object ref : (List<?>) menus) {
            String name = SlotResolver.pluginNameOf(ref);
            if (name == null) {
                continue;
            }
            for (PicViewMenuPlugin plugin : available) {
                RegisterPlugin registered = plugin.getClass().getAnnotation(RegisterPlugin.class);
                // Plug-ins without the annotation never match, and containsClass keeps one per
                // class at its first position: menus "$a", "$b", "$a" give a, then b.
                if (registered != null && name.equals(registered.value()) && !containsClass(result, plugin)) {
                    result.add(plugin);
                }
            }
        }
        return result;
    }

    private static boolean containsClass(List<PicViewMenuPlugin> list, PicViewMenuPlugin plugin) {
        for (PicViewMenuPlugin p : list) {
            if (p.getClass() == plugin.getClass()) {
                return true;
            }
        }
        return false;
    }
}
