package unnamed

import com.alibaba.android.teleconf.mozi.setting.data.AbstractSimpleTeleSetting
import com.alibaba.android.teleconf.mozi.setting.data.TeleSettingKey

/**
 * Whether the camera picture is stabilised; off by default.
 */
class StabilizationSetting : AbstractSimpleTeleSetting(TeleSettingKey.VideoStabilization, "conf_setting_video_stabilization", false)
