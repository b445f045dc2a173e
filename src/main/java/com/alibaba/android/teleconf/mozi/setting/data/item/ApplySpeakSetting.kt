package com.alibaba.android.teleconf.mozi.setting.data.item

import com.alibaba.android.teleconf.mozi.setting.data.AbstractSimpleTeleSetting
import com.alibaba.android.teleconf.mozi.setting.data.TeleSettingKey

/**
 * Whether a muted member's request to speak is shown to the host as a dialog; on by default.
 */
class ApplySpeakSetting : AbstractSimpleTeleSetting(TeleSettingKey.ShowApplySpeak, "conf_setting_show_apply_speak", true)
