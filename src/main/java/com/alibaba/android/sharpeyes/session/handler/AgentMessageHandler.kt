/*
 * Turns incoming agent messages into UI, conversation-state and recording updates for the active
 * session, and answers tool calls. postAgentMessage queues each message on TaskScheduler2. The
 * handler then checks that a session exists, runs the dialog-id guard and the input-rejection
 * check, and lets processMessage dispatch on the message type. Text, state and mute handling share
 * per-round fields, so the order in which messages arrive decides what is shown. Two marks filter
 * stale output: interruptedRoundId is set by markCurrentRoundAsInterrupted, and exitRoundId is set
 * by handleExitSession. onCreate must run first, because it resolves the view controls and the
 * voice controller that later steps use.
 */
package com.alibaba.android.sharpeyes.session.handler

import com.alibaba.android.sharpeyes.communication.view.IViewControl
import com.alibaba.android.sharpeyes.controller.SharpEyesMainUIController
import com.alibaba.android.sharpeyes.fragment.setting.SharpEyesSetting
import com.alibaba.android.sharpeyes.manager.ConversationStateManager
import com.alibaba.android.sharpeyes.session.SharpEyesSessionManager
import com.alibaba.android.sharpeyes.session.message.AgentMessage
import com.alibaba.android.sharpeyes.session.message.AgentMessageData
import com.alibaba.android.sharpeyes.session.message.CommandResult
import com.alibaba.android.sharpeyes.session.message.InvokeResult
import com.alibaba.android.sharpeyes.session.message.StructuredContent
import com.alibaba.android.sharpeyes.session.message.UserAnwserMessage
import com.alibaba.dingtalk.dock.common.IObservable
import com.alibaba.dingtalk.dock.common.IObserver
import com.google.gson.Gson
import org.json.JSONObject
import unnamed.AgentInfoHandler
import unnamed.AgentMuteController
import unnamed.BaseHandler
import unnamed.ClientInfoHandler
import unnamed.ConversationRecorder
import unnamed.DeviceCapability
import unnamed.DialogIdExtractor
import unnamed.DialogIdGuard
import unnamed.EmojiDetector
import unnamed.ExtensionParser
import unnamed.FlashSessionService
import unnamed.LogUtil
import unnamed.ReminderEmojiCoordinator
import unnamed.StringUtils4
import unnamed.TaskScheduler2
import unnamed.ToolCallHandler

/**
 * Holds mutable per-conversation state that the message callbacks read and write. onSessionDestroy
 * resets that state, while onCreate and onDestroy manage the lifetime of the observer and the
 * service lookups.
 */
class AgentMessageHandler : BaseHandler() {

    /**
     * Map of view controls taken from FlashSessionService in onCreate; it is null before onCreate
     * and after onDestroy, and every UI update is skipped through ?. when it is null.
     */
    private var viewControls: Map<String, IViewControl>? = null
    /**
     * Mute state source; a null controller means hiding states are never suppressed and mute
     * changes are not forwarded.
     */
    private var voiceController: AgentMuteController? = null

    // ─── State Variables ────────────────────────────────────────────────────

    private var agentText: String? = null
    /**
     * Emoji-bearing text of the current round, with markers kept; it is reset to null on each end
     * frame so emoji detection starts fresh.
     */
    private var rawText: String? = null
    private var userText: String? = null
    /**
     * Integer round id of the last speakerType 2 text; a change of it resets emoji detection and
     * the reminder round.
     */
    private var currentRoundId: Int? = null
    /**
     * Integer round whose speakerType 2 text is dropped until a different roundId arrives or an
     * active listening state clears it.
     */
    private var interruptedRoundId: Int? = null
    /**
     * String round id parsed from extraInfo; text and state messages tagged with it are dropped
     * until another round id appears.
     */
    private var exitRoundId: String? = null
    /**
     * Ensures emoji detection runs at most once per round.
     */
    private var emojiTriggered: Boolean = false
    /**
     * Last accepted agent state string; it is also set to "listening" by isActiveState and
     * handleExitSession.
     */
    private var agentState: String? = null

    /**
     * The lambda reads viewControls lazily, so the coordinator sees the map assigned in onCreate
     * and null after onDestroy.
     */
    private val reminderCoordinator: ReminderEmojiCoordinator = ReminderEmojiCoordinator { viewControls }

    private val showAgentTextObservable: IObservable<Boolean> = SharpEyesSetting.SHOW_SUBTITLE
    /**
     * Captured once when the handler is built, so later capability changes are not seen; it gates
     * the speakerType 1 text path.
     */
    private val showAgentTextEnabled: Boolean = DeviceCapability.userTextEnabled
    private val dialogGuard: DialogIdGuard = DialogIdGuard()
    /**
     * Inside this SAM lambda, this is the enclosing handler, which lets the static companion
     * callback reach its viewControls.
     */
    private val showAgentTextObserver: IObserver<Boolean> = IObserver { onShowAgentTextChanged(this, it) }
    // ─── Lifecycle ────────────────────────────────────────────────────────────

    fun confirmDialog(dialogId: String?) {
        // handleAgentMessage passes type 7 messages to the guard as confirmations, while other
        // types pass only if the guard already accepts their dialog id.
        dialogGuard.confirm(dialogId)
    }

    fun postAgentMessage(agentData: AgentMessage) {
        // Posting keeps all message handling on the scheduler; errors are caught and logged in
        // handleAgentMessage, so one bad message does not stop later ones.
        TaskScheduler2.getInstance().post { handleAgentMessage(this, agentData) }
    }

    override fun onCreate() {
        super.onCreate()
        // Both lookups happen once here; services registered after onCreate are not picked up.
        viewControls = SharpEyesSessionManager.getInstance().findService(FlashSessionService::class.java)?.getViewControls()
        voiceController = SharpEyesSessionManager.getInstance().findService(AgentMuteController::class.java)
        showAgentTextObservable.regist(showAgentTextObserver)
        LogUtil.info(TAG, "[onCreate] registered showAgentText observer")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the guard so a later onCreate starts with no confirmed dialog.
        dialogGuard.reset()
        viewControls = null
        showAgentTextObservable.unregist(showAgentTextObserver)
        LogUtil.info(TAG, "[onDestroy] unregistered showAgentText observer")
    }

    /** 会话级重置 */
    override fun onSessionDestroy() {
        LogUtil.info(TAG, "[onSessionDestroy] clearing session-level state")
        // Views are hidden and emptied before the fields are cleared below.
        viewControls?.values?.forEach {
            it.onChangeAgentStatus("hiding")
            it.onShowAgentText("")
        }
        SharpEyesMainUIController.getInstance()
            ?.conversationStateManager?.run {
                setOwnerAudioActive(false)
                setAgentSpeaking(false)
            }
        rawText = null
        emojiTriggered = false
        // This is called while currentRoundId still holds the old round, so the coordinator is
        // told which round to drop before the id is nulled.
        reminderCoordinator.onRoundInvalidated(currentRoundId)
        agentText = null
        agentState = null
        userText = null
        currentRoundId = null
        interruptedRoundId = null
        exitRoundId = null
        super.onSessionDestroy()
    }

    /**
     * showAgentText 的观察者回调。
     * 注册/注销由 onCreate/onDestroy 管理，不受会话重置影响
     */
    companion object {
        private const val TAG = "AgentMessageHandler"

        /**
         * Only the disabled case acts: existing subtitles are blanked. Enabling shows nothing
         * until the next speakerType 2 text frame arrives.
         */
        private fun onShowAgentTextChanged(handler: AgentMessageHandler, enabled: Boolean) {
            LogUtil.info(TAG, "[onShowAgentTextChanged] enabled=$enabled")
            if (!enabled) {
                handler.viewControls?.values?.forEach { it.onShowAgentText("") }
            }
        }

        private fun handleAgentMessage(handler: AgentMessageHandler, agentData: AgentMessage) {
            try {
                // Messages that arrive after the session is gone are ignored silently.
                if (handler.session == null) {
                    return
                }

                val dialogId = DialogIdExtractor.extract(agentData)
                // A message of type 7 counts as the confirmation for its dialog id. Any other type
                // is accepted only if the guard's rules allow that dialog id.
                val isDialogConfirmed = agentData.type == 7
                if (!handler.dialogGuard.isAccepted(dialogId, isDialogConfirmed)) {
                    LogUtil.debug(TAG, "[handleAgentMessage] drop invalid or unconfirmed dialogId=$dialogId")
                    return
                }
                // On an exact input rejection, a new conversation is started for this dialog id
                // and the message is not processed further.
                if (DialogIdExtractor.isExactInputRejection(agentData)) {
                    LogUtil.info(TAG, "[handleAgentMessage] exact input rejection, start new conversation")
                    SharpEyesSessionManager.getInstance()
                        .startNewConversationAfterInputRejected(dialogId)
                    return
                }

                handler.processMessage(agentData)
            } catch (e: Exception) {
                LogUtil.info(TAG, "[handleAgentMessage] failed: " + e.message)
            }
        }

        /**
         * Marks the owner's speech as started both in the conversation state manager and in the
         * resume-template handler, if that handler is registered.
         */
        private fun resumeListening() {
            SharpEyesMainUIController.getInstance()
                ?.conversationStateManager?.onOwnerSpeechStarted()
            SharpEyesSessionManager.getInstance()
                .findService(ResumeTemplateRecognitionHandler::class.java)
                ?.markHandlerOwnerSpeech()
        }
    }

    /**
     * Does nothing when no round has received text yet. Otherwise, later text for this round is
     * dropped and the partial subtitle buffers are cleared.
     */
    fun markCurrentRoundAsInterrupted() {
        val roundId = currentRoundId
        if (roundId == null) {
            LogUtil.info(TAG, "[markCurrentRoundAsInterrupted] no current round, skip")
            return
        }
        LogUtil.info(TAG, "[markCurrentRoundAsInterrupted] roundId=$roundId")
        interruptedRoundId = roundId
        agentText = null
        rawText = null
    }

    /**
     * Looks for round_id at the top level first, then under payload.output. For example,
     * {"payload":{"output":{"round_id":"r7"}}} yields "r7". Empty input, invalid JSON or a missing
     * id yields null.
     */
    private fun parseRoundId(extraInfo: String?): String? {
        if (extraInfo == null || extraInfo.length == 0) {
            return null
        }
        return try {
            val json = JSONObject(extraInfo)
            // optString returns an empty string for a missing key, which is why the code tests the
            // length instead of null.
            var rid = json.optString("round_id")
            if (rid.length <= 0) {
                val payload = json.optJSONObject("payload")
                val output = payload?.optJSONObject("output") ?: return null
                rid = output.optString("round_id")
                if (rid.length == 0) {
                    return null
                }
            }
            rid
        } catch (e: Exception) {
            null
        }
    }

    // ─── Message Processing ──────────────────────────────────────────────────

    private fun processMessage(message: AgentMessage) {
        // Types that are not listed below are ignored without a log beyond this line.
        LogUtil.debug(TAG, "handleAgentMessage: ${message.type}")
        when (message.type) {
            0 -> {
                val data = message.data as? AgentMessageData.TextMessageData ?: return
                // An end frame from speakerType 1 turns off owner audio and tells
                // LookAroundHandler, and this happens before any text filtering.
                if (data.speakerType == 1 && data.end) {
                    SharpEyesMainUIController.getInstance()
                        .conversationStateManager.setOwnerAudioActive(false)
                    SharpEyesSessionManager.getInstance()
                        .findService(LookAroundHandler::class.java)
                        ?.onOwnerSpeechEnded()
                }

                if (data.speakerType == 1) {
                    // Appends and then overwrites when the frame is not a delta. For example, "ab"
                    // plus delta "c" gives "abc", while a full frame "xyz" gives "xyz". On end the
                    // text is recorded under "用户" and the buffer is emptied.
                    userText = userText?.plus(data.text) ?: data.text
                    if (!data.isDelta) userText = data.text
                    if (data.end) {
                        userText?.let { ConversationRecorder.getInstance()?.record("用户", it) }
                        userText = null
                    }
                }

                // When showAgentTextEnabled is false, only speakerType 2 continues past this
                // point. Other speakers stop here, after their recording step.
                if (data.speakerType != 2 && !showAgentTextEnabled) return

                if (data.speakerType == 2) {
                    val incomingRoundId = parseRoundId(data.extraInfo)

                    // The exit mark is kept while the incoming id is null and is cleared only by a
                    // different, non-null round id.
                    if (exitRoundId != null && incomingRoundId != null && incomingRoundId != exitRoundId) {
                        LogUtil.info(TAG, "[handleAgentMessage] new round $incomingRoundId != exit-interrupted $exitRoundId, clear mark")
                        exitRoundId = null
                    }
                    if (incomingRoundId != null && incomingRoundId == exitRoundId) {
                        LogUtil.debug(TAG, "[handleAgentMessage] drop text from exit-interrupted round=$incomingRoundId")
                        return
                    }

                    // Unlike the exit mark, a null data.roundId also counts as a different round
                    // and clears the interrupted mark.
                    if (interruptedRoundId != null && data.roundId != interruptedRoundId) {
                        LogUtil.info(TAG, "[handleAgentMessage] new round ${data.roundId} != interrupted $interruptedRoundId, clear mark")
                        interruptedRoundId = null
                    }
                    if (interruptedRoundId != null && data.roundId == interruptedRoundId) {
                        LogUtil.debug(TAG, "[handleAgentMessage] drop text from interrupted round=${data.roundId}")
                        return
                    }

                    // A new round re-enables emoji detection and invalidates the reminder state of
                    // the previous round, before currentRoundId moves on.
                    if (data.roundId != currentRoundId) {
                        emojiTriggered = false
                        reminderCoordinator.onRoundInvalidated(currentRoundId)
                    }
                    currentRoundId = data.roundId
                }

                // speakerType 1 text also reaches these buffers when showAgentTextEnabled is true.
                // Deltas append, and a full frame replaces what was there.
                if (data.isDelta) {
                    agentText = agentText?.plus(data.text) ?: data.text
                    rawText = rawText?.plus(data.text) ?: data.text
                } else {
                    agentText = data.text
                    rawText = data.text
                }

                // Detection runs on the accumulated raw text, so an emoji code split across deltas
                // is still found once it is complete. It fires at most once per round.
                if (data.speakerType == 2 && !emojiTriggered) {
                    val rt = rawText
                    if (rt != null && EmotionAnimConfig.containsEmojiCode(rt)) {
                        emojiTriggered = true
                        dispatchEmojiDetection(rt)
                    }
                }

                if (data.speakerType == 1 && showAgentTextEnabled) {
                    // return@forEach skips the view when agentText is null. No round id is passed
                    // on this path.
                    viewControls?.values?.forEach { it.onShowAgentText(agentText ?: return@forEach) }
                }

                if (data.speakerType == 2) {
                    // The live setting is read on every frame, so the subtitle follows setting
                    // changes at once. A null round id is sent as 0.
                    if (showAgentTextObservable.get()) {
                        val roundId = data.roundId
                        viewControls?.values?.forEach { vc ->
                            vc.onShowAgentText(stripEmojiTags(agentText ?: return@forEach), roundId ?: 0)
                        }
                    }
                    // On end, the marker-stripped text is recorded under "Agent" and the views are
                    // told the text is complete.
                    if (data.end) {
                        agentText?.let { ConversationRecorder.getInstance()?.record("Agent", stripEmojiTags(it)) }
                        viewControls?.values?.forEach { it.onAgentTextComplete() }
                        // agentText becomes "" rather than null, so the next delta appends to an
                        // empty string, while rawText restarts from null.
                        agentText = ""
                        rawText = null
                    }
                }
            }

            7 -> {
                val data = message.data as? AgentMessageData.AgentInfoMessageData ?: return
                // asJsonObject assumes an object. Any thrown exception ends in the catch block of
                // handleAgentMessage.
                val multimodalParams = data.multimodal_params.asJsonObject

                // 提取 dialogId 并接受
                val dialogId = DialogIdExtractor.extract(message)
                if (dialogId == null) return
                // isReconnect is true only if the key exists, is not JSON null, and holds true; a
                // missing key counts as a first connect.
                val isReconnect = multimodalParams.get("isReconnect")?.takeIf { !it.isJsonNull }?.asBoolean == true
                SharpEyesSessionManager.getInstance().currentSession()?.bindDialogId(dialogId)
                SharpEyesSessionManager.getInstance().autoStartAudioDump(dialogId)

                SharpEyesSessionManager.getInstance()
                    .findService(ConversationStateHandler::class.java)
                    ?.onAgentJoin()

                SharpEyesSessionManager.getInstance()
                    .findService(ClientInfoHandler::class.java)?.let {
                        // A reconnect uses the reconnect upload path, and the first join uses the
                        // normal one.
                        if (isReconnect) it.tryUploadClientInfoForReconnect() else it.tryUploadClientInfo()
                    }

                SharpEyesSessionManager.getInstance()
                    .findService(AgentInfoHandler::class.java)
                    ?.onAgentInfo()
            }

            3 -> {
                val data = message.data as? AgentMessageData.AgentStateMessageData ?: return
                handleAgentStateMessage(data)
            }

            5 -> {
                val data = message.data as? AgentMessageData.AgentToolMessageData ?: return
                handleAgentToolMessage(data)
            }

            8 -> {
                val data = message.data as? AgentMessageData.AgentMuteMessageData ?: return
                LogUtil.info(TAG, "[handleAgentMessage] mute: ${data.mute}, nowAgentState=$agentState")

                // Unmuting shows "listening" again only if the agent was already listening and
                // isVoiceInputAllowed(false) passes, that is, the conversation is ACTIVE and the
                // sub-status processes voice.
                if (!data.mute
                    && agentState == "listening"
                    && isVoiceInputAllowed(isMuted = false)) {
                    viewControls?.values?.forEach {
                        it.onChangeAgentStatus("listening")
                    }
                    SharpEyesMainUIController.getInstance()
                        .conversationStateManager?.onListeningStarted()
                }

                // Muting while the agent listens hides the status, whether or not voice input is
                // allowed.
                if (data.mute && agentState == "listening") {
                    viewControls?.values?.forEach {
                        it.onChangeAgentStatus("hiding")
                    }
                }

                // The mute flag is forwarded after the UI changes, so handleAgentStateMessage
                // reads the new value on later hiding states.
                voiceController?.setMuted(data.mute)
            }

            9 -> {
                 val data = message.data as? AgentMessageData.AgentRtmNotifyData ?: return
                 LogUtil.info(TAG, "[handleRtmNotify] subEvent=${data.subEvent}, code=${data.code}, reason=${data.reason}, errMsg=${data.errMsg}")
                 // Only sub-event "4003" reaches the UI. Its message is errMsg, or reason when
                 // errMsg is empty.
                 if (data.subEvent == "4003") {
                      val msg = data.errMsg.ifEmpty { data.reason }
                      viewControls?.values?.forEach { it.onAgentError(msg) }
                 }
            }

            10 -> {
                val data = message.data as? AgentMessageData.MsgTypeVoiceChatEvent ?: return
                handleVoiceChatEvent(data)
            }
        }
    }

    /**
     * Returns true only when the conversation state is ACTIVE, the sub-status says to process
     * voice semantics, and isMuted is exactly false; a null isMuted returns false.
     */
    fun isVoiceInputAllowed(isMuted: Boolean?): Boolean {
        val controller = SharpEyesMainUIController.getInstance()
        val state = controller?.conversationStateManager?.state?.get()
        if (state == ConversationStateManager.ConversationState.ACTIVE) {
            val processVoice = controller.subStatusObservable?.get()?.shouldProcessVoiceSemantics() == true
            // The controller cannot be null here, because an ACTIVE state could only have been
            // read through it.
            if (processVoice && isMuted == false) return true
        }
        return false
    }

    // ─── Emoji / Reminder ───────────────────────────────────────────────────

    private fun dispatchEmojiDetection(text: String) {
        // Each part of the result is dispatched only if it is present: the expression state, the
        // transient expression, and the reminder emoji.
        val result = EmojiDetector.instance.detect(text)
        LogUtil.info(TAG, "[dispatchEmojiDetection] $result")
        result.expressionState?.let { state -> viewControls?.values?.forEach { it.onExpressionStateChanged(state) } }
        result.transientExpression?.let { exp -> viewControls?.values?.forEach { it.onSpecialExpressionTriggered(exp) } }
        result.reminderEmoji?.let { emoji ->
            val speechStarted = !StringUtils4.isBlank(stripEmojiTags(text))
            reminderCoordinator.onReminderDetected(emoji, currentRoundId, speechStarted)
        }
    }

    private fun handleAgentStateMessage(data: AgentMessageData.AgentStateMessageData) {
        val incomingRoundId = parseRoundId(data.extraInfo)
        // Applies the same exit-round filtering as the text path, using the round id taken from
        // the state's extraInfo.
        if (exitRoundId != null && incomingRoundId != null && incomingRoundId != exitRoundId) {
            LogUtil.info(TAG, "[handleAgentStateMessage] new round $incomingRoundId != exit-interrupted $exitRoundId, clear mark")
            exitRoundId = null
        }
        if (incomingRoundId != null && incomingRoundId == exitRoundId) {
            LogUtil.debug(TAG, "[handleAgentStateMessage] drop state ${data.state} from exit-interrupted round=$incomingRoundId")
            return
        }

        // agentState is updated only for active states, except that isActiveState itself sets it
        // for "listening". An inactive state is shown as "hiding".
        val isActive = isActiveState(data)
        val showAgentState = if (isActive) {
            agentState = data.state
            data.state
        } else "hiding"
        LogUtil.debug(TAG, "[handleAgentStateMessage] newState=$showAgentState")

        // An active listening state also clears the interrupted mark, so the next round's text is
        // shown.
        if (data.state == "listening" && isActive) {
            SharpEyesMainUIController.getInstance()
                .conversationStateManager?.onListeningStarted()
            interruptedRoundId = null
        }

        // This reads agentState, not data.state. An inactive "thinking" message therefore leaves
        // the speaking flag as it was from the previous accepted state.
        val agentSpeaking = agentState == "responding" || agentState == "thinking"
        SharpEyesMainUIController.getInstance()
            .conversationStateManager?.setAgentSpeaking(agentSpeaking)
        SharpEyesSessionManager.getInstance()
            .findService(ResumeTemplateRecognitionHandler::class.java)
            ?.onSpeechFinished(data.state)
        reminderCoordinator.onBroadcastEnd(data.state, currentRoundId)

        // Hiding is suppressed only when a voice controller exists and reports unmuted. The
        // listeners above have already been notified with the raw state.
        if (showAgentState == "hiding" && voiceController?.isMuted() == false) {
            LogUtil.info(TAG, "[handleAgentStateMessage] ignore HIDING state when unmuted (agent is listening)")
            return
        }

        viewControls?.values?.forEach { vc ->
            vc.onChangeAgentStatus(showAgentState)
            // A "listening" state clears the agent text and blanks each subtitle, even when it is
            // shown as "hiding".
            if (data.state == "listening") {
                agentText = null
                vc.onShowAgentText("")
            }
        }
    }

    private fun handleAgentToolMessage(data: AgentMessageData.AgentToolMessageData) {
        // Each tool call is routed on its own; ids other than the two handled here go to
        // ToolCallHandler.
        for (tool in data.tool_calls) {
            when (tool.id) {
                "open_proactive_mode" -> {
                    // Without a command request id the tool call is ignored: no result is sent and
                    // the mode is not entered.
                    val reqId = tool.function.command_request_id
                    if (reqId != null) {
                        sendCommandResult(reqId)
                        SharpEyesSessionManager.getInstance()
                            .findService(ConversationStateHandler::class.java)
                            ?.onAgentConfirmedEnterMode()
                    }
                }

                "visual_qa" -> {
                    LogUtil.info(TAG, "[handleAgentToolMessage] visual_qa received. ")
                    // visual_qa is forwarded with an empty string when no request id is present.
                    SharpEyesSessionManager.getInstance()
                        .findService(VisualQaHandler::class.java)
                        ?.handleToolCall(tool.function.command_request_id ?: "")
                }

                else -> {
                    SharpEyesSessionManager.getInstance()
                        .findService(ToolCallHandler::class.java)
                        ?.handleToolCall(tool)
                }
            }
        }
    }

    /**
     * 处理 UI 清理和 round 标记。
     */
    fun handleExitSession(roundId: String?) {
        LogUtil.info(TAG, "[handleExitSession] roundId=$roundId")
        // A null or empty round id leaves any earlier exit mark in place.
        if (roundId != null && roundId.length != 0) {
            exitRoundId = roundId
        }
        agentText = null
        rawText = null
        // Setting "listening" lets later mute and SpeechStarted messages take their listening
        // paths, even though the views show "hiding".
        agentState = "listening"
        viewControls?.values?.forEach { vc ->
            vc.onShowAgentText("")
            vc.onChangeAgentStatus("hiding")
        }
        SharpEyesMainUIController.getInstance()
            .conversationStateManager?.setAgentSpeaking(false)
    }

    private fun sendCommandResult(commandRequestId: String) {
        // Builds a result with a true structured content for the request id, wraps it in
        // AgentMessage(1, 5, …), serialises it with Gson and sends it. Nothing is sent if the
        // session is null.
        val result = CommandResult(commandRequestId, InvokeResult(null, StructuredContent(true, null)))
        val userMessage = UserAnwserMessage(listOf(result))
        val outMessage = AgentMessage(1, 5, userMessage)
        session?.sendMessage(Gson().toJson(outMessage))
    }

    private fun handleVoiceChatEvent(event: AgentMessageData.MsgTypeVoiceChatEvent) {
        val eventName = event.payload?.output?.event
        val dialogId = event.payload?.output?.dialogId
        // Only "SpeechStarted" is handled; any other event, including a null one, is logged and
        // dropped.
        if (eventName != "SpeechStarted") {
            LogUtil.info(TAG, "[handleVoiceChatEvent] ignore unsupported event=$eventName, dialogId=$dialogId")
            return
        }
        // LookAroundHandler is told about speech before the state check, so it is notified
        // whatever the agent state is.
        SharpEyesSessionManager.getInstance()
            .findService(LookAroundHandler::class.java)
            ?.onOwnerSpeechStarted()

        // Listening resumes only when the last accepted agent state is "listening". The work is
        // posted to the scheduler instead of run inline.
        if (agentState != "listening") {
            LogUtil.info(TAG, "[handleVoiceChatEvent] ignore SpeechStarted, nowAgentState=$agentState, dialogId=$dialogId")
            return
        }
        LogUtil.info(TAG, "[handleVoiceChatEvent] SpeechStarted received, dialogId=$dialogId")
        TaskScheduler2.getInstance().post { resumeListening() }
    }

    // ─── Utilities ──────────────────────────────────────────────────────────

    private fun isActiveState(agentData: AgentMessageData.AgentStateMessageData): Boolean {
        when (agentData.state) {
            "responding" -> return true
            "thinking" -> {
                // "thinking" is active when extraInfo is null or empty, or when its input_type is
                // "user_speech". The has() check guards the getString call.
                val json = ExtensionParser.parseObject(agentData.extraInfo)
                if (agentData.extraInfo.isNullOrEmpty()
                    || (json != null && json.has("input_type") && json.getString("input_type") == "user_speech")) {
                    return true
                }
            }

            "listening" -> {
                val stateManager = SharpEyesMainUIController.getInstance().conversationStateManager
                val state = stateManager?.state?.get()
                // Sets agentState as a side effect before deciding. Listening is active only when
                // extraInfo is non-null and the conversation is ACTIVE.
                agentState = agentData.state
                if (agentData.extraInfo == null) return false
                if (state == ConversationStateManager.ConversationState.ACTIVE) return true
            }
        }
        return false
    }

    /**
     * Removes emotion markers before text is shown or recorded; emoji detection uses the
     * unstripped rawText.
     */
    fun stripEmojiTags(text: String): String {
        return EmotionAnimConfig.stripEmotionMarkers(text)
    }

    /**
     * Exposes the round id of the last speakerType 2 text, or null after a session reset.
     */
    fun currentRound(): Int? = currentRoundId

    fun currentViewControls(): Map<String, IViewControl>? = viewControls
}
