/*
 * Runs a two-step message-sending flow driven by server push signals. A query push stores the
 * target and content and waits. A confirm push sends what was stored, a cancel push drops it and
 * announces the cancellation, and a direct push sends the pushed content at once. Every accepted
 * signal is written to status and passed to registered observers through the IObservable methods.
 * Sending opens a conversation with the receiver, builds a text message with a tail extension, and
 * reports success or a code-specific failure prompt through SharpEyesRpc.playContent.
 */
package com.alibaba.android.sharpeyes.session.handler

import androidx.annotation.StringRes

import com.alibaba.android.dingtalk.userbase.UserEngineInterface
import com.alibaba.android.sharpeyes.idl.SharpEyesRpc
import com.alibaba.android.sharpeyes.idl.sync.model.SendMessagePushModel
import com.alibaba.android.sharpeyes.session.SharpEyesSessionManager
import com.alibaba.android.sharpeyes.session.message.AgentMessage
import com.alibaba.android.sharpeyes.session.message.AgentMessageData
import com.alibaba.dingtalk.dock.common.IObservable
import com.alibaba.dingtalk.dock.common.IObserver
import com.alibaba.doraemon.Doraemon
import com.alibaba.fastjson.JSONObject
import com.alibaba.wukong.Callback
import com.alibaba.wukong.im.Conversation
import com.alibaba.wukong.im.ConversationService
import com.alibaba.wukong.im.IMEngine
import com.alibaba.wukong.im.Message
import com.alibaba.wukong.im.MessageBuilder
import com.alibaba.wukong.im.MessageSendInfo
import com.alibaba.wukong.im.message.MessageBuilderParam

import java.util.concurrent.CopyOnWriteArrayList

import unnamed.BaseHandler
import unnamed.FlashSessionService
import unnamed.JsonUtils
import unnamed.Logger3
import unnamed.R
import unnamed.TaskScheduler2
import unnamed.UiAnalytics

/**
 * Holds session-scoped pending state (target, content, query flag) plus the current status, all
 * shared between the push handler, the send path and the lifecycle callbacks.
 */
class SendMessageHandler : BaseHandler(), IObservable<SendMessageHandler.SendMessageStatus> {

    companion object {
        private const val TAG = "SendMessageHandler"
    }

    /**
     * Status starts as QUERY and is put back to QUERY on session destroy, so a fresh session never
     * begins in a confirm or cancel state.
     */
    enum class SendMessageStatus {
        QUERY,    // 二次询问
        CONFIRM,  // 在QUERY后，后续走发送流程
        CANCEL,   // 在QUERY后，取消发送
        DIRECT    // 替代CONFIRM，不经过二次确认, 直接发送
    }

    /**
     * Looked up on session create and cleared on detach; uses go through safe calls, so while
     * detached the tool listeners are simply not notified.
     */
    private var toolRegistry: FlashSessionService? = null

    var targetUid: Long? = null
    var pendingContent: String? = null
    /**
     * Set only by a QUERY push and cleared by every reset; CONFIRM sends only while this is true.
     */
    private var hasPendingQuery: Boolean = false
    var status: SendMessageStatus = SendMessageStatus.QUERY
        private set
    /**
     * Copy-on-write, so forEach in updateStatus walks a snapshot and observers may register or
     * unregister from inside onChange without breaking the loop.
     */
    private val observers = CopyOnWriteArrayList<IObserver<SendMessageStatus>>()

    /**
     * Status is assigned before notifying, so an observer calling get() inside onChange sees the
     * new value; observers are notified even when the status does not change.
     */
    fun updateStatus(newStatus: SendMessageStatus) {
        status = newStatus
        observers.forEach { it.onChange(newStatus) }
    }

    override fun onSessionCreate() {
        super.onSessionCreate()
        toolRegistry = SharpEyesSessionManager.getInstance().findService(FlashSessionService::class.java)
    }

    override fun onSessionDetach() {
        super.onSessionDetach()
        toolRegistry = null
    }

    /**
     * Observers are cleared before state is reset and status is set directly, so the reset to
     * QUERY is not broadcast to anyone.
     */
    override fun onSessionDestroy() {
        Logger3.info(TAG, "[onSessionDestroy] clearing session-level state")
        observers.clear()
        resetPendingState()
        status = SendMessageStatus.QUERY
        super.onSessionDestroy()
    }

    // ---- 对外接口 ----

    fun handlePushMessage(message: SendMessagePushModel) {
        UiAnalytics.trackEvent("sharpeyes_biz_message_push_received")
        Logger3.debug(TAG, "handlePushMessage : $message")
        // Matching is exact and case-sensitive: "Confirm", an unknown word or a null status all
        // map to null and the push is dropped.
        val signal = when (message.status) {
            "query" -> SendMessageStatus.QUERY
            "confirm" -> SendMessageStatus.CONFIRM
            "cancel" -> SendMessageStatus.CANCEL
            "direct" -> SendMessageStatus.DIRECT
            else -> null
        }
        if (signal == null) {
            Logger3.info(TAG, "handlePushMessage: unsupported status=${message.status}, ignore")
            return
        }
        when (signal) {
            // A new QUERY overwrites any earlier pending target and content without sending them.
            SendMessageStatus.QUERY -> {
                targetUid = message.targetUid
                pendingContent = message.content
                hasPendingQuery = true
                updateStatus(signal)

                // Every registered tool listener gets onToolPush with the name "sendMessage" and a
                // null payload.
                toolRegistry?.getToolListeners()?.forEach { (_, v) -> v.onToolPush("sendMessage",null) }
            }
            SendMessageStatus.CONFIRM -> {
                updateStatus(signal)
                // 防止无pending QUERY 消息直接处于confirm状态发出
                if (!hasPendingQuery) {
                    Logger3.info(TAG, "handlePushMessage: CONFIRM without pending QUERY, ignore")
                    resetPendingState()
                    return
                }
                // The values are copied before resetPendingState nulls the fields, so the send
                // still gets them while a second CONFIRM finds nothing pending.
                val uid = targetUid
                val content = pendingContent
                resetPendingState()
                sendMessage(uid, content)
            }
            SendMessageStatus.CANCEL -> {
                updateStatus(signal)
                UiAnalytics.trackEvent("sharpeyes_biz_message_cancel")
                notifyPlayContent(2, "消息发送已取消")
                resetPendingState()
            }
            // Uses the pushed target and content, not the stored ones, and discards any pending
            // query.
            SendMessageStatus.DIRECT -> {
                updateStatus(signal)
                resetPendingState()
                sendMessage(message.targetUid, message.content)
            }
        }

    }

    /**
     * Reads the fields without clearing them; after CONFIRM, CANCEL or DIRECT they are null, so
     * this only logs the invalid-data line and returns.
     */
    fun resendPending() {
        sendMessage(targetUid, pendingContent)
    }


    override fun set(t: SendMessageStatus): Boolean {
        updateStatus(t)
        return true
    }

    override fun get(): SendMessageStatus {
        return status
    }

    override fun regist(observer: IObserver<SendMessageStatus>) {
        if (!observers.contains(observer)) {
            observers.add(observer)
        }
    }

    override fun regist(observer: IObserver<SendMessageStatus>, immediate: Boolean) {
        if (!observers.contains(observer)) {
            observers.add(observer)
            if (immediate) observer.onChange(status)
        }
    }

    override fun unregist(observer: IObserver<SendMessageStatus>) {
        observers.remove(observer)
    }

    // ---- 消息发送 ----

    fun sendMessage(targetUid: Long?, content: String?) {
        // Both values must be present: targetUid 42 with content "" is rejected here, as is a null
        // uid with any text.
        if (targetUid == null || content.isNullOrEmpty()) {
            Logger3.info(TAG, "sendMessage: invalid data, targetUid=$targetUid, contentEmpty=${content.isNullOrEmpty()}")
            return
        }
        Logger3.info(TAG, "sendMessage: targetUid=$targetUid")
        sendTextWithWukongTail(targetUid, content)
    }

    fun sendTextWithWukongTail(receiverId: Long, text: String) {
        // Conversation creation is asynchronous; the text is sent only from onSuccess, so this
        // method returns before anything is sent.
        val conversationService = IMEngine.getIMService(ConversationService::class.java)
        conversationService.createConversation(object : Callback<Conversation> {
            override fun onSuccess(conversation: Conversation?) {
                // A null conversation ends the flow silently, with no prompt played.
                conversation?.let { sendTextWithTail(it, text) }
            }

            override fun onProgress(data: Conversation?, progress: Int) {}

            // A failure here is only logged; unlike a send failure, no prompt is played.
            override fun onException(code: String, reason: String) {
                Logger3.info(TAG, "sendTextWithWukongTail onException: $code $reason")
            }
        }, "", "", null, 1, receiverId)
    }

    private fun sendTextWithTail(conversation: Conversation, text: String) {
        val builderParam = MessageBuilderParam().apply { this.text = text }
        val messageBuilder = IMEngine.getIMService(MessageBuilder::class.java)
        val message = messageBuilder.buildTextMessage(builderParam)

        // The tail map from buildMessageTail becomes the message extension, attached before
        // sendTo.
        val messageSendInfo = MessageSendInfo().apply { extension = buildMessageTail() }
        messageBuilder.appendAttributes(message, messageSendInfo)
            .sendTo(conversation, object : Callback<Message> {
                override fun onSuccess(msg: Message?) {
                    Logger3.info(TAG, "doSendTextWithTail onSuccess")
                    UiAnalytics.trackSuccess("sharpeyes_biz_message_send")
                    notifyPlayContent(0, "消息发送成功")
                }
                override fun onException(code: String?, reason: String?) {
                    Logger3.info(TAG, "doSendTextWithTail onException: $code, $reason")
                    UiAnalytics.trackFailure("sharpeyes_biz_message_send", code ?: "unknown", reason ?: "")

                    // The failure prompt is posted 500 ms later, and the string is resolved only
                    // when it runs.
                    val mainHandler = TaskScheduler2.getInstance()
                    mainHandler.postDelayed({
                        // A null code falls to the default failure string in getFailurePromptRes.
                        val failPrompt = Doraemon.getContext().getString(getFailurePromptRes(code))
                        notifyPlayContent(1, failPrompt)
                    }, 500)

                }
                override fun onProgress(msg: Message?, progress: Int) {}
            })
    }

    // ---- 消息尾巴 ----

    fun buildMessageTail(): Map<String, String> {
        // The fastjson JSONObject is a mutable map, so it can be nested as the textI18n value and
        // serialized with the outer object.
        val i18nMap: MutableMap<String, Any> = JSONObject().apply {
            put("zh_cn", "通过千问办公发送")
            put("zh_CH", "通过千问办公发送")
            put("zh_TW", "透過千問辦公發送")
            put("zh_HK", "透過千問辦公發送")
            put("en_US", "Sent via Qwen Work")
            put("ja_JP", "Qwen Work経由で送信")
            put("vi_VN", "Gửi qua Qwen Work")
        }
        val jsonString = JSONObject().apply {
            put("dismissStrategy", "0")
            put("senderVisible", true)
            put("receiverVisible", true)
            put("visibleWhenForward", true)
            put("textI18n", i18nMap)
        }.toString()
        // One key, "MessageTail", whose value is the serialized JSON string rather than a nested
        // map.
        return hashMapOf("MessageTail" to jsonString)
    }

    // ---- 内部辅助 ----

    fun notifyReceiverChanged(receiverNick: String?) {
        // Null or empty nicks are skipped, so the resource is never formatted with a blank name.
        if (receiverNick.isNullOrEmpty()) {
            Logger3.info(TAG, "notifyReceiverChanged: empty nick, skip")
            return
        }
        val context = Doraemon.getContext()
        val content = context.getString(R.string.sharpeyes_send_message_confirm_receiver, receiverNick)
        notifyPlayContent(0, content)
    }

    private fun notifyPlayContent(callbackStatus: Int, content: String) {
        // The current uid is read on every call, so a prompt after an account switch uses the new
        // uid.
        val uid = UserEngineInterface.getInstance().getCurrentUid()
        Logger3.info(TAG, "notifyPlayContent, callbackStatus=$callbackStatus, content=$content, uid=$uid")
        // callbackStatus is 0 for success and receiver prompts, 1 for send failures and 2 for
        // cancellation.
        SharpEyesRpc.playContent(uid, "fire_eye_im", "im", callbackStatus, content, null)
    }

    fun resetPendingState() {
        targetUid = null
        pendingContent = null
        hasPendingQuery = false
    }

    @StringRes
    fun getFailurePromptRes(code: String?): Int {
        // Codes are compared as exact strings; two codes share the forbidden prompt, and any
        // unlisted or null code gets the default prompt.
        return when (code) {
            "130003" -> R.string.sharpeyes_send_message_failure_removed_from_group
            "130015" -> R.string.sharpeyes_send_message_failure_forbidden
            "130100" -> R.string.sharpeyes_send_message_failure_forbidden
            "130012" -> R.string.sharpeyes_send_message_failure_group_disbanded
            "130024" -> R.string.sharpeyes_send_message_failure_group_muted
            "101008" -> R.string.sharpeyes_send_message_failure_blacklisted
            "4012060" -> R.string.sharpeyes_send_message_failure_not_friend
            "4012058" -> R.string.sharpeyes_send_message_failure_executive_mode
            "4012062" -> R.string.sharpeyes_send_message_failure_account_deactivated
            else -> R.string.sharpeyes_send_message_failure_default
        }
    }

    // ---- 二次确认 ----

    /**
     * 将用户的确认结果以用户输入消息的形式发送到会话。
     * 确认: "确认*"
     * 取消: "取消*"
     */
    fun sendConfirmResult(isConfirmed: Boolean) {
        // The confirm or cancel result is sent as user input text, not as a status change; nothing
        // here updates status.
        val prefix = if (isConfirmed) "确认*" else "取消*"
        val agentMsg = AgentMessage(
            1,
            6,
            AgentMessageData.AgentUserInputMessageData(
                prefix,
                1,
                3,
                true
            )
        )
        val json = JsonUtils.toJson(agentMsg)
        // Without a session the result is dropped without a log line.
        session?.sendAgentMessage(json.toString())
    }
}
