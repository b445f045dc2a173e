package unnamed

import com.alibaba.android.sharpeyes.session.SharpEyesSessionManager
import com.alibaba.android.sharpeyes.session.handler.AgentMessageHandler

/**
 * The agent's answer that a wake-up may cut short: interrupting drops the rest of the current
 * round's text.
 */
class InterruptibleSession private constructor(private val handler: AgentMessageHandler) {

    fun interrupt() {
        handler.markCurrentRoundAsInterrupted()
    }

    companion object {
        /** The running session's answer, or null without a session. */
        @JvmStatic
        fun current(): InterruptibleSession? {
            val manager = SharpEyesSessionManager.getInstance()
            if (manager.currentSession() == null) return null
            return manager.findService(AgentMessageHandler::class.java)?.let { InterruptibleSession(it) }
        }
    }
}
