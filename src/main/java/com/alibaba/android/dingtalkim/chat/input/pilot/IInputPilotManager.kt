/*
 * Declares what a chat input calls on its pilots: calls that take a scene, show and hide calls
 * with a showing query, input events to forward, and getters for the translation state and its
 * texts, with destroy last.
 */
package com.alibaba.android.dingtalkim.chat.input.pilot

import android.content.Context
import android.view.View
import com.alibaba.android.dingtalkbase.widgets.views.richinput.RichInputState
import com.alibaba.android.dingtalkim.chat.input.pilot.model.InputPilotScene
import com.alibaba.android.dingtalkim.chat.input.pilot.translate.TranslateContainerState

/**
 * Runs the input pilots of one chat input: which pilot shows, the session it belongs to, and the
 * translation of the current input.
 */
interface IInputPilotManager {
    /**
     * The scene is one of InputPilotScene: MSG_REPLY or TRANSLATE.
     */
    fun preparePilot(scene: InputPilotScene)

    fun startPilot(scene: InputPilotScene)

    fun showPilot()

    fun hidePilot()

    fun isPilotShowing(): Boolean

    fun resetPilot()

    fun resetInputStatus()

    fun getTransactionId(): String?

    fun closePilotPage(context: Context)

    /**
     * Same signatures as RichInputCorrectionHelper's callbacks, so a host can forward one focus or
     * state event to both.
     */
    fun onFocusChange(v: View, hasFocus: Boolean)

    fun onRichInputStateChanged(oldState: RichInputState, newState: RichInputState)

    fun onSendStatusChanged(enabled: Boolean)

    fun onAIButtonSelectedChanged()

    fun onTranslateStateChanged(translating: Boolean)

    /**
     * Null, or one of INIT, TRANSLATING, TRANSLATED, ERROR.
     */
    fun getTranslateState(): TranslateContainerState?

    fun getDesc(): String?

    fun getTranslatedText(): String?

    fun getTranslatedRichText(): String?

    fun getTargetLanguage(): String?

    fun destroy()
}
