package com.alibaba.android.dingtalkim.activities.aitranslate.global

/**
 * Which language a translation settings page's language picker chooses; its name is the request
 * key the picker answers with.
 */
enum class LanguagePickerTarget {
    RECEIVE,
    SEND
}
