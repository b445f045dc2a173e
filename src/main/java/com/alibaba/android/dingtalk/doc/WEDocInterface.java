package com.alibaba.android.dingtalk.doc;

import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.wukong.im.Message;

import unnamed.BasePlugin;
import unnamed.PluginManager;

/**
 * The documents module as the rest of the app sees it. This base stands for a build without the
 * module: it has no implementation, and document cards stay as they are.
 */
@RegisterPlugin("module_wedoc")
public class WEDocInterface extends BasePlugin {

    public static WEDocInterface getInstance() {
        return PluginManager.getInstance().getPlugin(WEDocInterface.class);
    }

    /** Whether a documents implementation is installed (files can be made into documents). */
    public boolean hasImpl() {
        return false;
    }

    /** Brings a document card message up to date with its document. */
    public void syncCardMessage(Message message) {
    }
}
