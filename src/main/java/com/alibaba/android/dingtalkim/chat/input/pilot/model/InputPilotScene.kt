package com.alibaba.android.dingtalkim.chat.input.pilot.model

/**
 * The kinds of help the input pilot offers above the chat input: a suggested reply to the quoted
 * message, and a translation of what is being typed.
 */
enum class InputPilotScene {
    MSG_REPLY,
    TRANSLATE
}
