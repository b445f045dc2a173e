package com.alibaba.android.teleconf.mozi.setting.data.item

import com.alibaba.android.teleconf.mozi.setting.data.AbstractSimpleTeleSetting
import com.alibaba.android.teleconf.mozi.setting.data.TeleSettingKey

/**
 * Whether the speaker view follows whoever speaks (voice activity); off until switched on.
 */
class SpeakerModeVadSetting : AbstractSimpleTeleSetting(TeleSettingKey.SpeakerModeVad, "conf_setting_speaker_mode_vad", false) {

    /** The stored choice, or the fallback while there is none. */
    fun getValue(fallback: Boolean): Boolean = isEnabled(fallback)

    fun setValue(value: Boolean) {
        setEnabled(value)
    }
}
