package com.alibaba.dingtalk.holmesinterface;

import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

import unnamed.BasePlugin;
import unnamed.PluginManager;

/**
 * The diagnosis module. Its log uploader listens (local broadcast) for
 * {@link #REAL_TIME_UPLOAD_ACTION}, sent when the server asks for a business type's logs at once.
 */
@RegisterPlugin("module_holmes")
public class HolmesInterface extends BasePlugin {

    /** Local broadcast: upload the logs of the extra "bizType" now, under the other extras' conditions. */
    public static final String REAL_TIME_UPLOAD_ACTION = "com.alibaba.dingtalk.holmes.REAL_TIME_UPLOAD";

    public static HolmesInterface getInstance() {
        return PluginManager.getInstance().getPlugin(HolmesInterface.class);
    }
}
