package com.alibaba.android.dingtalkim.activities.aitranslate.global

/**
 * The content translation settings that are saved one by one.
 */
enum class SavingField {
    RECEIVE_ENABLED,
    RECEIVE_LANGUAGE,
    DISPLAY_MODE,
    SEND_ENABLED,
    SEND_LANGUAGE
}
