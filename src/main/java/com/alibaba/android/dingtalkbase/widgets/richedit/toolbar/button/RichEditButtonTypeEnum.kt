package com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button

/**
 * The buttons of the rich edit toolbar; each may open its own input footer.
 */
enum class RichEditButtonTypeEnum {
    EMOTION,
    IMAGE,
    ADD_APP,
    QUICK_PRAISE,
    AT,
    LITERAL,
    AI,
    AI_REPLY,
    VOICE,
    VOICE_MIX,
    TIMING,
    SKILL,
    MUTE
}
