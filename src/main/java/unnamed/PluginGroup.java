package unnamed;

import com.alibaba.android.avbase.event.Event;

import java.util.ArrayList;
import java.util.List;

/**
 * The plug-ins of one page (a live room), in the order installed: each hears the page's events and
 * finds the others by type; all go away with the page.
 */
public class PluginGroup {
    private final List<PluginBase> plugins = new ArrayList<>();

    public void install(PluginBase plugin) {
        plugins.add(plugin);
        plugin.attach(this);
        plugin.onPluginInstalled();
    }

    public void post(Event event, Object data) {
        for (PluginBase plugin : new ArrayList<>(plugins)) {
            plugin.onEvent(event, data);
        }
    }

    public void destroy() {
        for (PluginBase plugin : new ArrayList<>(plugins)) {
            plugin.onDestroy();
        }
        plugins.clear();
    }

    <T> T find(Class<T> type) {
        for (PluginBase plugin : plugins) {
            if (type.isInstance(plugin)) {
                return type.cast(plugin);
            }
        }
        return null;
    }
}
