package com.alibaba.android.dingtalkim.audio.controller

import android.view.MotionEvent
import android.view.View
import com.alibaba.android.dingtalkim.voice.VoiceManager
import kotlin.math.max

/**
 * The press-to-talk of a chat page: it passes the touches on the voice button to the page's
 * recorder (which hands them to the page's voice manager), and knows how tall the voice panel
 * is, so that the message list can make room for it. While voice and keyboard share the screen (coexist mode) the panel takes at least the
 * keyboard's height; with direct send on, a finished recording is sent without a review step.
 */
class ChatVoiceController(
    private val voiceManager: VoiceManager,
    private val recorder: View.OnTouchListener
) {
    private var coexistMode = false
    private var voiceInputCoexist = false
    private var directSend = false
    private var keyboardHeight = 0
    private var pressed = false

    fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> pressed = true
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> pressed = false
        }
        return recorder.onTouch(view, event)
    }

    fun isPressed(): Boolean = pressed

    fun isDirectSend(): Boolean = directSend

    fun setDirectSend(directSend: Boolean) {
        this.directSend = directSend
    }

    fun setCoexistMode(coexist: Boolean) {
        coexistMode = coexist
    }

    fun setVoiceInputCoexist(coexist: Boolean) {
        voiceInputCoexist = coexist
    }

    fun setKeyboardHeight(height: Int) {
        keyboardHeight = max(height, 0)
    }

    /** The voice panel's own height, as the page's voice manager lays it out. */
    fun getVoicePanelHeight(): Int = voiceManager.getVoicePanelHeight()

    /** The room the panel takes at the bottom of the page. */
    fun getPanelHeight(): Int {
        val height = getVoicePanelHeight()
        return if (coexistMode || voiceInputCoexist) max(height, keyboardHeight) else height
    }

    /** Back to the plain press-to-talk after a voice session. */
    fun resetVoiceState() {
        pressed = false
        coexistMode = false
        directSend = false
        keyboardHeight = 0
    }
}
