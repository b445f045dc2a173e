package com.alibaba.android.dingtalkim.activities.aitranslate.global

/**
 * How received messages show their translation; protocolValue is the value stored in the
 * user's synced settings.
 */
enum class DisplayMode(val protocolValue: String) {
    ORIGINAL_AND_TRANSLATION("1"),
    TRANSLATION_ONLY("2")
}
