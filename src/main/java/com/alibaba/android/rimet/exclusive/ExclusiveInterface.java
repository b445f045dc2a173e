package com.alibaba.android.rimet.exclusive;

import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

import unnamed.BasePlugin;
import unnamed.PluginManager;

/**
 * The exclusive (dedicated organization) edition module as other modules see it. This base class
 * answers as the standard build, which has no exclusive-edition package: the app is not an
 * exclusive edition. An exclusive build registers a subclass.
 */
@RegisterPlugin("module_exclusive")
public class ExclusiveInterface extends BasePlugin {

    public static ExclusiveInterface getInstance() {
        return PluginManager.getInstance().getPlugin(ExclusiveInterface.class);
    }

    /** Whether an exclusive-edition implementation is installed. */
    public boolean hasImpl() {
        return getClass() != ExclusiveInterface.class;
    }

    /** The app runs as an exclusive edition. */
    public boolean isExclusive() {
        return hasImpl();
    }

    public boolean isExclusiveEdition() {
        return isExclusive();
    }
}
