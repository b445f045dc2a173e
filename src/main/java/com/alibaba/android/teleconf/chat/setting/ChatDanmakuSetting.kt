package com.alibaba.android.teleconf.chat.setting

import com.alibaba.android.teleconf.mozi.setting.data.AbstractSimpleTeleSetting
import com.alibaba.android.teleconf.mozi.setting.data.TeleSettingKey

/**
 * Whether chat messages float over the meeting's video; on by default.
 */
class ChatDanmakuSetting : AbstractSimpleTeleSetting(TeleSettingKey.ChatDanmaku, "conf_setting_chat_danmaku", true)
