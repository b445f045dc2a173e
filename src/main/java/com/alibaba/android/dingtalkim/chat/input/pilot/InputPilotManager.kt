/*
 * Tracks, for one chat input, which pilot scene is prepared or running, whether it is marked as
 * showing, a UUID transaction id for each run, and the state of the input's translation. A scene
 * moves from preparePilot, which only stores it, to startPilot, which needs the host's switch and
 * an active input and then calls showPilot. onFocusChange starts a prepared scene or shows the
 * current one again, while input-state and send-status callbacks hide the pilot or clear the
 * translation. After destroy, every prepare, start or show returns at once.
 */
package com.alibaba.android.dingtalkim.chat.input.pilot

import android.app.Activity
import android.content.Context
import android.view.View
import com.alibaba.android.dingtalkbase.widgets.views.richinput.RichInputPanel
import com.alibaba.android.dingtalkbase.widgets.views.richinput.RichInputState
import com.alibaba.android.dingtalkim.chat.input.pilot.base.OnInputPilotActionListener
import com.alibaba.android.dingtalkim.chat.input.pilot.model.InputPilotScene
import com.alibaba.android.dingtalkim.chat.input.pilot.translate.TranslateContainerState
import java.util.UUID
import unnamed.Logger

/**
 * Keeps the state of the input pilots of one chat input: the scene that runs (a reply to the
 * quoted message or a translation of the input), whether it shows, the session id the pilot page
 * reads, and the translation of the current input. A scene runs only while the host allows it
 * and the input is active.
 */
class InputPilotManager(
    private val host: IInputPilotHost,
    private val panel: RichInputPanel
) : IInputPilotManager {

    private var listener: OnInputPilotActionListener? = null
    private var preparedScene: InputPilotScene? = null
    private var scene: InputPilotScene? = null
    private var showing = false
    /**
     * Set at construction and renewed on each start that gets past its checks and on
     * resetInputStatus; resetPilot leaves it as it is.
     */
    private var transactionId: String = newTransactionId()
    private var translateState: TranslateContainerState = TranslateContainerState.INIT
    private var translatedText: String? = null
    private var translatedRichText: String? = null
    private var targetLanguage: String? = null
    /**
     * Once true, preparePilot, startPilot and showPilot return at once, but hidePilot and
     * resetPilot still act.
     */
    private var destroyed = false

    fun setPilotListener(listener: OnInputPilotActionListener?) {
        this.listener = listener
    }

    private fun isSceneEnabled(scene: InputPilotScene): Boolean {
        return when (scene) {
            // A reply also needs a quoted message: with replyMsgId 0 the scene counts as disabled
            // even when the switch is on, so prepare and start both do nothing.
            InputPilotScene.MSG_REPLY -> host.isMsgReplyPilotEnable && host.replyMsgId > 0L
            InputPilotScene.TRANSLATE -> host.isInputTranslateEnable
        }
    }

    /**
     * Only remembers the scene for the next focus gain (see onFocusChange); a later call
     * overwrites an earlier one.
     */
    override fun preparePilot(scene: InputPilotScene) {
        if (destroyed || !isSceneEnabled(scene)) {
            return
        }
        preparedScene = scene
    }

    override fun startPilot(scene: InputPilotScene) {
        // A skipped start leaves the current scene and its showing flag untouched.
        if (destroyed || !isSceneEnabled(scene) || !host.isInputActive) {
            Logger.log(TAG, "startPilot skipped, scene=$scene")
            return
        }
        // The prepared scene is used up here, so the next focus gain does not start it a second
        // time.
        preparedScene = null
        this.scene = scene
        transactionId = newTransactionId()
        showPilot()
    }

    override fun showPilot() {
        // Without a scene there is nothing to show, and the showing check makes repeated calls
        // harmless.
        if (destroyed || scene == null || showing) {
            return
        }
        showing = true
    }

    override fun hidePilot() {
        if (!showing) {
            return
        }
        showing = false
    }

    override fun isPilotShowing(): Boolean = showing

    /**
     * Drops both the running and the prepared scene and any translation, but keeps the transaction
     * id and the listener.
     */
    override fun resetPilot() {
        hidePilot()
        scene = null
        preparedScene = null
        clearTranslation()
    }

    override fun resetInputStatus() {
        transactionId = newTransactionId()
    }

    override fun getTransactionId(): String? = transactionId

    /** The pilot page is an activity opened over the chat page; the chat page itself stays. */
    override fun closePilotPage(context: Context) {
        // A context that is not an Activity, or that is the host's own activity, is left alone;
        // for example, a call made with the chat page itself does nothing.
        if (context is Activity && context !== host.activity && !context.isFinishing) {
            context.finish()
        }
    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            // A prepared scene takes priority; since startPilot clears it, later focus gains fall
            // back to showPilot.
            val pending = preparedScene
            if (pending != null) {
                startPilot(pending)
            } else {
                showPilot()
            }
        }
    }

    override fun onRichInputStateChanged(oldState: RichInputState, newState: RichInputState) {
        // The pilot shows again only when the input goes from inactive to active; a change from
        // one active state to another keeps the flag.
        if (!RichInputState.isActive(newState)) {
            hidePilot()
        } else if (!RichInputState.isActive(oldState)) {
            showPilot()
        }
    }

    /** An input that became empty has nothing left to translate. */
    override fun onSendStatusChanged(enabled: Boolean) {
        // Only the translation scene is cleared; a running reply scene keeps its state.
        if (!enabled && scene == InputPilotScene.TRANSLATE) {
            clearTranslation()
        }
    }

    override fun onAIButtonSelectedChanged() {
        // The start may still be skipped (see startPilot), and deselecting resets only a running
        // reply, so a translation scene survives.
        if (host.isAIButtonSelected) {
            startPilot(InputPilotScene.MSG_REPLY)
        } else if (scene == InputPilotScene.MSG_REPLY) {
            resetPilot()
        }
    }

    override fun onTranslateStateChanged(translating: Boolean) {
        // TRANSLATED is chosen only while a translated text is kept; for example, a request that
        // ends with translatedText null falls back to INIT.
        translateState = when {
            translating -> TranslateContainerState.TRANSLATING
            translatedText != null -> TranslateContainerState.TRANSLATED
            else -> TranslateContainerState.INIT
        }
    }

    override fun getTranslateState(): TranslateContainerState? = translateState

    /** The text sent as the message description: the translation once there is one. */
    override fun getDesc(): String? {
        // While a request runs, or before any result, this returns null even if an older
        // translated text is still stored.
        return if (translateState == TranslateContainerState.TRANSLATED) translatedText else null
    }

    override fun getTranslatedText(): String? = translatedText

    override fun getTranslatedRichText(): String? = translatedRichText

    override fun getTargetLanguage(): String? = targetLanguage

    override fun destroy() {
        resetPilot()
        listener = null
        destroyed = true
    }

    private fun clearTranslation() {
        translatedText = null
        translatedRichText = null
        translateState = TranslateContainerState.INIT
    }

    private fun newTransactionId(): String = UUID.randomUUID().toString()

    companion object {
        private const val TAG = "InputPilotManager"
    }
}
