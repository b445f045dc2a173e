package com.alibaba.android.sharpeyes.session.handler

import com.alibaba.android.sharpeyes.fragment.setting.SharpEyesSetting
import unnamed.BooleanSetting

/**
 * A care reminder the agent announces with an emoji code: the animation shown for it, and the
 * setting under which the reminder is also spoken.
 */
enum class ReminderEmoji(
    val code: String,
    val videoPath: String,
    val voiceBroadcast: BooleanSetting
) {
    DRINK_WATER("05", "reminder/drink_water", SharpEyesSetting.ENABLE_DRINK_WATER_REMINDER),
    SEDENTARY("06", "reminder/sedentary", SharpEyesSetting.ENABLE_SEDENTARY_REMINDER);

    companion object {
        /** The reminder of an emoji code, or null for a code that names none. */
        @JvmStatic
        fun fromCode(code: String?): ReminderEmoji? = values().firstOrNull { it.code == code }
    }
}
