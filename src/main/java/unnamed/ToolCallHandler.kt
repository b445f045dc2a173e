package unnamed

import com.alibaba.android.sharpeyes.session.message.AgentMessage
import com.alibaba.android.sharpeyes.session.message.CommandResult
import com.alibaba.android.sharpeyes.session.message.InvokeResult
import com.alibaba.android.sharpeyes.session.message.StructuredContent
import com.alibaba.android.sharpeyes.session.message.ToolsMessage
import com.alibaba.android.sharpeyes.session.message.UserAnwserMessage

/**
 * Answers the tool calls no other handler takes. The device runs none of them, so each is answered
 * as failed, letting the agent go on without waiting.
 */
class ToolCallHandler : BaseHandler() {

    fun handleToolCall(tool: ToolsMessage) {
        SeLogger.info(TAG, "[handleToolCall] unsupported tool=", tool.function.name ?: tool.id)
        val requestId = tool.function.command_request_id ?: return
        val answer = CommandResult(requestId, InvokeResult(null, StructuredContent(false, "unsupported_tool")))
        getSession()?.sendMessage(JsonUtils.toJson(AgentMessage(1, 5, UserAnwserMessage(listOf(answer)))))
    }

    companion object {
        private const val TAG = "ToolCallHandler"
    }
}
