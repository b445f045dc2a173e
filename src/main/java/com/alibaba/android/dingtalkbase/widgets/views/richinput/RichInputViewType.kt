package com.alibaba.android.dingtalkbase.widgets.views.richinput

import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.RichEditButtonTypeEnum

/**
 * The views of the rich input panel that a click or a visibility change refers to. The panel
 * names its own views in camel case; the chat input dispatch names its click kinds in upper case.
 * A view that stands for a rich edit toolbar button names that button in [richEditButtonType].
 */
enum class RichInputViewType(val richEditButtonType: RichEditButtonTypeEnum? = null) {
    DefaultText,
    KeyBoard,
    Voice(RichEditButtonTypeEnum.VOICE),
    VoiceMixInput(RichEditButtonTypeEnum.VOICE_MIX),
    VoiceToText,
    Emotion(RichEditButtonTypeEnum.EMOTION),
    At(RichEditButtonTypeEnum.AT),
    AddApp(RichEditButtonTypeEnum.ADD_APP),
    Menu,
    Collapse,
    Expand,
    QuickPraise(RichEditButtonTypeEnum.QUICK_PRAISE),
    QuickParent,
    Wukong,
    AI_REPLY(RichEditButtonTypeEnum.AI_REPLY),
    AT_PROFILE_PROMPT,
    PLUS,
    APP(RichEditButtonTypeEnum.ADD_APP),
    AUDIO,
    EMOTION(RichEditButtonTypeEnum.EMOTION),
    VOICE(RichEditButtonTypeEnum.VOICE),
    KEYBOARD,
    KEYBOARD_SHOW,
    ANCHOR,
    CLEAR,
    INFO,
    AT(RichEditButtonTypeEnum.AT),
    WUKONG
}
