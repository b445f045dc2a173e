package com.alibaba.android.sharpeyes.session.handler

import com.alibaba.android.sharpeyes.idl.SharpEyesRpc
import com.alibaba.android.sharpeyes.idl.sync.model.AskHumanPushModel
import com.alibaba.android.sharpeyes.idl.sync.model.PermissionPushModel
import com.alibaba.android.sharpeyes.session.SharpEyesSessionManager
import unnamed.BaseHandler
import unnamed.FlashSessionService
import unnamed.SeLogger
import java.util.concurrent.ConcurrentHashMap

/**
 * Shows the agent's questions and permission requests on the assistant's views and sends the
 * user's answer back. Each request is answered at most once: a request the server closed, or that
 * [abort] dropped, ignores a later answer.
 */
class AgentUIHandler : BaseHandler() {

    /** Open requests, by session id and tool call id. */
    private val pending = ConcurrentHashMap<String, Boolean>()

    /** The name the agent shows on its cards; null until the agent introduced itself. */
    @Volatile
    var agentName: String? = null

    fun agentInfo(): String? = agentName

    /** The agent asks the user a question (a choice or a confirmation). */
    fun showAskHuman(model: AskHumanPushModel) {
        val key = keyOf(model.sessionId, model.toolCallId)
        pending[key] = true
        SeLogger.info(TAG, "[showAskHuman] sessionId=", model.sessionId, ", toolCallId=", model.toolCallId)
        forEachView { view ->
            view.onShowAskHumanDialog(
                model.sessionId.orEmpty(),
                model.toolCallId.orEmpty(),
                model.question.orEmpty(),
                model.options.orEmpty(),
                model.questionType.orEmpty(),
                model.taskName.orEmpty(),
                REQUEST_TIMEOUT_MS,
                this
            ) { value, skipped ->
                if (pending.remove(key) == null) {
                    SeLogger.info(TAG, "[showAskHuman] request closed, answer dropped")
                    return@onShowAskHumanDialog
                }
                SharpEyesRpc.confirmWukongAskHuman(
                    model.sessionId, model.toolCallId, !skipped, value, skipped, model.taskId, null
                )
            }
        }
    }

    /** The agent asks for a permission before running a tool. */
    fun showPermissionRequest(model: PermissionPushModel) {
        val key = keyOf(model.sessionId, model.toolCallId)
        pending[key] = true
        SeLogger.info(TAG, "[showPermissionRequest] sessionId=", model.sessionId, ", tool=", model.toolName)
        forEachView { view ->
            view.onShowPermissionDialog(model, REQUEST_TIMEOUT_MS, this) { optionId, granted ->
                if (pending.remove(key) == null) {
                    SeLogger.info(TAG, "[showPermissionRequest] request closed, answer dropped")
                    return@onShowPermissionDialog
                }
                SharpEyesRpc.confirmWukongPermission(
                    model.sessionId, model.toolCallId, optionId, granted, model.taskId, null
                )
            }
        }
    }

    /** The server closed a question (answered elsewhere or timed out): a later answer is dropped. */
    fun closeAskHumanToast(model: AskHumanPushModel?) {
        if (model == null) return
        pending.remove(keyOf(model.sessionId, model.toolCallId))
    }

    /** Whether the request is still waiting for the user's answer. */
    fun isPending(sessionId: String?, toolCallId: String?): Boolean =
        pending.containsKey(keyOf(sessionId, toolCallId))

    /** Drops every open request; their answers are no longer sent. */
    fun abort(reason: String) {
        SeLogger.info(TAG, "[abort] reason=", reason, ", open=", pending.size)
        pending.clear()
    }

    override fun onSessionDestroy() {
        abort("session_destroy")
        super.onSessionDestroy()
    }

    private fun forEachView(action: (com.alibaba.android.sharpeyes.communication.view.IViewControl) -> Unit) {
        SharpEyesSessionManager.getInstance().findService(FlashSessionService::class.java)
            ?.getViewControls()?.values?.forEach(action)
    }

    private fun keyOf(sessionId: String?, toolCallId: String?): String = "$sessionId#$toolCallId"

    companion object {
        private const val TAG = "AgentUIHandler"

        /** How long a question card waits for the user. */
        const val REQUEST_TIMEOUT_MS = 60_000L
    }
}
