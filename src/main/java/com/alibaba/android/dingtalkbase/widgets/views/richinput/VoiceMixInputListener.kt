package com.alibaba.android.dingtalkbase.widgets.views.richinput

/**
 * Told what the voice-mix input (speech typed into the editor while listening) hears: the text
 * recognised so far, and the end of listening.
 */
interface VoiceMixInputListener {
    fun onTextChanged2(text: CharSequence)

    fun onVoiceInputEnd()
}
