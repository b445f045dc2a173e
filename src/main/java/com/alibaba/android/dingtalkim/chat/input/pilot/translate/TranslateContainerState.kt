package com.alibaba.android.dingtalkim.chat.input.pilot.translate

/**
 * State of the translation shown above the input: nothing asked yet, a request running, a
 * result shown, or the request failed.
 */
enum class TranslateContainerState {
    INIT,
    TRANSLATING,
    TRANSLATED,
    ERROR
}
