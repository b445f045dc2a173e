package com.alibaba.android.dingtalk.personalbase;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

import unnamed.BasePlugin;
import unnamed.PluginManager;

/**
 * The personal edition module (the app used without an org): whether this is the personal
 * edition and what it leaves out. Both are config values of the "personal" module, off unless
 * configured.
 */
@RegisterPlugin("module_personal")
public class PersonalInterface extends BasePlugin {

    public static PersonalInterface getInstance() {
        return PluginManager.getInstance().getPlugin(PersonalInterface.class);
    }

    public boolean isPersonalEdition() {
        return GaeaConfigInterface.getInstance().getBoolean("personal", "personal_edition", false);
    }

    /** The dressing center (avatar frames, themes) is not offered in this edition. */
    public boolean isDressingCenterRestricted() {
        return GaeaConfigInterface.getInstance().getBoolean("personal", "dressing_center_restricted", false);
    }
}
