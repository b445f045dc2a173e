package unnamed

import com.alibaba.android.sharpeyes.session.SharpEyesSessionManager
import com.alibaba.android.sharpeyes.session.handler.AgentUIHandler

/**
 * The agent joined the conversation: the assistant's views are told it listens, and the agent's
 * cards carry its name from then on.
 */
class AgentInfoHandler : BaseHandler() {

    fun onAgentInfo() {
        SeLogger.info(TAG, "[onAgentInfo] agent joined")
        val manager = SharpEyesSessionManager.getInstance()
        manager.findService(AgentUIHandler::class.java)?.agentName = AGENT_NAME
        manager.findService(FlashSessionService::class.java)?.getViewControls()?.values?.forEach {
            it.onChangeAgentStatus("listening")
        }
    }

    companion object {
        private const val TAG = "AgentInfoHandler"
        private const val AGENT_NAME = "Agent"
    }
}
