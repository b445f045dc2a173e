package unnamed

import com.alibaba.android.teleconf.mozi.setting.data.AbstractSimpleTeleSetting
import com.alibaba.android.teleconf.mozi.setting.data.TeleSettingKey

/**
 * Whether the camera keeps the face in focus; off by default.
 */
class AutoFocusSetting : AbstractSimpleTeleSetting(TeleSettingKey.VideoAutoFocusing, "conf_setting_video_auto_focus", false)
