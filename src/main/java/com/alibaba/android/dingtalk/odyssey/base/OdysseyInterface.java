package com.alibaba.android.dingtalk.odyssey.base;

import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

import unnamed.BasePlugin;
import unnamed.PluginManager;

/**
 * The "one input" home module (one input box across the feed and the chat pages) as other modules
 * see it. This base class answers as a build without the module's implementation would: the
 * one-input home is not available and nothing forces it on. An implementation registers a
 * subclass.
 */
@RegisterPlugin("module_odyssey")
public class OdysseyInterface extends BasePlugin {

    public static OdysseyInterface getInstance() {
        return PluginManager.getInstance().getPlugin(OdysseyInterface.class);
    }

    /** Whether an implementation of the module is installed. */
    public boolean hasImpl() {
        return getClass() != OdysseyInterface.class;
    }

    /** The one-input home is available to this user. */
    public boolean isAvailable() {
        return false;
    }

    /** The one-input home is forced on (for example by a debug setting of the module). */
    public boolean isForceEnabled() {
        return false;
    }
}
