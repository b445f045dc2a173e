/*
 * Keeps one session's client info and uploads it through SharpEyesRpc.uploadClientInfo, but only
 * while the session is RUNNING and a staffId is known. The uploaded data covers staffId, an
 * optional location, push switches, scene flags, nickname, voiceprint device scene, welcome
 * override and resumeTaskId. onSessionBound and onSessionRebuild call initializeSessionContext,
 * which bumps generation, creates a blank clientInfo, registers observers and defers
 * collectAndUploadClientInfo. The location and staffId lookups in that method are asynchronous,
 * and each result is checked against the captured generation and session before it touches state.
 * onSessionDestroy bumps generation again so late callbacks are dropped. Push handlers, the
 * nickname and device observers, and the RUNNING transition all funnel into tryUploadClientInfo.
 */
package unnamed

import android.os.SystemClock

import com.alibaba.android.dingtalk.userbase.ContactInterface
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener
import com.alibaba.android.mozisdk.utils.DDCallback
import com.alibaba.android.sharpeyes.controller.SharpEyesMainUIController
import com.alibaba.android.sharpeyes.controller.SubStatus
import com.alibaba.android.sharpeyes.fragment.setting.SharpEyesSetting
import com.alibaba.android.sharpeyes.idl.SharpEyesRpc
import com.alibaba.android.sharpeyes.idl.data.ClientInfo
import com.alibaba.android.sharpeyes.idl.data.ClientStatus
import com.alibaba.android.sharpeyes.idl.data.LocationInfo
import com.alibaba.android.sharpeyes.idl.data.StatusItem
import com.alibaba.android.sharpeyes.session.SessionState
import com.alibaba.android.sharpeyes.session.SharpEyesSession
import com.alibaba.android.sharpeyes.session.SharpEyesSessionManager
import com.alibaba.android.sharpeyes.session.handler.CommonNotifyHandler
import com.alibaba.android.sharpeyes.utils.AudioInputDeviceMonitor
import com.alibaba.dingtalk.dock.common.IObserver
import com.alibaba.doraemon.Doraemon
import com.amap.api.location.AMapLocation

import org.json.JSONObject

/**
 * 客户端信息上报 Handler
 *
 * 职责：
 * - 采集并上报客户端信息：定位、员工 ID、推流开关状态、AI 转写模式
 * - 管理推流开关状态（来电开关、确认开关、业务推送开关、场景状态）
 * - AI 转写模式下通知服务端进入 ai_transcription 场景
 */
open class ClientInfoHandler : BaseHandler(), SharpEyesSession.SessionStateListener {

    /** 客户端信息 */
    private var clientInfo: ClientInfo? = null

    /** 是否在 PC 会议中 */
    private var inPcMeeting = false

    /** 是否需要确认 */
    private var needConfirm = false

    /** 是否 AI 转写模式 */
    private var aiTranscription = false

    /** 是否口语陪练模式 */
    private var speakingPractice = false

    /** 是否面试陪练模式 */
    private var interviewPractice = false

    /** 位置缓存 */
    private var location: LocationInfo? = null

    /** 麦克风输入设备变化监听 */
    private var audioInputDeviceMonitor: AudioInputDeviceMonitor? = null

    /** 上次 reconnect 触发上送的时间（ms），用于防抖 */
    private var lastReconnectTime = 0L

    /** 识别链路返回的 resumeTaskId */
    private var resumeTaskId: String? = null

    /** session 上下文代次，用于跨异步边界校验一致性 */
    private var generation = 0L

    /** 按 orgId + uid 缓存的 staffId，用于 session 重建时预填 clientInfo */
    private var staffIdentityCache: StaffIdentityCache? = null

    /** 开机引导退场/进入会话后，是否临时关闭欢迎指令开关 */
    private var welcomeSwitchOverride = false

    /** 用户昵称，通过 UserStateManager 的昵称观察者同步，变化时触发上送 */
    private var nickname: String = ""

    /** nickname 变化观察者：更新本地缓存并触发上送 */
    private val nicknameObserver = IObserver<String> { value ->
        if (nickname != value) {
            // The log runs only when the cached and incoming nicknames differ, so repeated
            // identical values never reach an upload.
            Logger3.info(TAG, "[nicknameObserver] nickname changed: $value")
            // A null value is stored as an empty string, so nickname is never null.
            nickname = value ?: ""
            // The upload is posted through TaskScheduler2 rather than run inside the observer
            // callback.
            TaskScheduler2.getInstance().post { tryUploadClientInfo() }
        }
    }

    /** 声纹采集设备场景，会话内随输入设备变化刷新 */
    private var voiceprintInputDeviceScene = "default"

    /** 初始化当前 session 的上下文，不预填缓存的 staffId。 */
    override fun onSessionRebuild() {
        // Passing false skips seedCachedStaffIdForCurrentSession, so staffId here comes only from
        // the asynchronous query in collectAndUploadClientInfo.
        initializeSessionContext(isRebuild = false)
    }

    /** 服务绑定到新 session：重建上下文并预填缓存的 staffId。 */
    override fun onSessionBound(session: SharpEyesSession?) {
        // The session must be set first, because initializeSessionContext reads getSession() to
        // capture the bound session, seed the cached staffId and register the state listener.
        setSession(session)
        initializeSessionContext(isRebuild = true)
    }

    /** 对象上下文销毁当前 session：只清业务状态，不触发上报。 */
    override fun onSessionDestroy() {
        // Bumping generation makes every pending posted callback from collectAndUploadClientInfo
        // fail isBindingValid, so a late location or staffId cannot leak into the next session.
        generation++
        Logger3.info(TAG, "[onSessionDestroy] clearing session context, generation=$generation")
        // Unregistering stops nickname changes from triggering uploads while no session context
        // exists.
        SharpEyesMainUIController.instance.userStateManager.nickname.unregist(nicknameObserver)
        // 反注册当前 session 的 SessionStateListener
        getSession()?.removeSessionStateListener(this)
        // 清理 session 相关缓存；切 session 后上报需等待新 session 重新获取
        clientInfo = null
        location = null
        lastReconnectTime = 0L
        // 清理 nickname，避免新会话瞬间用旧昵称
        nickname = ""
        // The scene goes back to its initial value, and refreshVoiceprintInputDeviceScene sets it
        // again on the next initialization.
        voiceprintInputDeviceScene = "default"
        stopAudioInputDeviceMonitor()
        super.onSessionDestroy()
    }

    override fun onSessionStateChanged(oldState: SessionState, newState: SessionState) {
        // This covers the case where staffId arrived before the session reached RUNNING; that
        // earlier attempt was skipped, so the transition retries it.
        if (newState == SessionState.RUNNING) {
            tryUploadClientInfo()
        }
    }

    /** 重置业务状态与跨 session 的身份缓存。 */
    override fun onReset() {
        // Unlike onSessionDestroy, a reset also drops the cross-session identity cache, so the
        // next rebuild cannot seed a staffId.
        resetSceneFlags()
        staffIdentityCache = null
        welcomeSwitchOverride = false
        super.onReset()
    }

    /** Handler 完全销毁时，彻底清理跨 session 的身份缓存。 */
    override fun onDestroy() {
        Logger3.info(TAG, "[onDestroy] clearing business state and identity cache")
        resetSceneFlags()
        staffIdentityCache = null
        welcomeSwitchOverride = false
        super.onDestroy()
    }

    /** 收到推流(来电)开关推送 */
    fun handleCallConferencePush(enable: Boolean) {
        // Only a change triggers an upload; a repeated push with the same value is ignored.
        if (inPcMeeting != enable) {
            inPcMeeting = enable
            Logger3.info(TAG, "[handleCallConferencePush] enable=$enable")
            tryUploadClientInfo()
        }
    }

    /** 收到推流(确认)开关推送 */
    fun handleNeedConfirmPush(enable: Boolean) {
        if (needConfirm != enable) {
            needConfirm = enable
            Logger3.info(TAG, "[handleNeedConfirmPush] enable=$enable")
            tryUploadClientInfo()
        }
    }

    /**
     * 应用侧 debug 触发：手动构造并上送一份模拟 clientInfo，覆盖真实 on/off 开关。
     * 不修改正常运行时的开关缓存。
     *
     * 解析策略：
     * - `on` / `off` 严格匹配
     * - 其他（含缺失）→ 跳过本次模拟
     */
    fun handleTestClientStatus(extraInfo: String?) {
        // Any parse failure returns null, and nothing is posted.
        val status = parseTestClientStatus(extraInfo) ?: return

        // The simulated status goes straight into the upload and never touches inPcMeeting,
        // needConfirm or the scene flags.
        TaskScheduler2.getInstance().post { uploadTestClientInfo(status) }
    }

    /**
     * reconnect 后主动补发一次 clientInfo。
     *
     * 防抖：10s 内不重复上报。
     */
    fun tryUploadClientInfoForReconnect() {
        // Tracked on every call, including calls the debounce below skips.
        UiAnalytics.track("sharpeyes_sys_ds_session_reconnect", "-1")
        val now = SystemClock.elapsedRealtime()
        val elapsed = now - lastReconnectTime
        // Example: with lastReconnectTime=100000, a call at 105000 gives elapsed 5000, which is
        // under 10000, so it is skipped. A call at 112000 gives elapsed 12000 and uploads. A value
        // of 0 (fresh or just reset) always passes.
        if (lastReconnectTime > 0 && elapsed < UPLOAD_DEBOUNCE_MS) {
            Logger3.info(TAG, "[tryUploadClientInfoForReconnect] skip, elapsed=${elapsed}ms")
            return
        }
        // The timestamp is recorded even if tryUploadClientInfo then skips because the session is
        // not RUNNING or staffId is missing. That still opens a 10s window of skipped reconnect
        // retries.
        lastReconnectTime = now
        Logger3.info(TAG, "[tryUploadClientInfoForReconnect] upload, elapsed=${elapsed}ms")
        tryUploadClientInfo()
    }

    /** 异步触发一次上报尝试。 */
    fun requestUpload() {
        TaskScheduler2.getInstance().post { tryUploadClientInfo() }
    }

    /** 更新场景开关，供 client_info 上报场景字段使用。 */
    fun updateScenePractice(newAiTranscription: Boolean, newSpeakingPractice: Boolean, newInterviewPractice: Boolean) {
        // When no flag changes, this returns early: no upload is posted and resumeTaskId is left
        // as is.
        if (aiTranscription == newAiTranscription &&
            speakingPractice == newSpeakingPractice &&
            interviewPractice == newInterviewPractice
        ) {
            return
        }
        // 只要当前就是 interview_practice，识别链路里的 resumeTaskId 就继续留在 client_info。
        if (!newInterviewPractice) {
            // Turning interview off clears the task id before the flags are updated, so the posted
            // upload cannot carry the old id.
            clearResumeTaskId()
        }
        aiTranscription = newAiTranscription
        speakingPractice = newSpeakingPractice
        interviewPractice = newInterviewPractice
        Logger3.info(TAG, "[updateScenePractice] aiTranscription=$newAiTranscription, speaking=$newSpeakingPractice, interview=$newInterviewPractice")
        TaskScheduler2.getInstance().post { tryUploadClientInfo() }
    }

    /**
     * 把识别链路返回的 resumeTaskId 带进 clientInfo。
     */
    fun updateResumeTaskIdFromRecognition(taskId: String?) {
        // An empty string is normalized to null. This method can only set a new id; clearing goes
        // through clearResumeTaskId.
        val normalizedTaskId = taskId?.takeIf { it.isNotEmpty() }
        if (normalizedTaskId.isNullOrEmpty()) {
            Logger3.info(TAG, "[updateResumeTaskIdFromRecognition] taskId is empty, skip")
            return
        }
        resumeTaskId = normalizedTaskId
        Logger3.info(TAG, "[updateResumeTaskIdFromRecognition] resumeTaskId=$resumeTaskId")
        // The id is stored whatever the scene, but tryUploadClientInfo sends it only while
        // interviewPractice is true.
        TaskScheduler2.getInstance().post { tryUploadClientInfo() }
    }

    /** 刷新会话内可临时覆盖的开机欢迎指令开关 override，开启时记录日志。 */
    fun updateSessionWelcomeSwitchOverride(reason: String) {
        // The override is sticky: once true it stays set until onReset or onDestroy.
        // initializeSessionContext also ORs it in, so it carries over across sessions.
        if (welcomeSwitchOverride) return
        val controller = SharpEyesMainUIController.instance
        val onboardingCompleted = controller.userStateManager.onboardingCompleted.get()
        val subStatus = controller.subStatusObservable.get()
        // Example: onboardingCompleted null or false gives override. If it is true and subStatus
        // is a guide-flow status, override also applies. If it is true and subStatus is null or
        // not a guide status, nothing changes.
        val shouldOverride = onboardingCompleted != true || subStatus?.isGuideFlowStatus == true
        if (shouldOverride) {
            welcomeSwitchOverride = true
            Logger3.info(
                TAG,
                "[updateSessionWelcomeSwitchOverride] reason=$reason, onboardingCompleted=$onboardingCompleted, subStatus=$subStatus -> disable welcomeSwitch for session",
            )
        }
    }

    /** session 上下文初始化入口：统一负责定位、身份、观察者等逻辑。 */
    private fun initializeSessionContext(isRebuild: Boolean) {
        // The pre-increment returns the new value. This value is what the deferred collection is
        // bound to.
        val currentGeneration = ++generation
        Logger3.info(
            TAG,
            "[initializeSessionContext] isRebuild=$isRebuild, generation=$currentGeneration, " +
                "aiTranscription=$aiTranscription, speakingPractice=$speakingPractice, interviewPractice=$interviewPractice",
        )
        lastReconnectTime = 0L
        location = null
        // Every upload waits for a staffId from seeding or the query, because this blank
        // ClientInfo has none. The three initial "off" statuses are never read back;
        // tryUploadClientInfo builds its status from the flags.
        clientInfo = ClientInfo(
            status = ClientStatus(
                callConference = StatusItem("off"),
                needConfirm = StatusItem("off"),
                needDingReply = StatusItem("off"),
            ),
        )
        if (isRebuild) {
            // On a cache hit, an upload can go out as soon as the session reaches RUNNING, without
            // waiting for the staffId query.
            seedCachedStaffIdForCurrentSession()
        }
        // 初始化续传终端字段，并注册观察者
        val userStateManager = SharpEyesMainUIController.instance.userStateManager
        nickname = userStateManager.nickname.get() ?: ""
        val onboardingCompleted = userStateManager.onboardingCompleted.get() == true
        // Unfinished onboarding forces the override. It is never cleared here, only by onReset or
        // onDestroy.
        welcomeSwitchOverride = welcomeSwitchOverride || !onboardingCompleted
        updateSessionWelcomeSwitchOverride("session_ready")
        refreshVoiceprintInputDeviceScene("session_ready")
        // Safe to call on every initialization, because the monitor is created only when none
        // exists.
        startAudioInputDeviceMonitor()
        userStateManager.nickname.regist(nicknameObserver)

        // The generation and session are captured now so that callbacks can later tell whether the
        // context has changed since this call.
        val boundGeneration = currentGeneration
        val boundSession = getSession()
        MainHandler4.post {
            // Collection is deferred through MainHandler4. By the time it runs, the captured
            // values may already be stale, which the callbacks check.
            collectAndUploadClientInfo(boundGeneration, boundSession)
        }
        // 注册当前 session 的 SessionStateListener
        getSession()?.addSessionStateListener(this)
    }

    /** 校验回调是否仍属于当前 generation 与当前 session；不匹配说明目标已切换。 */
    private fun isBindingValid(expectedGeneration: Long, expectedSession: SharpEyesSession?): Boolean {
        // Both checks are needed. Generation catches a destroy and re-init on the same session
        // object; the identity comparison catches a different session.
        val valid = generation == expectedGeneration && getSession() === expectedSession
        if (!valid) {
            Logger3.info(TAG, "[isBindingValid] stale callback, expected=$expectedGeneration, current=$generation")
        }
        return valid
    }

    /** 收集位置和员工 ID 并统一检查点（启动异步回调后返回；回调内再次校验 generation）。 */
    private fun collectAndUploadClientInfo(expectedGeneration: Long, expectedSession: SharpEyesSession?) {
        // The captured session is used instead of getSession(), so the orgId and uid match the
        // binding being validated.
        val confSession = expectedSession?.getConfSession()
        // 位置只用于补 clientInfo.location，避免 GPS 慢甚至失败时阻断 staffId 上报。
        LocationHelper.requestLocation(Doraemon.getContext(), object : DDCallback<AMapLocation> {
            override fun onSuccess(amapLocation: AMapLocation?) {
                // A null location only ends the location path. The staffId query below has already
                // been issued independently and is unaffected.
                if (amapLocation == null) {
                    Logger3.info(TAG, "[collectAndUploadClientInfo] location is null, skip")
                    return
                }
                TaskScheduler2.getInstance().post {
                    // The check runs inside the posted block, so a destroy that happens between
                    // the callback and the post is still caught.
                    if (!isBindingValid(expectedGeneration, expectedSession)) return@post
                    AppLogger4.info(TAG, "[collectAndUploadClientInfo] location acquired")
                    // Coordinates are converted to strings for LocationInfo.
                    location = LocationInfo(
                        latitude = amapLocation.latitude.toString(),
                        longitude = amapLocation.longitude.toString(),
                        city = amapLocation.city,
                        address = amapLocation.address,
                    )
                    // This location-triggered upload still does nothing until staffId is present;
                    // location alone never causes an upload.
                    tryUploadClientInfo()
                }
            }

            override fun onFail(error: ErrorInfo?) {
                // On failure the binding check only decides whether to log; no state changes
                // either way.
                if (!isBindingValid(expectedGeneration, expectedSession)) return
                Logger3.info(TAG, "[collectAndUploadClientInfo] location request failed: ${error?.getCode()}, ${error?.getMessage()}")
            }
        })

        // staffId 与位置无依赖，定位超时不影响员工身份上报。
        val orgId = confSession?.confInfo?.getOrgId()
        // Without an orgId no query is made. Uploads then depend on a staffId seeded from the
        // cache.
        if (orgId == null) {
            Logger3.info(TAG, "[collectAndUploadClientInfo] orgId is null, skip staffId query")
            return
        }
        val corpId = ContactInterface.getInstance().getCorpId(orgId)
        val identityUid = LongParser.parseLong(confSession.self?.uid)
        // The query runs right after the location request is issued and does not wait for its
        // result.
        CorpIdProvider.queryStaffIds(corpId, identityUid, object : ApiEventListener<List<String>?> {
            override fun onDataReceived(list: List<String>?) {
                // A null or empty list leaves clientInfo without a staffId, so uploads stay
                // blocked for this session unless the cache seeded one.
                if (list.isNullOrEmpty()) {
                    Logger3.info(TAG, "[collectAndUploadClientInfo] staffId list is empty, skip")
                    return
                }
                TaskScheduler2.getInstance().post {
                    if (!isBindingValid(expectedGeneration, expectedSession)) return@post
                    // Only the first returned staffId is used; the rest are ignored.
                    val staffId = list[0]
                    Logger3.info(TAG, "[collectAndUploadClientInfo] staffId acquired")
                    // The cache is replaced on each successful query, so a later rebuild with the
                    // same orgId and uid can seed this staffId at once.
                    staffIdentityCache = StaffIdentityCache(
                        orgId = orgId,
                        uid = identityUid,
                        staffId = staffId,
                    )
                    clientInfo?.staffId = staffId
                    tryUploadClientInfo()
                }
            }

            override fun onException(code: String?, reason: String?) {
                if (!isBindingValid(expectedGeneration, expectedSession)) return
                Logger3.info(TAG, "[collectAndUploadClientInfo] staffId query exception: code=$code, message=$reason")
            }

            // Progress callbacks are ignored.
            override fun onProgress(obj: Any?, progress: Int) {}
        })
    }

    /** 重置推流开关、场景状态与 resumeTaskId。 */
    private fun resetSceneFlags() {
        inPcMeeting = false
        needConfirm = false
        aiTranscription = false
        speakingPractice = false
        interviewPractice = false
        resumeTaskId = null
    }

    /** 会话级重置：清场景和一次性 override。 */
    private fun resetSessionFlags() {
        resetSceneFlags()
        welcomeSwitchOverride = false
    }

    /** 尝试上报一次 clientInfo；session 未运行或 staffId 缺失时跳过。 */
    open fun tryUploadClientInfo() {
        // Precondition: the session must be RUNNING. Otherwise onSessionStateChanged retries when
        // it gets there.
        if (getSession()?.getState() != SessionState.RUNNING) {
            Logger3.info(TAG, "[tryUploadClientInfo] session is not running, skip")
            return
        }
        val currentStaffId = clientInfo?.staffId
        // staffId is the only required field. Location may still be null and is sent as is.
        if (currentStaffId.isNullOrEmpty()) {
            Logger3.info(TAG, "[tryUploadClientInfo] client info not complete yet, location=$location, staffId=$currentStaffId")
            return
        }

        val meetingId = getSession()?.getConfSession()?.confId
        val callConferenceVal = if (inPcMeeting) "on" else "off"
        val needConfirmVal = if (needConfirm) "on" else "off"
        // needDingReply is not held here. It is read from CommonNotifyHandler's pending reply, and
        // any non-empty value turns it "on".
        val pendingDingReply = SharpEyesSessionManager.getInstance()
            .findService(CommonNotifyHandler::class.java)?.getPendingDingReply()
        val needDingReplyVal = if (!pendingDingReply.isNullOrEmpty()) "on" else "off"
        val aiTranscriptionVal = if (aiTranscription) "on" else "off"
        val speakingPracticeVal = if (speakingPractice) "on" else "off"
        val interviewPracticeVal = if (interviewPractice) "on" else "off"
        // templatePromptType 为互斥优先级：ai_transcription > interview > speaking > wukong
        val templatePromptType = when {
            aiTranscription -> "ai_transcription"
            interviewPractice -> "interview"
            speakingPractice -> "english_partner"
            else -> "wukong"
        }

        // Built fresh from the current flags each time. The stored clientInfo contributes only its
        // staffId.
        val currentClientInfo = ClientInfo(
            location = location,
            staffId = currentStaffId,
            status = ClientStatus(
                callConference = StatusItem(callConferenceVal),
                needConfirm = StatusItem(needConfirmVal),
                needDingReply = StatusItem(needDingReplyVal),
                speakingPractice = StatusItem(speakingPracticeVal),
                interviewPractice = StatusItem(interviewPracticeVal),
                aiTranscription = StatusItem(aiTranscriptionVal),
            ),
        )
        val element = JsonUtils.toJson(currentClientInfo)
        // The override is sent only as false. Without an override, welcomeSwitch is null.
        val welcomeSwitchOverrideValue: Boolean? = if (welcomeSwitchOverride) false else null

        Logger3.info(
            TAG,
            "[tryUploadClientInfo] uploading: confId=$meetingId, " +
                "in_pc_meeting=$callConferenceVal, need_confirm=$needConfirmVal, " +
                "need_ding_reply=$needDingReplyVal, ai_transcription=$aiTranscriptionVal, " +
                "speaking_practice=$speakingPracticeVal, interview_practice=$interviewPracticeVal" +
                ", templatePromptType=$templatePromptType" +
                ", voiceprintInputDeviceScene=${resolveVoiceprintInputDeviceScene()}" +
                ", welcomeSwitchOverride=$welcomeSwitchOverrideValue" +
                ", resumeTaskId=${resumeTaskId.takeIf { interviewPractice }}",
        )
        // Nothing here throttles the calls; each trigger that passes both gates sends one upload.
        SharpEyesRpc.uploadClientInfo(
            meetingId,
            element,
            nickname = nickname,
            templatePromptType = templatePromptType,
            // 开启声纹设置时才带设备场景给服务端。
            voiceprintInputDeviceScene = resolveVoiceprintInputDeviceScene(),
            welcomeSwitch = welcomeSwitchOverrideValue,
            // 当前仅面试陪练期间携带 taskId；其它场景不能继续带旧值。
            resumeTaskId = resumeTaskId.takeIf { interviewPractice },
        )
    }

    /** 清空当前 session 的 resumeTaskId，常见于关闭面试陪练时。 */
    fun clearResumeTaskId() {
        // Logging happens only when there is an id to drop. The field is nulled either way.
        if (!resumeTaskId.isNullOrEmpty()) {
            Logger3.info(TAG, "[clearResumeTaskId] ${resumeTaskId}")
        }
        resumeTaskId = null
    }

    private fun startAudioInputDeviceMonitor() {
        // Returns early while a monitor exists, so repeated initializations never create a second
        // one.
        if (audioInputDeviceMonitor != null) return
        audioInputDeviceMonitor = AudioInputDeviceMonitor(Doraemon.getContext()).apply {
            setOnInputDeviceChangedListener { oldDevice, newDevice ->
                TaskScheduler2.getInstance().post {
                    Logger3.info(TAG, "[audioInputDeviceMonitor] input changed: $oldDevice -> $newDevice")
                    refreshVoiceprintInputDeviceScene(reason = "input_device_changed")
                    tryUploadClientInfo()
                }
            }
        }
    }

    private fun stopAudioInputDeviceMonitor() {
        // The monitor is released and nulled, so the next initialization creates a new one.
        audioInputDeviceMonitor?.release()
        audioInputDeviceMonitor = null
    }

    /** 刷新声纹输入设备场景打标 */
    private fun refreshVoiceprintInputDeviceScene(reason: String) {
        // The scene is recomputed from VoicePrintHelper on every session start and every
        // input-device change.
        val newScene = VoicePrintHelper.getVoiceprintInputDeviceScene(Doraemon.getContext())
        if (voiceprintInputDeviceScene != newScene) {
            Logger3.info(TAG, "[refreshVoiceprintInputDeviceScene] reason=$reason, $voiceprintInputDeviceScene -> $newScene")
            voiceprintInputDeviceScene = newScene
        } else {
            Logger3.info(TAG, "[refreshVoiceprintInputDeviceScene] reason=$reason, unchanged=$newScene")
        }
    }

    /** 输出 client_info 前的最终声纹打标闸门，统一由这里决定是否带 voiceprintInputDeviceScene。 */
    fun resolveVoiceprintInputDeviceScene(): String? {
        // With the voiceprint setting off, the scene is never sent, whatever its value.
        if (!SharpEyesSetting.ENABLE_VOICEPRINT.get()) return null
        return voiceprintInputDeviceScene
    }

    /** orgId 与 uid 命中缓存时，用缓存的 staffId 预填当前 clientInfo。 */
    private fun seedCachedStaffIdForCurrentSession() {
        // A missing conf session or orgId leaves staffId unset, which has the same effect as a
        // cache miss.
        val confSession = getSession()?.getConfSession() ?: return
        val orgId = confSession.confInfo?.getOrgId() ?: return
        val identityUid = LongParser.parseLong(confSession.self?.uid)
        val cache = staffIdentityCache
        // A hit requires both orgId and uid to match the last successful query. Example: same org
        // with a different uid is a miss.
        if (cache != null && cache.orgId == orgId && cache.uid == identityUid) {
            clientInfo?.staffId = cache.staffId
            Logger3.info(TAG, "[seedCachedStaffIdForCurrentSession] hit")
            return
        }
        Logger3.info(TAG, "[seedCachedStaffIdForCurrentSession] miss")
    }

    /** 测试入口解析出的模拟推流状态，用于覆盖真实状态触发 client_info 上报。 */
    private data class TestClientStatus(
        val inPcMeeting: Boolean,
        val needConfirm: Boolean,
        val needDingReply: Boolean,
        val speakingPractice: Boolean,
        val interviewPractice: Boolean,
        val aiTranscription: Boolean,
    )

    /** 真正执行 client_info 上送，仅测试模式调用*/
    private fun uploadTestClientInfo(status: TestClientStatus) {
        /**
         * Uses the same two gates as tryUploadClientInfo: the session must be RUNNING and staffId
         * must be present.
         */
        if (getSession()?.getState() != SessionState.RUNNING) {
            Logger3.info(TAG, "[uploadTestClientInfo] session is not running, skip")
            return
        }
        val currentStaffId = clientInfo?.staffId
        if (currentStaffId.isNullOrEmpty()) {
            Logger3.info(TAG, "[uploadTestClientInfo] client info not complete yet, location=$location, staffId=$currentStaffId")
            return
        }

        val callConferenceVal = if (status.inPcMeeting) "on" else "off"
        val needConfirmVal = if (status.needConfirm) "on" else "off"
        val needDingReplyVal = if (status.needDingReply) "on" else "off"
        val speakingPracticeVal = if (status.speakingPractice) "on" else "off"
        val interviewPracticeVal = if (status.interviewPractice) "on" else "off"
        val aiTranscriptionVal = if (status.aiTranscription) "on" else "off"
        /**
         * Uses the same priority order as the real upload, applied to the simulated flags.
         */
        val templatePromptType = when {
            status.aiTranscription -> "ai_transcription"
            status.interviewPractice -> "interview"
            status.speakingPractice -> "english_partner"
            else -> "wukong"
        }

        val testClientStatus = ClientStatus(
            callConference = StatusItem(callConferenceVal),
            needConfirm = StatusItem(needConfirmVal),
            needDingReply = StatusItem(needDingReplyVal),
            speakingPractice = StatusItem(speakingPracticeVal),
            interviewPractice = StatusItem(interviewPracticeVal),
            aiTranscription = StatusItem(aiTranscriptionVal),
        )
        val testClientInfo = ClientInfo(
            location = location,
            staffId = currentStaffId,
            status = testClientStatus,
        )
        val element = JsonUtils.toJson(testClientInfo)
        val meetingId = getSession()?.getConfSession()?.confId
        /**
         * The real welcome override still applies to simulated uploads.
         */
        val welcomeSwitchOverrideValue: Boolean? = if (welcomeSwitchOverride) false else null
        Logger3.info(
            TAG,
            "[uploadTestClientInfo] uploading: confId=$meetingId, " +
                "clientStatus=$testClientStatus" +
                ", templatePromptType=$templatePromptType" +
                ", voiceprintInputDeviceScene=${resolveVoiceprintInputDeviceScene()}",
        )
        /**
         * Simulated uploads never carry a resumeTaskId, even when the simulated interview flag is
         * on.
         */
        SharpEyesRpc.uploadClientInfo(
            meetingId,
            element,
            nickname,
            templatePromptType,
            voiceprintInputDeviceScene = resolveVoiceprintInputDeviceScene(),
            welcomeSwitch = welcomeSwitchOverrideValue,
            null,
        )
    }

    /** 测试入口 extraInfo JSON 解析：`on`/`off` 严格匹配，其他值跳过 */
    private fun parseTestClientStatus(extraInfo: String?): TestClientStatus? {
        // A null or empty input is rejected before any JSON parsing.
        if (extraInfo.isNullOrEmpty()) {
            Logger3.info(TAG, "[parseTestClientStatus] extraInfo is empty, skip")
            return null
        }
        try {
            // Malformed JSON throws here and is caught below, which returns null.
            val json = JSONObject(extraInfo)

            // All six keys are required. Example: if "ai_transcription" is missing, that single
            // null aborts the whole simulation.
            val inPcMeeting = parseFlag(json, "in_pc_meeting") ?: return null
            val needConfirm = parseFlag(json, "need_confirm") ?: return null
            val needDingReply = parseFlag(json, "need_ding_reply") ?: return null
            val speakingPractice = parseFlag(json, "speaking_practice") ?: return null
            val interviewPractice = parseFlag(json, "interview_practice") ?: return null
            val aiTranscription = parseFlag(json, "ai_transcription") ?: return null

            return TestClientStatus(
                inPcMeeting = inPcMeeting,
                needConfirm = needConfirm,
                needDingReply = needDingReply,
                speakingPractice = speakingPractice,
                interviewPractice = interviewPractice,
                aiTranscription = aiTranscription,
            )
        } catch (e: Exception) {
            Logger3.info(TAG, "[parseTestClientStatus] parse failed: ${e.message}")
            return null
        }
    }

    /** 解析单个开关：`on` → true，`off` → false，其他值记录日志并返回 null */
    private fun parseFlag(json: JSONObject, key: String): Boolean? {
        // optString yields an empty string for a missing key, which falls to the else branch.
        // Matching is case-sensitive, so "ON" is rejected.
        return when (json.optString(key)) {
            "on" -> true
            "off" -> false
            else -> {
                // The log shows the raw value from opt, which is null when the key is missing.
                Logger3.info(TAG, "[parseTestClientStatus] invalid $key=${json.opt(key)}, skip")
                null
            }
        }
    }

    /**
     * Holds the last resolved staffId together with the orgId and uid it belongs to, so a rebuild
     * can seed it only when both still match. Equality compares all three fields.
     */
    private class StaffIdentityCache(
        val orgId: Long,
        val uid: Long,
        val staffId: String,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is StaffIdentityCache) return false
            if (orgId != other.orgId) return false
            if (uid != other.uid) return false
            if (staffId != other.staffId) return false
            return true
        }

        override fun hashCode(): Int {
            // Combines the three fields with the usual multiplier 31, consistent with equals.
            var result = orgId.hashCode()
            result = 31 * result + uid.hashCode()
            result = 31 * result + staffId.hashCode()
            return result
        }

        override fun toString(): String {
            return "StaffIdentityCache(orgId=$orgId, uid=$uid, staffId=$staffId)"
        }
    }

    companion object {
        private const val TAG = "ClientInfoHandler"
        /** 上报防抖窗口（毫秒） */
        private const val UPLOAD_DEBOUNCE_MS = 10_000L
    }
}
