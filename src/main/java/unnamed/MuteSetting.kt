package unnamed

import com.alibaba.android.teleconf.mozi.setting.data.AbstractSimpleTeleSetting
import com.alibaba.android.teleconf.mozi.setting.data.TeleSettingKey

/**
 * Whether the microphone is muted on joining a meeting; off by default.
 */
class MuteSetting : AbstractSimpleTeleSetting(TeleSettingKey.MicDefaultMutePreset, "conf_setting_mute_when_join", false)
