/*
 * Holds the state of one pending video-conference call that an agent drives through pushes: a
 * three-state machine, a callee uid list without duplicates, a title, and camera/mic/speaker
 * flags. handleCallConferencePush first sends any meeting name to handleConferenceTitlePush, which
 * stores it while IDLE or applies it in INIT. It then dispatches on status to confirmCall, a
 * reset, or handleQueryConference, which rebuilds the callee list, enters INIT and sends a Bundle
 * to every view controller. confirmCallInternal sends an acknowledgement to the agent session,
 * builds a CreateConfIntent with camera/mic presets and navigates to the conference page. State
 * and title listener callbacks are posted to the main-thread handler, so they run after the change
 * that caused them.
 */
package com.alibaba.android.sharpeyes.session.handler

import android.os.Bundle
import com.alibaba.android.mozisdk.conf.ConfPreset
import com.alibaba.android.mozisdk.conf.ConfType
import com.alibaba.android.sharpeyes.idl.sync.model.CallConferencePushModel
import com.alibaba.android.sharpeyes.session.SharpEyesSessionManager
import com.alibaba.android.sharpeyes.session.message.AgentMessage
import com.alibaba.android.sharpeyes.session.message.AgentMessageData
import com.alibaba.android.teleconf.mozi.activity.CreateConfIntent
import unnamed.CorpIdProvider
import unnamed.FlashSessionService
import unnamed.FlowLogger
import unnamed.R
import unnamed.JsonUtils
import unnamed.MainThreadPoster
import unnamed.ResourceUtils
import unnamed.ScreenUtils
import unnamed.UiAnalytics
import unnamed.BaseHandler
import unnamed.TeleConfMoziNavigatorProxy

/**
 * 统一管理视频会议相关的状态和逻辑。
 */
class CallConfHandler : BaseHandler() {
    // Handler基础信息
    private var state = CallConfState.IDLE
    /**
     * Insertion-ordered callee uids; the add paths check contains first, so the list never holds
     * duplicates from them, and confirm copies it before reset clears it.
     */
    private val targetUids = mutableListOf<Long>()
    /**
     * An empty string means no title; resolveConfTitle then builds a default from the creator's
     * nick.
     */
    private var confTitle: String = ""

    // 会话标识
    var skillId: String? = null

    // 当前会议的 roomId，用于标题推送的防串会校验
    var roomId: String? = null

    // 会议标题暂存（IDLE 状态下收到标题推送时暂存，后续查询或确认时取用）
    private var pendingTitle: String? = null
    /**
     * Room id stored together with pendingTitle; consumePendingPushTitle checks it against the
     * consuming push's room through isSameRoom.
     */
    private var pendingRoomId: String? = null

    // 会议配置状态
    private var cameraOpen = true
    /**
     * reset and the IDLE entry in handleQueryConference set these back to true; only camera and
     * mic go into ConfPreset, and speakerOpen is only read back through isSpeakerOpen.
     */
    private var micOpen = true
    private var speakerOpen = true

    // 状态监听器
    private val stateListeners = mutableListOf<CallConfStateListener>()

    override fun onCreate() {
        FlowLogger.log(TAG, "[onCreate] init CallConfHandler")
    }

    override fun onDestroy() {
        FlowLogger.log(TAG, "[onDestroy] handler destroyed")
    }

    /**
     * Listeners are cleared before reset, so state or title callbacks already posted to the main
     * thread iterate an empty list when they run.
     */
    override fun onSessionDestroy() {
        FlowLogger.log(TAG, "[onSessionDestroy] clearing session-level state, listeners count: ${stateListeners.size}")
        // 清理所有状态监听器
        stateListeners.clear()
        // reset assigns state directly rather than through updateState, so no onStateChanged is
        // posted for this teardown.
        reset()
        super.onSessionDestroy()
    }

    /**
     * 定义会议状态
     */
    enum class CallConfState {
        IDLE,       // 空闲状态
        INIT,       // 初始化状态（收到通知）
        CREATING,   // 创建中状态
    }

    /**
     * 状态监听器接口
     */
    interface CallConfStateListener {
        fun onConfTitleChanged(title: String)
        fun onStateChanged(oldState: CallConfState, newState: CallConfState)
    }

    /**
     * 添加被叫uid
     */
    fun addCallee(uid: Long) {
        if (!targetUids.contains(uid)) {
            targetUids.add(uid)
            FlowLogger.log(TAG, "[addCallee] uid=$uid added, total: ${targetUids.size}")
        } else {
            FlowLogger.log(TAG, "[addCallee] uid=$uid already exists, skip")
        }
    }

    /**
     * 添加被叫uid列表
     */
    fun addCallees(uids: List<Long>) {
        // Each add is visible to the next contains check, so duplicates inside uids are dropped
        // too: [5, 5, 7] on an empty list gives [5, 7].
        uids.forEach { uid ->
            if (!targetUids.contains(uid)) {
                targetUids.add(uid)
            }
        }
    }

    /**
     * 添加状态监听器
     */
    fun addStateListener(listener: CallConfStateListener) {
        // Uses equals, so the same listener registered twice is notified once.
        if (!stateListeners.contains(listener)) {
            stateListeners.add(listener)
            FlowLogger.log(TAG, "[addStateListener] listener added: ${listener.javaClass.simpleName}, total: ${stateListeners.size}")
        }
    }

    /**
     * 取消通话
     */
    fun cancelCall() {
        // The cancel acknowledgement is sent whatever the current state is, even IDLE; failures
        // inside ackCallConference are logged and do not stop the reset below.
        UiAnalytics.trackEvent("sharpeyes_biz_meeting_cancel")
        FlowLogger.log(TAG, "[cancelCall] called, current state: $state")

        // 发送取消会议给Agent
        ackCallConference("cancel")

        FlowLogger.log(TAG, "[cancelCall] updating state to IDLE")
        // From IDLE this posts nothing; reset then drops callees, title, room, pending title and
        // flags.
        updateState(CallConfState.IDLE)

        reset()

        FlowLogger.log(TAG, "[cancelCall] cancel completed")
    }

    /**
     * 确认创建会议，使用当前 targetUids 作为被叫人列表。
     *
     * 从此处直接启动原生音视频控制页 TeleVideoConfActivity，
     * 调用 TeleConfMoziNavigatorProxy.getInstance().navToCreateConf() 进行页面跳转。
     */
    fun confirmCall() {
        FlowLogger.log(TAG, "[confirmCall] called without members, using targetUids: $targetUids")
        // Passes the live targetUids list; confirmCallInternal copies it into the intent before
        // any reset clears it.
        confirmCallInternal(targetUids)
    }

    /**
     * 确认创建会议
     *
     * 内部实现：支持调用方传入被叫人列表。
     */
    fun confirmCallInternal(calleeUids: List<Long>) {
        FlowLogger.log(TAG, "[confirmCallInternal] called, current state: $state, calleeUids: $calleeUids")

        // Only IDLE or INIT may proceed, so a re-entrant confirm while CREATING returns without
        // sending a second acknowledgement.
        if (state != CallConfState.INIT && state != CallConfState.IDLE) {
            FlowLogger.log(TAG, "[confirmCallInternal] invalid state: $state, abort")
            return
        }
        // Listeners receive this transition and, on both branches below, CREATING -> IDLE, both
        // posted to the main thread.
        updateState(CallConfState.CREATING)

        // 发送确认会议给Agent
        ackCallConference("confirm")

        // 创建会议
        val creatorName = CorpIdProvider.getCurrentNick() ?: ""
        // Example: confTitle "" and nick "N" give "N发起的视频会议"; a null nick becomes "", leaving only
        // the suffix.
        val finalConfTitle = resolveConfTitle(confTitle, creatorName)

        // 构建内部 Intent（TeleVideoConfActivity）
        val callIntent = CreateConfIntent().apply {
            needPreCreate = false
            confType = ConfType.VideoConf.name
            // Inside apply, confTitle resolves to the intent's property because the receiver comes
            // first, which is why the resolved value is computed into finalConfTitle beforehand.
            confTitle = finalConfTitle
            // 被叫人列表
            calleeList = ArrayList(calleeUids)
            // calleeList 为空时标记为重新创建
            isRecreate = calleeUids.isEmpty()
            // Camera and mic presets are attached below, after the intent itself is built.
            landscapeOrientation = true
        }

        // 构建 ConfPreset 配置
        val preset = ConfPreset().apply {
            setCameraOpen(cameraOpen)
            setMicOpen(micOpen)
        }
        callIntent.confPreset = preset

        val activity = ScreenUtils.getTopActivity()
        FlowLogger.log(TAG, "[confirmCallInternal] launching TeleVideoConfActivity, bizType=${callIntent.bizType}, " +
            "title=${callIntent.confTitle}, calleeList=${callIntent.calleeList}, " +
            "camera=$cameraOpen, mic=$micOpen")

        val navigator = TeleConfMoziNavigatorProxy.getInstance()
        // When the navigator is null, state returns to IDLE without a reset, so callees, title and
        // roomId survive and a later confirm can use them again.
        if (navigator != null) {
            navigator.navToCreateConf(
                activity,
                callIntent
            )
            UiAnalytics.trackSuccess("sharpeyes_biz_meeting_jump")
            updateState(CallConfState.IDLE)
            // Clears the call data once navigation has been requested, so the next push starts
            // from empty state.
            reset()
            FlowLogger.log(TAG, "[confirmCallInternal] conference launched successfully")
        } else {
            UiAnalytics.trackFailure("sharpeyes_biz_meeting_jump", "navigator_null", "TeleConfMoziNavigatorProxy instance is null")
            FlowLogger.log(TAG, "[confirmCallInternal] TeleConfMoziNavigatorProxy instance is null, cannot create conference")
            updateState(CallConfState.IDLE)
        }
    }

    /**
     * 获取会议标题
     */
    fun getConfTitle(): String {
        return confTitle
    }

    /**
     * 获取当前会议状态
     */
    fun getState(): CallConfState {
        return state
    }

    /**
     * 获取被叫uid列表
     */
    fun getTargetUids(): List<Long> {
        // Returns a copy so callers cannot change the internal list.
        return targetUids.toList()
    }

    /**
     * 处理视频会议推送
     *
     * 当收到视频会推送时，如果 status 为 confirm，则直接创建会议，
     * 跳转到原生控制页，不等用户二次确认。
     *
     * @param model 推送数据模型
     */
    fun handleCallConferencePush(model: CallConferencePushModel?) {
        UiAnalytics.trackEvent("sharpeyes_biz_meeting_push_received")
        // The analytics event is recorded even for a null push.
        if (model == null) return

        FlowLogger.log(TAG, "[handleCallConferencePush] received push, uid: ${model.uid}, targetUids: ${model.targetUids}, " +
            "status: ${model.status}, operationType: ${model.operationType}, skillId: ${model.skillId}, " +
            "roomId: ${model.roomId}, meetingName: ${model.meetingName}")

        // 处理会议标题推送
        val meetingName = model.meetingName
        // Title handling runs before the status dispatch, so a confirm or query push carrying
        // meetingName stores or applies its title first. Example: in IDLE, a query with name "T"
        // and room r1 stores T/r1, and handleQueryConference then consumes it as confTitle.
        if (model.status != "cancel" && 
            !meetingName.isNullOrBlank()) {
            val accepted = handleConferenceTitlePush(meetingName, model.roomId)
            FlowLogger.log(TAG, "[handleCallConferencePush] meetingName accepted=$accepted, roomId=${model.roomId}")
        }

        when (model.status) {
            "confirm" -> {
                // 确认创建会议
                // 如果有 pending title，先设置标题
                // 在 IDLE 状态接受标题推送，确保 confTitle 有值
                if (state == CallConfState.IDLE) {
                    // Consuming also clears the pending slot when the rooms differ; outside IDLE
                    // the title was already applied by handleConferenceTitlePush.
                    consumePendingPushTitle(model.roomId)?.let { pendingTitle ->
                        setConfTitle(pendingTitle)
                    }
                }
                FlowLogger.log(TAG, "[handleCallConferencePush] status is 'confirm', using local targetUids: $targetUids, ignoring push targetUids: ${model.targetUids}")
                // Uses the locally accumulated callees; the push's targetUids are ignored here.
                confirmCall()
            }

            "cancel" -> {
                FlowLogger.log(TAG, "[handleCallConferencePush] status is 'cancel', reset local conference state")
                // Unlike cancelCall, a cancel that arrives by push sends no acknowledgement back
                // to the agent.
                updateState(CallConfState.IDLE)
                reset()
            }
            "query" -> {
                FlowLogger.log(TAG, "[handleCallConferencePush] status is 'query', applying operation update")
                handleQueryConference(model)
            }
            else -> {
                // A null or unrecognised status goes through the query path too.
                FlowLogger.log(TAG, "[handleCallConferencePush] unknown status=${model.status}, fallback to query update")
                handleQueryConference(model)
            }
        }
    }

    /**
     * 处理会议标题推送
     *
     * IDLE 状态下暂存标题，INIT 状态下校验 roomId 后直接更新标题。
     *
     * @param title 会议标题
     * @param roomId 当前会话的 roomId，用于防串会
     * @return true 表示已接收（应用或暂存），false 表示未生效
     */
    fun handleConferenceTitlePush(title: String, roomId: String?): Boolean {
        val trimmed = title.trim()
        // Titles made only of spaces and every title pushed during CREATING are dropped.
        if (trimmed.isEmpty() || state == CallConfState.CREATING) {
            FlowLogger.log(TAG, "[handleConferenceTitlePush] rejected, state=$state, roomId=$roomId")
            return false
        }

        when (state) {
            CallConfState.IDLE -> {
                // 会议尚未创建，暂存标题
                pendingTitle = trimmed
                pendingRoomId = roomId
                FlowLogger.log(TAG, "[handleConferenceTitlePush] title pending, roomId=$roomId")
                return true
            }
            else -> {
                // 视频会通知后、等待确认，防串会校验
                if (!isSameRoom(this.roomId, roomId)) {
                    FlowLogger.log(TAG, "[handleConferenceTitlePush] room mismatch, current=${this.roomId}, incoming=$roomId")
                    return false
                }
                // setConfTitle ignores an unchanged title; otherwise it posts onConfTitleChanged.
                setConfTitle(trimmed)
                return true
            }
        }
    }

    /**
     * 处理会议查询推送，更新被叫人列表并通知 UI
     *
     * @param model 包含 uid、skillId、roomId、targetUids、operationType
     */
    fun handleQueryConference(model: CallConferencePushModel) {
        FlowLogger.log(TAG, "[handleQueryConference] start, currentState=$state, uid=${model.uid}, " +
            "targetUids=${model.targetUids}, operationType=${model.operationType}, " +
            "skillId=${model.skillId}, roomId=${model.roomId}")

        // CREATING 状态忽略新的查询请求
        if (state == CallConfState.CREATING) {
            FlowLogger.log(TAG, "[handleQueryConference] current state is CREATING, ignore query update")
            return
        }
        // Captured before any field changes, because updateState below moves state to INIT and the
        // later steps depend on the original state.
        val wasIdle = state == CallConfState.IDLE

        // 保存 skillId 和 roomId（推送中有值时更新）
        skillId = model.skillId ?: skillId

        // 仅在 IDLE 状态下取用暂存标题并重置会议配置
        if (wasIdle) {
            // Entering from IDLE replaces the title with a matching pending title or "", and turns
            // all flags back on; in INIT the title and flags stay. The pending title is checked
            // against the push room before roomId is overwritten below.
            confTitle = consumePendingPushTitle(model.roomId) ?: ""
            cameraOpen = true
            micOpen = true
            speakerOpen = true
        }
        // Keeps the previous roomId when the push carries none.
        roomId = model.roomId ?: roomId

        applyTargetUidsUpdate(model.operationType, model.targetUids, wasIdle)
        FlowLogger.log(TAG, "[handleQueryConference] local targetUids after update: $targetUids, skillId: $skillId, roomId: $roomId")

        // Already in INIT, updateState would skip an equal state, so INIT -> INIT is posted
        // directly to let listeners refresh.
        if (wasIdle) {
            updateState(CallConfState.INIT)
        } else {
            postStateChanged(CallConfState.INIT, CallConfState.INIT)
        }

        // 构建 Bundle 并通知所有已注册的 view controller
        val bundle = Bundle().apply {
            // Snapshot of callees as a long array; skillId is included only when this push carries
            // one, not the kept value.
            putLongArray("targetUids", targetUids.toLongArray())
            model.skillId?.let { putString("skillId", it) }
        }
        FlowLogger.log(TAG, "[handleQueryConference] bundle created, notifying view controllers")

        // Without this service the state update above still stands; only the UI notification is
        // skipped.
        val vcHandler = SharpEyesSessionManager.getInstance().findService(FlashSessionService::class.java)
        if (vcHandler == null) {
            FlowLogger.log(TAG, "[handleQueryConference] ViewControllerHandler is null, cannot notify UI")
            return
        }
        val viewControllers = vcHandler.getViewControllers()
        FlowLogger.log(TAG, "[handleQueryConference] notifying ${viewControllers.size} view controllers")

        // Each view controller gets the same Bundle instance; the map key is used only for
        // logging.
        for ((key, value) in viewControllers) {
            FlowLogger.log(TAG, "[handleQueryConference] notifying view controller: $key")
            value.onCallConference(bundle)
        }
        FlowLogger.log(TAG, "[handleQueryConference] all view controllers notified")
    }

    /**
     * 重置会议Handler状态
     */
    fun reset() {
        FlowLogger.log(TAG, "[reset] start, currentState=$state, targetUids=$targetUids, skillId=$skillId, confTitle=$confTitle")

        // Sets state directly, so no listener is told of this change.
        state = CallConfState.IDLE
        targetUids.clear()
        skillId = null
        roomId = null
        confTitle = ""
        pendingTitle = null
        pendingRoomId = null
        cameraOpen = true
        micOpen = true
        speakerOpen = true
        FlowLogger.log(TAG, "[reset] all state reset to initial values")
    }

    /**
     * 删除被叫uid
     */
    fun removeCallee(uid: Long) {
        // Removes the first matching uid; uids absent from the list leave it unchanged.
        val removed = targetUids.remove(uid)
        FlowLogger.log(TAG, "[removeCallee] uid=$uid, removed: $removed, remaining: ${targetUids.size}")
    }

    /**
     * 移除状态监听器
     */
    fun removeStateListener(listener: CallConfStateListener) {
        val removed = stateListeners.remove(listener)
        FlowLogger.log(TAG, "[removeStateListener] listener removed: ${listener.javaClass.simpleName}, success: $removed, remaining: ${stateListeners.size}")
    }

    /**
     * 设置摄像头开关
     */
    fun setCameraOpen(open: Boolean) {
        cameraOpen = open
        FlowLogger.log(TAG, "[setCameraOpen] camera: $cameraOpen")
    }

    /**
     * 更新会议标题，同时通知 listener 以便 Activity UI 刷新
     */
    fun setConfTitle(title: String) {
        val oldTitle = confTitle
        // Equal titles return early so listeners are not posted a no-op change.
        if (oldTitle == title) return
        confTitle = title
        FlowLogger.log(TAG, "[setConfTitle] title changed: $oldTitle -> $confTitle")
        postConfTitleChanged(title)
    }

    /**
     * 设置麦克风开关
     */
    fun setMicOpen(open: Boolean) {
        micOpen = open
        FlowLogger.log(TAG, "[setMicOpen] mic: $micOpen")
    }

    /**
     * 设置扬声器开关
     */
    fun setSpeakerOpen(open: Boolean) {
        speakerOpen = open
        FlowLogger.log(TAG, "[setSpeakerOpen] speaker: $speakerOpen")
    }

    /**
     * 更新会议状态
     */
    fun updateState(newState: CallConfState) {
        // Equal states post nothing; callers that need a refresh post directly, as
        // handleQueryConference does.
        if (state == newState) {
            FlowLogger.log(TAG, "[updateState] state not changed, skip: $newState")
            return
        }

        FlowLogger.log(TAG, "[updateState] state change: $state -> $newState")

        val oldState = state
        state = newState

        // 通知所有监听器
        postStateChanged(oldState, newState)
    }

    /**
     * 发送确认/取消结果给Agent，告诉Agent用户的操作结果。
     */
    fun ackCallConference(action: String) {
        // Any action other than confirm or cancel returns before a message is built.
        val inputMessage = when (action) {
            "confirm" -> "确认*"
            "cancel" -> "取消*"
            else -> {
                FlowLogger.log(TAG, "[ackCallConference] unknown action: $action, skip")
                return
            }
        }

        try {
            val message = AgentMessage(
                1,
                6,
                AgentMessageData.AgentUserInputMessageData(
                    inputMessage,
                    1,
                    3,
                    true
                )
            )
            val jsonString = JsonUtils.toJson(message)
            // With no current session the safe call sends nothing.
            SharpEyesSessionManager.getInstance().currentSession()?.sendMessage(jsonString)
            FlowLogger.log(TAG, "[ackCallConference] sent to Agent: action=$action, message=$inputMessage")
        } catch (e: Exception) {
            // Build, serialisation and send failures are logged and swallowed, so callers still go
            // on to their state changes.
            FlowLogger.log(TAG, "[ackCallConference] failed to send to Agent: ${e.message}")
        }
    }

    private fun applyTargetUidsUpdate(
        operationType: String?,
        eventTargetUids: List<Long>?,
        wasIdle: Boolean,
    ) {
        // A null uid list is treated as empty.
        val resolvedTargetUids = eventTargetUids?.toMutableList() ?: emptyList()

        // With no operation type, callees are replaced when coming from IDLE and merged otherwise:
        // incoming [1, 2] gives [1, 2] from IDLE, or [3, 1, 2] in INIT when the list was [3].
        if (operationType.isNullOrEmpty()) {
            if (wasIdle) targetUids.clear()
            addCallees(resolvedTargetUids)
            FlowLogger.log(
                TAG,
                "[applyTargetUidsUpdate] empty operationType fallback, " +
                    "wasIdle=$wasIdle, incoming=$resolvedTargetUids, targetUids=$targetUids"
            )
            return
        }

        when (operationType) {
            "create" -> {
                // create always replaces the list, whatever the previous state.
                targetUids.clear()
                addCallees(resolvedTargetUids)
                FlowLogger.log(TAG, "[applyTargetUidsUpdate] create, refreshed targetUids=$targetUids")
            }
            "add" -> {
                addCallees(resolvedTargetUids)
                FlowLogger.log(TAG, "[applyTargetUidsUpdate] add, incoming=$resolvedTargetUids, targetUids=$targetUids")
            }
            "delete" -> {
                // Example: list [1, 2, 3] with incoming [2, 9] removes [2], leaves [1, 3] and
                // reports success; incoming [9] or an empty list reports not found.
                val removedTargetUids = mutableListOf<Long>()
                resolvedTargetUids.forEach { uid ->
                    if (targetUids.remove(uid)) removedTargetUids.add(uid)
                }
                FlowLogger.log(TAG, "[applyTargetUidsUpdate] delete, removed=$removedTargetUids, targetUids=$targetUids")
                // 向 Agent 回报删除结果
                broadcastDeleteResult(deleted = removedTargetUids.isNotEmpty())
            }
            else -> {
                // Unknown operation types leave the list untouched and send nothing to the agent.
                FlowLogger.log(
                    TAG,
                    "[applyTargetUidsUpdate] unknown operationType=$operationType, ignore incoming=$resolvedTargetUids"
                )
            }
        }
    }

    /**
     * 删人后，广播删除结果给 Agent，驱动 TTS 播报。
     * @param deleted true=删人成功（sharpeyes_conf_delete_success_tts），false=目标不在列表（sharpeyes_conf_delete_target_not_found_tts）
     */
    private fun broadcastDeleteResult(deleted: Boolean) {
        // Picks the success or not-found text according to whether any uid was actually removed.
        val tts = if (deleted) {
            ResourceUtils.getString(R.string.sharpeyes_conf_delete_success_tts)
        } else {
            ResourceUtils.getString(R.string.sharpeyes_conf_delete_target_not_found_tts)
        }
        try {
            val message = AgentMessage(
                1,
                6,
                AgentMessageData.AgentUserInputMessageData(
                    tts,
                    0,
                    1,
                    false
                )
            )
            val jsonString = JsonUtils.toJson(message)
            val session = SharpEyesSessionManager.getInstance().currentSession()
            // A missing session is logged and skipped rather than treated as an error.
            if (session == null) {
                FlowLogger.log(TAG, "[broadcastDeleteResult] session is null, skip: targetFound=$deleted")
                return
            }
            session.sendMessage(jsonString)
            FlowLogger.log(TAG, "[broadcastDeleteResult] sent: targetFound=$deleted, text=$tts")
        } catch (e: Exception) {
            FlowLogger.log(TAG, "[broadcastDeleteResult] failed to send to Agent: ${e.message}")
        }
    }

    /**
     * The pending slot is always cleared first, so a stored title is used at most once and a title
     * from another room is discarded.
     */
    private fun consumePendingPushTitle(roomId: String?): String? {
        val accepted = pendingTitle
        val acceptedRoomId = pendingRoomId
        pendingTitle = null
        pendingRoomId = null
        if (accepted == null) return null
        if (isSameRoom(acceptedRoomId, roomId)) {
            FlowLogger.log(TAG, "[consumePendingPushTitle] applied pending title, roomId=$roomId")
            return accepted
        }
        FlowLogger.log(TAG, "[consumePendingPushTitle] room mismatch, pending=$acceptedRoomId, incoming=$roomId")
        return null
    }

    private fun isSameRoom(firstRoomId: String?, secondRoomId: String?): Boolean {
        // Example: (null, "r1") and ("r1", "r1") match; ("r1", "r2") does not.
        return firstRoomId.isNullOrEmpty() || secondRoomId.isNullOrEmpty() || firstRoomId == secondRoomId
    }

    /**
     * 检查摄像头是否开启
     */
    fun isCameraOpen(): Boolean = cameraOpen

    /**
     * 检查麦克风是否开启
     */
    fun isMicOpen(): Boolean = micOpen

    /**
     * 检查扬声器是否开启
     */
    fun isSpeakerOpen(): Boolean = speakerOpen

    private fun postConfTitleChanged(title: String) {
        // The posted block reads stateListeners when it runs, not when posted, so listeners added,
        // removed or cleared in between change who is notified; a throwing listener does not stop
        // the rest.
        MainThreadPoster.getHandler().post {
            FlowLogger.log(TAG, "[notifyConfTitleChanged] notifying ${stateListeners.size} listeners, title=$title")
            for (listener in stateListeners) {
                try {
                    listener.onConfTitleChanged(title)
                } catch (e: Exception) {
                    FlowLogger.log(TAG, "[notifyConfTitleChanged] listener notification failed: ${e.message}")
                }
            }
        }
    }

    /**
     * 通知状态变化
     */
    private fun postStateChanged(oldState: CallConfState, newState: CallConfState) {
        // oldState and newState are captured at post time, so callbacks report the transition even
        // if state has moved on since then.
        MainThreadPoster.getHandler().post {
            FlowLogger.log(TAG, "[notifyStateListeners] notifying ${stateListeners.size} listeners, $oldState -> $newState")
            for (listener in stateListeners) {
                try {
                    listener.onStateChanged(oldState, newState)
                } catch (e: Exception) {
                    FlowLogger.log(TAG, "[notifyStateListeners] listener notification failed: ${e.message}")
                }
            }
        }
    }

    companion object {
        private const val TAG = "CallConfHandler"

        /**
         * Only an empty string falls back to the nick; a title made of spaces passed in through
         * setConfTitle is kept as-is, whereas pushed titles arrive trimmed.
         */
        fun resolveConfTitle(configuredTitle: String, currentNick: String): String {
            // 标题为空时使用发起人昵称生成默认标题
            val title = if (configuredTitle.isNotEmpty()) configuredTitle else null
            return title ?: "${currentNick}发起的视频会议"
        }
    }
}
