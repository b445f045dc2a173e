package unnamed

import android.app.Activity
import android.view.View
import com.alibaba.android.dingtalkbase.widgets.views.richinput.RichInputState

/**
 * The voice typing shown inside the chat input (speech turned into text while the keyboard is
 * up). It shows its view while the input is active, marks it listening while the voice button is
 * held in that state, and hides it when the user switches to plain voice messages.
 */
class VoiceMixInputHelper(
    private val activity: Activity,
    private val mixView: View?
) {
    private var listening = false

    fun isListening(): Boolean = listening

    /** The user chose voice messages: voice typing steps aside. */
    fun onVoiceModeSelected() {
        listening = false
        mixView?.visibility = View.GONE
    }

    fun onInputStateChanged(oldState: RichInputState, newState: RichInputState) {
        if (!RichInputState.isActive(newState)) {
            listening = false
            mixView?.visibility = View.GONE
        } else if (!RichInputState.isActive(oldState)) {
            mixView?.visibility = View.VISIBLE
        }
    }

    /** The voice button went down; while the keyboard shares the screen, typing by voice starts. */
    fun onVoiceTouchDown(view: View, coexist: Boolean) {
        if (!coexist || activity.isFinishing) {
            return
        }
        listening = true
        mixView?.visibility = View.VISIBLE
        mixView?.isSelected = true
    }

    /** Recognition finished: the view goes back to waiting. */
    fun onVoiceRecovered() {
        listening = false
        mixView?.isSelected = false
    }

    companion object {
        /**
         * Whether the keyboard must be raised by hand: in the revamped V3 input, when an emotion
         * panel is in place and the input is active, the system no longer raises it on focus.
         */
        @JvmStatic
        fun useManualImeStart(revampV3: Boolean, hasEmotionPanel: Boolean, active: Boolean): Boolean {
            return revampV3 && hasEmotionPanel && active
        }
    }
}

/** The chat input helper's name for its voice-typing callbacks. */
typealias RichInputCallback = VoiceMixInputHelper
