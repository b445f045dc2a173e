package com.alibaba.android.teleconf.mozi.setting.data.item

import com.alibaba.android.teleconf.mozi.setting.data.AbstractSimpleTeleSetting
import com.alibaba.android.teleconf.mozi.setting.data.TeleSettingKey

/**
 * Whether the own camera picture is beautified; on by default.
 */
class FaceBeautySetting : AbstractSimpleTeleSetting(TeleSettingKey.FaceBeauty, "conf_setting_face_beauty", true)
