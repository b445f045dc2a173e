/*
 * Collects the plug-ins registered for the picture browser page once, at construction, and hands
 * each new picture context to all of them in list order.
 */
package com.alibaba.android.dingtalk.photoui.plugin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.PluginManager;

/** The picture browser page's plug-ins (those registered for it) and the context they are told. */
public class PicViewPluginManager {
    private final List<AbstractPicViewPlugin> plugins;

    public PicViewPluginManager() {
        List<AbstractPicViewPlugin> found = PluginManager.getInstance().getPlugins(AbstractPicViewPlugin.class);
        // A null lookup gives an empty list; copying the found list keeps the manager's list apart
        // from the registry's.
        plugins = found == null ? new ArrayList<AbstractPicViewPlugin>() : new ArrayList<>(found);
    }

    public List<AbstractPicViewPlugin> getPlugins() {
        return Collections.unmodifiableList(plugins);
    }

    public void updateContext(AbstractPicViewPlugin.PluginContext context) {
        for (AbstractPicViewPlugin plugin : plugins) {
            plugin.onContextChanged(context);
        }
    }
}
