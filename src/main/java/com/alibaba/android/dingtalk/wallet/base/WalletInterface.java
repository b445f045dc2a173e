package com.alibaba.android.dingtalk.wallet.base;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.wallet.base.model.EntranceType;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

import unnamed.BasePlugin;
import unnamed.PluginManager;

/**
 * The wallet module: whether the wallet may be used here, and which of its entrances the
 * organization leaves open. Both are config values of the "wallet" module: the wallet is off
 * unless configured, an entrance is open unless configured closed.
 */
@RegisterPlugin("module_wallet")
public class WalletInterface extends BasePlugin {

    public static WalletInterface getInstance() {
        return PluginManager.getInstance().getPlugin(WalletInterface.class);
    }

    public boolean isWalletEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean("wallet", "wallet_enabled", false);
    }

    public boolean isEntranceEnabled(EntranceType type) {
        if (type == null || !isWalletEnabled()) {
            return false;
        }
        return GaeaConfigInterface.getInstance().getBoolean("wallet", "entrance_" + type.name(), true);
    }
}
