package com.alibaba.android.teleconf.mozi.setting.data.item

import com.alibaba.android.teleconf.mozi.setting.data.AbstractSimpleTeleSetting
import com.alibaba.android.teleconf.mozi.setting.data.TeleSettingKey

/**
 * Whether the meeting shows its developer tools (a floating debug panel); off until switched on.
 */
class DevToolsSetting : AbstractSimpleTeleSetting(TeleSettingKey.DevTools, "conf_setting_dev_tools", false) {

    /** Turns the developer tools on or off. */
    fun switch(on: Boolean) {
        setEnabled(on)
    }

    /** Whether the debug panel shows: the user's choice, or the fallback while there is none. */
    fun isDebugFloat(fallback: Boolean): Boolean {
        return isEnabled(fallback)
    }
}
