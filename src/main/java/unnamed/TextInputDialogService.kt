/*
 * Sends text typed into the dialog. sendText checks and marks the view model's state, resolves the
 * intent, then calls OdysseyActionHandler on a background thread and posts the outcome back to the
 * UI thread. One state snapshot, read at the start, supplies every value sent. A failure resets
 * the sending state, shows a toast and is reported to RemoteLog.
 */
package unnamed

import android.app.Activity
import com.alibaba.odyssey.input.text.model.TextInputDialogViewModel
import com.alibaba.odyssey.service.handler.OdysseyActionHandler

/**
 * 文本输入对话框业务服务
 */
class TextInputDialogService(
    private val activity: Activity,
    private val viewModel: TextInputDialogViewModel
) {

    /**
     * 发送文本消息
     */
    fun sendText(text: String, intent: String? = null, extra: String? = null, currentGroup: String? = null) {
        // This snapshot is taken before startSending, so the values passed to the background
        // thread reflect the state at entry.
        val currentState = viewModel.currentState
        logMessages("sendText - text: $text, feedId: ${currentState.feedId}")

        // Empty text returns before canSend and startSending and leaves the state untouched. Blank
        // text such as spaces still goes through.
        if (text.isEmpty()) {
            return
        }

        // 检查状态
        if (!currentState.canSend()) {
            logMessages("sendText - cannot send message, current state: isSending=${currentState.isSending}, enabled=${currentState.enabled}")
            return
        }

        // 进入发送状态
        viewModel.startSending()

        val userContext = currentState.extraParams
        // Read as a nullable value from the extras map and sent in its string form, or as null
        // when absent.
        val targetUid = userContext?.get("targetUid")
        // 上下文中的意图不为空时优先使用，否则使用传入的意图
        val msgIntent = currentState.interactContext?.intent.let {
            if (it.isNullOrEmpty()) {
                intent
            } else {
                currentState.interactContext?.intent
            }
        }
        // currentGroup is the caller's argument, while the context's userInteractionContext is
        // sent as a separate last argument.
        val currentGroup2 = currentState.interactContext?.userInteractionContext

        // 异步处理发送
        ToastUtils.newThread("TextInputDialogService").start {
            // 发送消息
            logMessages("sendText - handling input text in background thread")
            try {
                // Runs off the UI thread, and any Exception it throws lands in the catch below.
                OdysseyActionHandler.handleInputText(
                    text,
                    currentState.feedId,
                    null,
                    currentState.sessionId,
                    msgIntent,
                    extra,
                    currentGroup,
                    targetUid?.toString(),
                    currentGroup2
                )
                // 发送成功
                activity.runOnUiThread {
                    onSendSuccess()
                }
            } catch (e: Exception) {
                logMessages("sendText error: ${e.message}")
                // UI changes are posted to the main thread because this catch runs on the
                // background thread.
                activity.runOnUiThread {
                    viewModel.resetSendingState()
                    onSendError(e)
                }
                RemoteLog.error("TextInputDialogService", "sendText error: ${e.message}")
            }
        }
    }

    /**
     * 发送成功回调
     */
    private fun onSendSuccess() {
        logMessages("onSendSuccess")
    }

    /**
     * 发送错误回调
     */
    private fun onSendError(error: Exception) {
        logMessages("onSendError - error: ${error.message}")
        // 显示错误提示
        ToastUtils.showToast("发送失败: ${error.message}")
    }

    /**
     * Forwards all messages under one tag.
     */
    private fun logMessages(vararg msgList: String) {
        LogHelper2.log("TextInputDialogService", *msgList)
    }

    companion object
}
