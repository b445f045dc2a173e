package unnamed

import com.alibaba.android.sharpeyes.controller.SharpEyesMainUIController
import com.alibaba.android.sharpeyes.controller.SubStatus

/**
 * Taps on the face: a tap wakes a waiting assistant (idle, power saving, asleep), and a tap during
 * a conversation ends it unless the conversation cannot be left by a tap now.
 */
class InteractionController(
    private val uiController: SharpEyesMainUIController,
    private val videoController: SharpEyesVideoController,
    private val statusController: MainStatusController
) {

    /** @return whether the tap did something. */
    fun handleTap(): Boolean {
        val status = uiController.subStatusObservable.get() ?: return false
        return when {
            status == SubStatus.COMPANION_ACTIVE -> {
                val conversation = uiController.conversationStateManager
                if (conversation.isTapExitBlocked) {
                    false
                } else {
                    UiAnalytics.trackEvent("sharpeyes_ui_main_tap_exit_conversation")
                    conversation.exitConversation()
                    uiController.refreshSubStatus()
                    true
                }
            }
            status.allowsConversationWakeup() -> {
                UiAnalytics.trackEvent("sharpeyes_ui_main_tap_wakeup")
                uiController.onTouchWakeup()
                videoController.refreshByState()
                true
            }
            else -> false
        }
    }

    /** Any touch on the page keeps the assistant's attention: a pending glow reset is dropped. */
    fun onInteraction(type: Int) {
        Logger3.log(TAG, "[onInteraction] type=$type")
        statusController.cancelListeningGlowReset()
    }

    companion object {
        private const val TAG = "InteractionController"
    }
}
