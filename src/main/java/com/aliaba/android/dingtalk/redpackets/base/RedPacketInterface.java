package com.aliaba.android.dingtalk.redpackets.base;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

import unnamed.BasePlugin;
import unnamed.PluginManager;

/**
 * The red packets module: whether its payment account entry is offered (a "redpackets" config
 * switch, off unless configured) and the id of its entry on the mine page.
 */
@RegisterPlugin("module_redpackets")
public class RedPacketInterface extends BasePlugin {
    /** The wallet entry: the mine page and its layout config name it "wallet". */
    static final String MINE_ENTRY_ID = "wallet";

    public static RedPacketInterface getInstance() {
        return PluginManager.getInstance().getPlugin(RedPacketInterface.class);
    }

    public boolean isAlipayEntryEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean("redpackets", "alipay_entry_enabled", false);
    }

    public String getMineEntryId() {
        return MINE_ENTRY_ID;
    }
}
