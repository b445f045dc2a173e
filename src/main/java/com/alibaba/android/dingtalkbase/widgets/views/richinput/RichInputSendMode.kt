package com.alibaba.android.dingtalkbase.widgets.views.richinput

/**
 * Whether the rich input sends typed text or records voice.
 */
enum class RichInputSendMode {
    Text,
    Voice;

    companion object {
        /** A null mode counts as text, the panel's starting mode. */
        @JvmStatic
        fun isTextMode(mode: RichInputSendMode?): Boolean = mode != Voice
    }
}
