package com.alibaba.android.teleconf.mozi.setting.data.item

import com.alibaba.android.teleconf.mozi.setting.data.AbstractSimpleTeleSetting
import com.alibaba.android.teleconf.mozi.setting.data.TeleSettingKey

/**
 * Whether the meeting screens follow a theme of their own (the chosen appearance is kept by AppearanceConfig).
 */
class ConfThemeSetting : AbstractSimpleTeleSetting(TeleSettingKey.Theme, "conf_setting_theme", true)
