/*
 * Keeps one process-wide manager that creates, rebuilds and tears down the SharpEyes conference
 * session and the services bound to it. Both creation and rebuild chain newBlankConf, makeCall,
 * initSelf and callAgent on the conference engine, then fetch the agent config. Each async
 * callback captures the generation value at launch and takes a stale branch if generation has
 * moved since. A small state machine (IDLE, STARTING, RUNNING, REBUILDING) gates the entry points,
 * and changeManagerState mirrors it into the observable session state the UI watches. A stop that
 * arrives mid-rebuild is deferred through pendingStop and performed when the rebuild chain exits.
 */
package com.alibaba.android.sharpeyes.session

import android.content.Context
import android.widget.Toast
import com.alibaba.android.mozisdk.ConfEngine
import com.alibaba.android.mozisdk.conf.ConfMember
import com.alibaba.android.mozisdk.conf.ConfType
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.mozisdk.conf.MediaStateParam
import com.alibaba.android.mozisdk.request.CreateConfRequest
import com.alibaba.android.mozisdk.utils.DDCallback
import com.alibaba.android.sharpeyes.audio.SessionAudioDispatcher
import com.alibaba.android.sharpeyes.communication.view.IViewControl
import com.alibaba.android.sharpeyes.controller.SharpEyesMainUIController
import com.alibaba.android.sharpeyes.controller.SubStatus
import com.alibaba.android.sharpeyes.fragment.setting.SharpEyesSetting
import com.alibaba.android.sharpeyes.idl.SharpEyesRpc
import com.alibaba.android.sharpeyes.idl.model.GetAgentConfigResultModel
import com.alibaba.android.sharpeyes.idl.model.MoziCallFieryGoldenEyesAgentResultModel
import com.alibaba.android.sharpeyes.scene.SceneStateManager
import com.alibaba.android.sharpeyes.session.handler.AgentMessageHandler
import com.alibaba.android.sharpeyes.session.handler.FlashSessionRebindResult
import com.alibaba.android.sharpeyes.session.handler.ResumeTemplateRecognitionHandler
import com.alibaba.android.sharpeyes.session.handler.SharpEyesImageNoteHandler
import com.alibaba.android.sharpeyes.wakeup.WakeupCoordinator
import com.alibaba.dingtalk.dock.common.IObservable
import com.alibaba.dingtalk.dock.common.IObserver
import com.alibaba.doraemon.Doraemon
import unnamed.AudioDumper
import unnamed.BaseHandler
import unnamed.ErrorInfo
import unnamed.FeatureFlags4
import unnamed.FlashAsrController
import unnamed.MainHandler2
import unnamed.ObservableValue
import unnamed.SceneRecoveryState
import unnamed.SeLogger
import unnamed.SessionAudioConsumer
import unnamed.SessionContextHandler
import unnamed.SharpEyesCommandPushHandler
import unnamed.SharpEyesHandlerManager
import unnamed.UiAnalytics

/**
 * 全局续聊会话管理器（单例）。
 * 提供会话创建、Agent 调用及 Handler 服务管理。
 */
class SharpEyesSessionManager {

    /** 管理器状态 */
    enum class ManagerState {
        IDLE,        // 空闲，无会话或会话已销毁
        STARTING,    // 正在创建会话（newBlankConf/makeCall 中）
        RUNNING,     // 会话运行中
        REBUILDING   // 正在重建会话
    }

    /**
     * Wrapper for the current conference session. It is set in initSelf and cleared on stop, on
     * restart, or when a rebuild's callAgent fails. onSessionStateChanged compares event sources
     * to it by identity to discard events from replaced sessions.
     */
    private var session: SharpEyesSession? = null
    /**
     * Holds the result of the most recent getAgentConfig call that was still current when it
     * returned. doStopSharpEyes does not clear it.
     */
    private var agentConfig: GetAgentConfigResultModel? = null
    /**
     * Created lazily by ensureWakeupCoordinator on the first voice-wake start and reused after
     * that. Stopping only stops voice wake on it and keeps the instance.
     */
    private var wakeupCoordinator: WakeupCoordinator? = null
    /**
     * Non-null exactly while registered on the voice-wake setting. This lets
     * registerVoiceWakeObserver skip duplicate registration when initSelf runs again on each start
     * or rebuild.
     */
    private var voiceWakeObserver: IObserver<Boolean>? = null

    /** 当前会话的音频 dispatcher */
    var audioDispatcher: SessionAudioDispatcher? = null
        private set

    /** 当前状态 */
    @Volatile
    private var managerState = ManagerState.IDLE

    /** 操作代次号，每次 startSharpEyes/stopSharpEyes/restartSessionAfterFlash 时递增。
     *  异步回调只有在 generation 未变时才更新状态，否则丢弃（过期回调）。 */
    @Volatile
    private var generation: Long = 0L

    /** 是否有待执行的停止请求。
     *  在 REBUILDING 状态收到 stopSharpEyes() 时设为 true，等待重建结束后执行。 */
    @Volatile
    private var pendingStop: Boolean = false

    /** 重建后待执行的延时消息 runnable（用于在停止或重建时取消）。 */
    private var pendingAgentMessage: Runnable? = null

    /** 上一次已应用的音轨状态（null = 未初始化） */
    private var audioPathConnected: Boolean? = null

    /** 活跃的视图控制列表 */
    private val viewControls: MutableList<IViewControl> = ArrayList()

    /** 图片便签处理器 */
    val imageNoteHandler: SharpEyesImageNoteHandler by lazy { SharpEyesImageNoteHandler() }

    /**
     * Starts as DESTROYED. publishSessionState is its only writer and skips writes equal to the
     * current value, so observers see only real transitions.
     */
    private val sessionState: ObservableValue<SessionState> = ObservableValue(SessionState.DESTROYED)

    /** 暴露会话状态流，供 UI 层感知 SDK 重建和会话生命周期。 */
    val sessionStateObservable: IObservable<SessionState> get() = sessionState

    /**
     * Kept as a field so the same instance can be unregistered in doStopSharpEyes. It hops to the
     * main handler before touching audio state.
     */
    private val subStatusObserver = IObserver<SubStatus> { sub ->
        onSubStatusEvent(sub)
    }

    /** Handler 服务管理器 */
    private var services: SharpEyesHandlerManager? = SharpEyesHandlerManager()

    init {
        SharpEyesCommandPushHandler()
    }

    /**
     * 初始化 Handler 服务并注册 SubStatus 监听。
     */
    fun initAndRegisterObserver() {
        // doStopSharpEyes calls releaseHandlers, and startSharpEyes never calls initHandlers
        // itself. The handler set after a stop therefore depends on this method being called
        // again.
        services?.initHandlers()
        val controller = SharpEyesMainUIController.getInstance()
        // This registration is undone in doStopSharpEyes. After a stop followed by startSharpEyes,
        // sub-status events stay unobserved until this method runs again.
        controller?.subStatusObservable?.regist(subStatusObserver, true)
    }

    /**
     * 创建新的 SharpEyes 会话（标准创建流程）。
     * 流程：newBlankConf → makeCall → initSelf → callAgent → getAgentConfig
     *
     * 只有 IDLE 状态才可执行。若当前非 IDLE，先执行清理再启动。
     */
    fun startSharpEyes() {
        // 状态检查：只有 IDLE 才可启动
        if (managerState != ManagerState.IDLE) {
            SeLogger.log(TAG, "[startSharpEyes] 当前状态为 $managerState，先执行清理")
            // Cleared before the teardown. Otherwise a leftover rebuild callback reaching
            // checkAndExecutePendingStop could stop the session this call is about to create.
            pendingStop = false
            doStopSharpEyes()
        }

        // Opens the creation metric. success is reported once makeCall succeeds; fail is reported
        // from the newBlankConf, makeCall or callAgent failure callbacks.
        UiAnalytics.begin(METRIC_SESSION_CREATE)
        // 生成新的操作代次号
        generation++
        val myGeneration = generation
        // Publishes CREATING to the UI through changeManagerState before the engine call starts.
        changeManagerState(ManagerState.STARTING)

        prepareStart()
        // The same request object is reused for makeCall, so type, biz type and presets match
        // across both engine calls.
        val request = buildCreateConfRequest()
        // Example of the generation check: this call captures myGeneration = 4. If stopSharpEyes
        // runs meanwhile, generation becomes 5. When newBlankConf later succeeds, the check fails
        // and the returned conference is terminated instead of adopted.
        ConfEngine.getInstance().newBlankConf(request.getType(), request.getBizType(), object : DDCallback<IConfSession> {
            override fun onSuccess(iConfSession: IConfSession?) {
                // 检查 generation 是否仍然匹配（调用期间 generation 被递增 → 过期回调，丢弃）
                if (!isGenerationCurrent(myGeneration, "startSharpEyes.newBlankConf")) {
                    // The conference belongs to a superseded attempt and nothing else holds it, so
                    // terminating it here keeps it from staying open.
                    destroyOrphanConfSessionOf(iConfSession, "startSharpEyes.newBlankConf")
                    return
                }
                SeLogger.log(TAG, "[startSharpEyes] newBlankConf success")
                if (iConfSession != null) {
                    iConfSession.makeCall(request, object : DDCallback<Any?> {
                        override fun onSuccess(o: Any?) {
                            if (!isGenerationCurrent(myGeneration, "startSharpEyes.makeCall")) {
                                destroyOrphanConfSessionOf(iConfSession, "startSharpEyes.makeCall")
                                return
                            }
                            SeLogger.log(TAG, "[startSharpEyes] makeCall success: ${iConfSession.confId}")
                            UiAnalytics.success(METRIC_SESSION_CREATE)
                            // initSelf binds services, audio and voice wake to the new session
                            // before the manager is marked RUNNING.
                            initSelf(iConfSession, false)
                            // RUNNING publishes no session state in changeManagerState. The
                            // published value comes from initSelf, which pushes the new session's
                            // own state.
                            changeManagerState(ManagerState.RUNNING)
                            // Passes resolveCallAgentWelcomeSwitchOverride, which is false during
                            // the guide flow and null otherwise. The conference id comes from the
                            // adopted engine session.
                            session?.callAgent(
                                iConfSession.confId,
                                null,
                                resolveCallAgentWelcomeSwitchOverride(),
                                object : DDCallback<MoziCallFieryGoldenEyesAgentResultModel> {
                                    override fun onSuccess(callAgentResult: MoziCallFieryGoldenEyesAgentResultModel?) {
                                        // A stale success returns before setting the agent uid, so
                                        // a superseded attempt cannot mark whichever session is
                                        // now current as connected.
                                        if (!isGenerationCurrent(myGeneration, "startSharpEyes.callAgent")) {
                                            return
                                        }
                                        // At this point the session field is the one initSelf
                                        // created for this generation. It receives the agent uid
                                        // and the connected notice.
                                        session?.setAgentUid(callAgentResult?.agentUid)
                                        session?.onAgentConnected()
                                        // Agent config is fetched only after the agent connects. A
                                        // failure is only logged and leaves the manager RUNNING
                                        // with the earlier agentConfig value.
                                        SharpEyesRpc.getAgentConfig(object : DDCallback<GetAgentConfigResultModel?> {
                                            override fun onSuccess(result: GetAgentConfigResultModel?) {
                                                if (!isGenerationCurrent(myGeneration, "startSharpEyes.getAgentConfig")) return
                                                SeLogger.log(TAG, "[getAgentConfig] onSuccess")
                                                agentConfig = result
                                            }

                                            override fun onFail(errorInfo: ErrorInfo?) {
                                                SeLogger.log(
                                                    TAG,
                                                    "[getAgentConfig] onFail: ${errorInfo?.errorCode()}, ${errorInfo?.errorMessage()}"
                                                )
                                            }
                                        })
                                    }

                                    override fun onFail(errorInfo: ErrorInfo?) {
                                        UiAnalytics.fail(
                                            METRIC_SESSION_CREATE,
                                            errorInfo?.errorCode() ?: "unknown",
                                            errorInfo?.errorMessage() ?: ""
                                        )
                                        // The failure metric is reported even for stale callbacks,
                                        // but only the current attempt publishes DESTROYED.
                                        // managerState is left RUNNING and the session is not torn
                                        // down here.
                                        if (isGenerationCurrent(
                                                myGeneration,
                                                "startSharpEyes.callAgent.onFail"
                                            )
                                        ) {
                                            publishSessionState(
                                                SessionState.DESTROYED,
                                                "start.callAgent.failed"
                                            )
                                        }
                                        SeLogger.log(
                                            TAG,
                                            "[callAgent] onFail: ${errorInfo?.errorCode()}, ${errorInfo?.errorMessage()}"
                                        )
                                    }
                                })
                        }

                        override fun onFail(errorInfo: ErrorInfo?) {
                            // The conference is terminated whether or not the callback is current,
                            // because a failed makeCall means it was never adopted.
                            destroyOrphanConfSessionOf(iConfSession, "startSharpEyes.makeCall.failed")
                            // Only the current attempt drops back to IDLE, which publishes
                            // DESTROYED. A stale failure leaves a newer attempt's state alone.
                            if (isGenerationCurrent(myGeneration, "startSharpEyes.makeCall.onFail")) {
                                changeManagerState(ManagerState.IDLE)
                            }
                            UiAnalytics.fail(
                                METRIC_SESSION_CREATE,
                                errorInfo?.errorCode() ?: "unknown",
                                errorInfo?.errorMessage() ?: ""
                            )
                            SeLogger.log(
                                TAG,
                                "[startSharpEyes] makeCall failed: ${errorInfo?.errorCode()}, ${errorInfo?.errorMessage()}"
                            )
                        }
                    })
                }
            }

            override fun onFail(errorInfo: ErrorInfo?) {
                // Nothing exists to clean up when newBlankConf fails, so only the state is reset,
                // and only for the current generation.
                if (isGenerationCurrent(myGeneration, "startSharpEyes.newBlankConf.onFail")) {
                    changeManagerState(ManagerState.IDLE)
                }
                SeLogger.log(
                    TAG,
                    "[startSharpEyes] newBlankConf failed: ${errorInfo?.errorCode()}, ${errorInfo?.errorMessage()}"
                )
                UiAnalytics.fail(
                    METRIC_SESSION_CREATE,
                    errorInfo?.errorCode() ?: "unknown",
                    errorInfo?.errorMessage() ?: ""
                )
            }
        })
    }

    /**
     * 停止并销毁当前 SharpEyes 会话。
     *
     * 若当前状态为 REBUILDING（重建中），不立即销毁，而是标记 pendingStop = true，
     * 等待重建完成后自动执行销毁。
     */
    fun stopSharpEyes() {
        // The destroy metric is committed at request time, before it is known whether the stop
        // will be deferred.
        UiAnalytics.commit(METRIC_SESSION_DESTROY)
        // 停止时立刻递增 generation，使所有进行中的异步回调失效
        generation++
        SeLogger.log(TAG, "[stopSharpEyes] generation=$generation, 当前状态=$managerState")

        // REBUILDING 中不能立即执行销毁——等重建完成后再执行
        if (managerState == ManagerState.REBUILDING) {
            SeLogger.log(TAG, "[stopSharpEyes] 正在重建中，标记 pendingStop，等待重建结束后执行停止")
            // The rebuild chain calls checkAndExecutePendingStop at each exit. The generation bump
            // above already sends the rebuild's later callbacks into their stale branches, so the
            // deferred stop runs on that exit.
            pendingStop = true
            return
        }

        // Outside REBUILDING the stop is synchronous. From IDLE it simply re-runs the teardown
        // over already-empty fields.
        doStopSharpEyes()
    }

    fun isRebuilding(): Boolean = managerState == ManagerState.REBUILDING

    fun currentSession(): SharpEyesSession? = session

    /**
     * Tolerates a null class and a null services manager. The restart path uses it to reach the
     * scene, flash and context handlers.
     */
    fun <T : BaseHandler> findService(clazz: Class<T>?): T? = services?.getHandler(clazz)

    private fun getFlashAsrController(): FlashAsrController? =
        services?.getHandler(FlashAsrController::class.java)

    /**
     * Runs on the main handler via onVoiceWakeEvent. Enabling starts wake only when a dispatcher
     * exists, that is, between initSelf and a stop. Disabling stops wake on the coordinator if one
     * was created.
     */
    private fun onVoiceWakeChanged(enabled: Boolean?) {
        if (enabled == true) {
            audioDispatcher?.let { startVoiceWakeIfNeeded(it) }
        } else {
            wakeupCoordinator?.stopVoiceWake()
        }
        SeLogger.log(TAG, "[voiceWakeObserver] enabled=$enabled")
    }

    fun registerVoiceWakeObserver() {
        // Guards against double registration. initSelf calls this on every start and every
        // rebuild, while only doStopSharpEyes unregisters.
        if (voiceWakeObserver != null) return
        val observer = IObserver<Boolean> { enabled ->
            onVoiceWakeEvent(enabled)
        }
        voiceWakeObserver = observer
        // Events are posted to the main handler by onVoiceWakeEvent rather than handled inline.
        SharpEyesSetting.voiceWakeEnabled.regist(observer)
    }

    fun unregisterVoiceWakeObserver() {
        voiceWakeObserver?.let {
            SharpEyesSetting.voiceWakeEnabled.unregist(it)
        }
        voiceWakeObserver = null
    }

    /**
     * 网络恢复时：IDLE 且无会话则重新创建，否则检查并重建已销毁的会话。
     */
    fun onNetworkRecovered() {
        // With an IDLE manager and no session, a fresh start is attempted. Otherwise only a
        // RUNNING manager whose session reports DESTROYED is rebuilt, and STARTING or REBUILDING
        // fall through to a no-op.
        if (managerState == ManagerState.IDLE && session == null) {
            SeLogger.log(TAG, "[onNetworkRecovered] no session, retry creation")
            startSharpEyes()
            return
        }
        rebuildDestroyedSessionIfNeeded()
    }

    /**
     * Compares the captured value with the volatile field. For example, expected 7 while
     * generation is 8 logs the source and returns false, so the caller takes its stale branch.
     */
    private fun isGenerationCurrent(expectedGeneration: Long, source: String): Boolean {
        if (generation != expectedGeneration) {
            SeLogger.log(
                TAG,
                "[$source] generation 已变更 ($expectedGeneration -> $generation)，丢弃回调"
            )
            return false
        }
        return true
    }

    /**
     * Receives state events from SharpEyesSession objects and forwards only the current session's
     * transitions into the published state.
     */
    fun onSessionStateChanged(
        source: SharpEyesSession,
        oldState: SessionState,
        newState: SessionState
    ) {
        // 只接受当前 session 的状态事件，已被替换的旧 session 的事件一律丢弃
        if (source !== session) {
            SeLogger.log(TAG, "[onSessionStateChanged] ignore stale $oldState -> $newState")
            return
        }
        // REBUILDING 期间忽略 DESTROYED 回调
        if (managerState == ManagerState.REBUILDING && newState == SessionState.DESTROYED) {
            SeLogger.log(TAG, "[onSessionStateChanged] ignore old session DESTROYED during rebuild")
            return
        }
        // All other transitions, including DESTROYED outside a rebuild, go straight to the
        // observable with source "session".
        publishSessionState(newState, "session")
    }

    private fun publishSessionState(newState: SessionState, source: String) {
        val oldState = sessionState.get()
        // Deduplicates transitions: publishing CREATING while already CREATING returns without
        // notifying observers.
        if (oldState == newState) {
            return
        }
        SeLogger.log(TAG, "[publishSessionState] $oldState -> $newState, reason=$source")
        sessionState.set(newState)
    }

    /**
     * RUNNING 状态下会话已 DESTROYED 时触发重建。
     */
    fun rebuildDestroyedSessionIfNeeded() {
        // Only RUNNING qualifies. IDLE has nothing to rebuild, and STARTING or REBUILDING already
        // have a creation in flight.
        if (managerState != ManagerState.RUNNING) return
        session?.takeIf { it.getState() == SessionState.DESTROYED }?.let {
            SeLogger.log(TAG, "[rebuildDestroyedSessionIfNeeded] destroyed session, rebuilding")
            // Goes through restartSession, so the rebuild preserves the dialog id, scene recovery
            // state and flash state.
            restartSession()
        }
    }

    /**
     * 切换管理器状态，并同步发布对应的会话状态。
     */
    private fun changeManagerState(newState: ManagerState) {
        // Repeated transitions are no-ops, so setting IDLE twice publishes DESTROYED at most once.
        if (managerState == newState) return
        val oldState = managerState
        managerState = newState
        SeLogger.log(
            TAG,
            "[changeManagerState] $oldState -> $newState, generation=$generation"
        )
        // STARTING and REBUILDING publish CREATING, and IDLE publishes DESTROYED. RUNNING
        // publishes nothing, because the running state comes from the session itself through
        // initSelf and onSessionStateChanged.
        when (newState) {
            ManagerState.STARTING, ManagerState.REBUILDING ->
                publishSessionState(SessionState.CREATING, "manager.$newState")
            ManagerState.IDLE ->
                publishSessionState(SessionState.DESTROYED, "manager.IDLE")
            else -> Unit
        }
    }

    /**
     * 检查并执行待处理的停止请求。
     * 在会话重建流程结束（成功或失败）后调用。
     *
     * @return true 表示执行了停止（调用方应跳过后续清理），false 表示无停止请求
     */
    private fun checkAndExecutePendingStop(): Boolean {
        // pendingStop is set only by stopSharpEyes during REBUILDING. doStopSharpEyes resets it,
        // so each deferred stop runs at most once.
        if (pendingStop) {
            SeLogger.log(TAG, "[checkAndExecutePendingStop] 检测到 pendingStop，执行停止")
            doStopSharpEyes()
            return true
        }
        return false
    }

    private fun prepareStart() {
    }

    /**
     * 构建 CreateConfRequest（startSharpEyes 与重建会话统一调用）。
     */
    private fun buildCreateConfRequest(): CreateConfRequest {
        // Builds a video-conference request with camera off and mic on. Both callers also pass its
        // type and biz type separately to newBlankConf.
        val req = CreateConfRequest(ConfType.VideoConf)
        req.setBizType("ai_fire_eye")
        req.getPreset().setCameraOpen(false)
        req.getPreset().setMicOpen(true)
        req.setConfTitle("智能助手沟通")
        return req
    }

    /**
     * Session 就绪后统一初始化的公共逻辑：
     * session 创建 → 通知 handler → 同步音轨状态 → 启动 dispatcher → 语音唤醒 → 注册开关监听。
     */
    private fun initSelf(confSession: IConfSession?, restored: Boolean) {
        // Replaces the session field without destroying the previous session. doStopSharpEyes and
        // the restart path destroy and null it before reaching here.
        session = SharpEyesSession.create(confSession)
        // Publishes the new session's initial state, which stands in for the RUNNING transition
        // that changeManagerState leaves unpublished.
        session?.getState()?.let { publishSessionState(it, "initSelf") }

        // A preserving rebuild tells handlers the session changed, so they can keep their state. A
        // fresh start or non-preserving rebuild reports a newly created session.
        if (restored) {
            services?.onSessionChanged(session)
        } else {
            services?.onSessionCreated(session)
        }

        // 根据当前主界面子状态，初始化 session 音轨是否生效
        var sub: SubStatus? = SharpEyesMainUIController.getInstance()?.subStatusObservable?.get()
        // With no controller or sub-status the path counts as connected. For example, a null sub
        // gives connected = true and audio render stays unmuted.
        var connected = sub?.isAudioPathConnected() ?: true
        // Written directly instead of through applySubStatus. applySubStatus would skip a value
        // equal to the cache, but the new session still needs its mute applied.
        audioPathConnected = connected
        session?.getConfSession()?.muteAudioRender(!connected)
        if (!connected) session?.onAudioPathDisconnected()

        // Session 就绪后初始化音频 dispatcher
        if (confSession != null) {
            // A fresh dispatcher per session. Stop and restart stop and null the previous one
            // before initSelf runs.
            val dispatcher = SessionAudioDispatcher()
            dispatcher.start(confSession)
            audioDispatcher = dispatcher
        }

        // 将 dispatcher 接入音频消费者
        audioDispatcher?.let { d -> Doraemon.getContext()?.let { SessionAudioConsumer().start(d, it) } }

        // 语音唤醒使用统一的 audioDispatcher
        audioDispatcher?.let { startVoiceWakeIfNeeded(it) }

        // The null check inside makes this idempotent, so rebuilds that run initSelf again do not
        // stack observers.
        registerVoiceWakeObserver()
    }

    private fun startVoiceWakeIfNeeded(dispatcher: SessionAudioDispatcher) {
        // The setting is re-read on each call. A dispatcher started while wake is disabled gets
        // wake only when the observer later reports true.
        if (!SharpEyesSetting.voiceWakeEnabled.get()) {
            SeLogger.log(TAG, "[startVoiceWakeIfNeeded] disabled by setting, skip")
            return
        }
        // Returns silently when the main UI controller or its observables are not available yet.
        // The next call retries the lazy creation.
        val coordinator = ensureWakeupCoordinator() ?: return
        coordinator.startVoiceWake(dispatcher)
    }

    private fun ensureWakeupCoordinator(): WakeupCoordinator? {
        // Cached after the first successful creation and reused across later sessions.
        wakeupCoordinator?.let { return it }

        val controller = SharpEyesMainUIController.getInstance() ?: return null
        val subObservable = controller.subStatusObservable ?: return null
        val conversationManager = controller.conversationStateManager ?: return null
        val context: Context = Doraemon.getContext().applicationContext

        return WakeupCoordinator(context, subObservable, conversationManager).also {
            wakeupCoordinator = it
            SeLogger.log(TAG, "WakeupCoordinator lazy-initialized")
        }
    }

    /**
     * 根据主界面子状态同步会话音轨：未连通时静音下行音轨，连通时恢复。
     */
    private fun applySubStatus(sub: SubStatus?) {
        // Runs on the main handler and applies only changes. A cached true followed by a false
        // mutes render and notifies the session; a second false is ignored. A null cache always
        // counts as a change.
        val connected = sub?.isAudioPathConnected() ?: true
        if (audioPathConnected != connected) {
            SeLogger.log(TAG, "[subStatusObserver] audioPathConnected: $audioPathConnected -> $connected")
            audioPathConnected = connected
            session?.getConfSession()?.muteAudioRender(!connected)
            if (!connected) session?.onAudioPathDisconnected()
        }
    }

    /**
     * 销毁未被接管的 confSession。
     */
    private fun destroyOrphanConfSessionOf(confSession: IConfSession?, source: String) {
        // Accepts the engine's callback value unchecked. terminate is the only cleanup for a
        // conference that was never wrapped in a SharpEyesSession.
        if (confSession != null) {
            SeLogger.log(TAG, "[$source] 销毁孤儿 confSession: ${confSession.confId}")
            confSession.terminate()
        }
    }

    /** 重建流程中止时通知相关 handler */
    private fun notifyRestartAborted(reason: String) {
        // Lets the flash ASR controller and scene state manager drop the rebuild-time state they
        // captured. It is called on every failed or stale exit of the rebuild chain.
        getFlashAsrController()?.onRestartAborted(reason)
        findService(SceneStateManager::class.java)?.handleSessionRebuildFailure(reason)
    }

    /** 实际执行停止逻辑 */
    private fun doStopSharpEyes() {
        SeLogger.log(TAG, "[doStopSharpEyes] 执行停止, 当前状态=$managerState")

        // 取消所有待执行的异步消息，防止旧回调干扰新会话
        cancelPendingAgentMessage()

        // 音频转储：销毁时自动停止
        val dumper = AudioDumper.current()
        // A running dump is stopped, its setting flag is turned off, and its path is shown in a
        // toast posted to the main handler.
        if (dumper != null) {
            val path = dumper.stop()
            SharpEyesSetting.audioDumpEnabled.set(false)
            SeLogger.log(TAG, "[doStopSharpEyes] audio dump auto-stopped: $path")
            MainHandler2.get().post { showStopToast(path) }
        }

        // Voice wake and the audio consumer and dispatcher are stopped first, so nothing still
        // pulls audio from the session when it is destroyed below.
        unregisterVoiceWakeObserver()
        wakeupCoordinator?.stopVoiceWake()
        SessionAudioConsumer.current()?.stop()
        audioDispatcher?.stop()
        audioDispatcher = null

        // 通知 handler 后销毁当前 session
        val confSession = session
        // Handlers are notified while the session still exists; only then is it destroyed and
        // cleared.
        services?.onSessionDestroy(confSession)
        session?.destroy()
        session = null

        // 释放 handler 注册表与视图控制列表
        services?.releaseHandlers()
        viewControls.clear()

        // 取消 SubStatus 监听
        SharpEyesMainUIController.getInstance()?.subStatusObservable?.unregist(subStatusObserver)
        // Reset to null so the next initSelf writes a fresh value.
        audioPathConnected = null

        // 重置停止请求标记
        pendingStop = false

        // Ends in IDLE, which publishes DESTROYED. generation is not bumped here, so callers that
        // need to void in-flight callbacks bump it themselves, as startSharpEyes and stopSharpEyes
        // do.
        changeManagerState(ManagerState.IDLE)
    }

    private fun cancelPendingAgentMessage() {
        // Removes the delayed runnable posted after a preserving rebuild reaches RUNNING. The
        // field is cleared even when nothing was posted, so it stays null between rebuilds.
        pendingAgentMessage?.let {
            MainHandler2.get().removeCallbacks(it)
            SeLogger.log(TAG, "[cancelPendingAgentMessage] 已取消待执行的延时消息")
        }
        pendingAgentMessage = null
    }

    fun autoStartAudioDump(dialogId: String) {
        // Skips when the feature flag is off, a dump is already recording, or there is no
        // dispatcher or context. The dump reads from the current session's dispatcher.
        if (!FeatureFlags4.isSharpEyesAutoDumpEnabled()) {
            SeLogger.log(TAG, "[autoStartAudioDump] not enabled, skip")
            return
        }
        val dumper = AudioDumper.current()
        if (dumper != null && dumper.isRecording()) {
            SeLogger.log(TAG, "[autoStartAudioDump] already recording, skip")
            return
        }
        val dispatcher = audioDispatcher
        if (dispatcher == null) {
            SeLogger.log(TAG, "[autoStartAudioDump] dispatcher is null, skip")
            return
        }
        val context = Doraemon.getContext() ?: return
        // Success turns audioDumpEnabled on. The stop and restart paths turn it back off when they
        // stop the dumper.
        val ok = AudioDumper().start(dispatcher, context, dialogId)
        if (ok) {
            SharpEyesSetting.audioDumpEnabled.set(true)
            SeLogger.log(TAG, "[autoStartAudioDump] started, dialogId=$dialogId")
        } else {
            SeLogger.log(TAG, "[autoStartAudioDump] start failed")
        }
    }

    /**
     * 保留原有状态重建会话。
     */
    fun restartPreservingState() {
        restartSessionAfterFlash(true)
    }

    /**
     * 销毁当前会话并重新创建。
     * preservePreviousState 为 true 时保留 dialogId、场景恢复状态等并在新会话中恢复；
     * 为 false 时重置相关 handler，以新对话开始。
     */
    fun restartSessionAfterFlash(preservePreviousState: Boolean) {
        // Rebuilds do not nest. A second call while REBUILDING returns without bumping generation,
        // so the first rebuild's callbacks stay current.
        if (managerState == ManagerState.REBUILDING) {
            SeLogger.log(TAG, "[restartSharpEyesAfterFlash] 正在重建中，忽略重复调用")
            return
        }
        // Voids any callback still pending from an earlier start or rebuild. For example, a start
        // chain captured 3 and this rebuild captures 4, so that chain's later makeCall success
        // terminates its conference.
        generation++
        val myGeneration = generation
        changeManagerState(ManagerState.REBUILDING)
        SeLogger.log(
            TAG,
            "[restartSharpEyesAfterFlash] 开始重建 Session, generation=$myGeneration, preservePreviousState=$preservePreviousState"
        )

        // Captured before the old session is destroyed: the dialog id, the scene manager's
        // recovery snapshot, and whether flash ASR holds preserved state. All are null or false
        // when not preserving.
        val savedDialogId: String? = if (preservePreviousState) session?.getDialogId() else null
        val sceneRecoveryState: SceneRecoveryState? =
            if (preservePreviousState) findService(SceneStateManager::class.java)?.captureSessionRebuildState() else null
        val flashPreserved = preservePreviousState && getFlashAsrController()?.isFlashPreserved() == true

        // A fresh conversation cancels any delayed message and voice wake up front. A preserving
        // rebuild leaves wake running, and initSelf calls startVoiceWake again with the new
        // dispatcher.
        if (!preservePreviousState) {
            cancelPendingAgentMessage()
            wakeupCoordinator?.stopVoiceWake()
        }
        SeLogger.log(
            TAG,
            "[restartSharpEyesAfterFlash] 保存状态: dialogId=$savedDialogId, sceneRecoveryState=$sceneRecoveryState, flashPreserved=$flashPreserved"
        )
        SeLogger.log(TAG, "[restartSharpEyesAfterFlash] 已停止依赖 Session 的功能")

        // A running dump is stopped because it reads from the dispatcher about to be stopped.
        // Unlike doStopSharpEyes, no toast is shown.
        val dumper = AudioDumper.current()
        if (dumper != null) {
            val path = dumper.stop()
            SharpEyesSetting.audioDumpEnabled.set(false)
            SeLogger.log(TAG, "[restartSharpEyesAfterFlash] audio dump auto-stopped: $path")
        }
        // Same release order as doStopSharpEyes: audio users first, then handler notice and
        // session destroy. session stays null until initSelf runs, so events from the old session
        // are dropped as stale.
        SessionAudioConsumer.current()?.stop()
        audioDispatcher?.stop()
        audioDispatcher = null

        val oldSession = session
        services?.onSessionDestroy(oldSession)
        session?.destroy()
        session = null

        // Non-preserving rebuilds reset scene, flash, context and conversation state, so the new
        // session starts a new dialog.
        if (!preservePreviousState) {
            findService(SceneStateManager::class.java)?.resetForNewConversation()
            getFlashAsrController()?.reset()
            findService(SessionContextHandler::class.java)?.reset()
            SharpEyesMainUIController.getInstance()?.conversationStateManager?.reset()
        }
        SeLogger.log(TAG, "[restartSharpEyesAfterFlash] 已销毁旧 Session")

        val request = buildCreateConfRequest()
        ConfEngine.getInstance().newBlankConf(request.getType(), request.getBizType(), object : DDCallback<IConfSession> {
            override fun onSuccess(confSession: IConfSession?) {
                // Each stale exit follows one pattern: terminate the orphan, announce the abort,
                // drop to IDLE only if still REBUILDING, then run any deferred stop. For example,
                // stopSharpEyes during REBUILDING sets pendingStop and bumps generation, so this
                // branch goes IDLE and doStopSharpEyes finishes the stop.
                if (!isGenerationCurrent(myGeneration, "restart.newBlankConf")) {
                    destroyOrphanConfSessionOf(confSession, "restart.newBlankConf")
                    notifyRestartAborted("restart.newBlankConf.stale")
                    // Skipped when a newer start has already moved the state on, so this stale
                    // callback does not overwrite it.
                    if (managerState == ManagerState.REBUILDING) {
                        changeManagerState(ManagerState.IDLE)
                    }
                    checkAndExecutePendingStop()
                    return
                }
                SeLogger.log(TAG, "[restartSharpEyesAfterFlash] 新 Session 创建成功")
                if (confSession != null) {
                    confSession.makeCall(request, object : DDCallback<Any?> {
                        override fun onSuccess(o: Any?) {
                            if (!isGenerationCurrent(myGeneration, "restart.makeCall")) {
                                destroyOrphanConfSessionOf(confSession, "restart.makeCall")
                                notifyRestartAborted("restart.makeCall.stale")
                                if (managerState == ManagerState.REBUILDING) {
                                    changeManagerState(ManagerState.IDLE)
                                }
                                checkAndExecutePendingStop()
                                return
                            }
                            SeLogger.log(TAG, "[restartSharpEyesAfterFlash] makeCall 成功")
                            // Passing the flag routes handler notification to onSessionChanged
                            // instead of onSessionCreated.
                            initSelf(confSession, preservePreviousState)
                            // A preserving rebuild rebinds flash ASR to the dispatcher initSelf
                            // just created, then hands that result and the captured snapshot to
                            // the scene manager.
                            if (preservePreviousState) {
                                val rebindResult: FlashSessionRebindResult? =
                                    getFlashAsrController()?.rebind(audioDispatcher)
                                findService(SceneStateManager::class.java)?.restoreAfterSessionRebuild(
                                    sceneRecoveryState,
                                    rebindResult
                                )
                            }

                            // 新会话进入 RUNNING 后移除自身并排入延时消息
                            val stateListener = object : SharpEyesSession.SessionStateListener {
                                // The listener outlives this callback, so it checks generation
                                // itself and detaches if a newer operation has begun.
                                override fun onSessionStateChanged(oldState: SessionState, newState: SessionState) {
                                    if (!isGenerationCurrent(myGeneration, "restart.stateListener")) {
                                        session?.removeStateListener(this)
                                        return
                                    }
                                    SeLogger.log(
                                        TAG,
                                        "[restartSharpEyesAfterFlash] SessionState changed: $oldState -> $newState"
                                    )
                                    // Only the first RUNNING transition is handled. The listener
                                    // removes itself, cancels any earlier pending runnable and
                                    // posts a new one.
                                    if (newState == SessionState.RUNNING) {
                                        session?.removeStateListener(this)
                                        SeLogger.log(TAG, "[restartSharpEyesAfterFlash] 已移除 SessionState 监听器")
                                        cancelPendingAgentMessage()
                                        // When it runs, it clears pendingAgentMessage first and
                                        // then only logs, and only if its generation is still
                                        // current.
                                        val runnable = Runnable {
                                            pendingAgentMessage = null
                                            if (!isGenerationCurrent(myGeneration, "restart.delayedMessage")) {
                                                return@Runnable
                                            }
                                            SeLogger.log(TAG, "[restartSharpEyesAfterFlash] 已发送消息给 Agent")
                                        }
                                        pendingAgentMessage = runnable
                                        // Kept in pendingAgentMessage so a stop or a
                                        // non-preserving rebuild can cancel it before the delay
                                        // elapses.
                                        MainHandler2.get().postDelayed(runnable, 1500L)
                                    }
                                }
                            }
                            // Attached only for preserving rebuilds; a fresh conversation gets no
                            // delayed message.
                            if (preservePreviousState) {
                                session?.addStateListener(stateListener)
                                SeLogger.log(TAG, "[restartSharpEyesAfterFlash] 已注册 SessionState 监听器")
                            }
                            SeLogger.log(TAG, "[restartSharpEyesAfterFlash] 恢复 dialogId: $savedDialogId")
                            // savedDialogId is null for a fresh conversation. The welcome override
                            // applies only to fresh conversations and is null when preserving.
                            session?.callAgent(
                                confSession.confId,
                                savedDialogId,
                                if (!preservePreviousState) resolveCallAgentWelcomeSwitchOverride() else null,
                                object : DDCallback<MoziCallFieryGoldenEyesAgentResultModel> {
                                    override fun onSuccess(callAgentResult: MoziCallFieryGoldenEyesAgentResultModel?) {
                                        // A stale success reports the abort and changes state only
                                        // if still REBUILDING, leaving any newer operation's state
                                        // untouched.
                                        if (!isGenerationCurrent(myGeneration, "restart.callAgent")) {
                                            notifyRestartAborted("restart.callAgent.stale")
                                            if (managerState == ManagerState.REBUILDING) {
                                                changeManagerState(ManagerState.IDLE)
                                            }
                                            checkAndExecutePendingStop()
                                            return
                                        }
                                        SeLogger.log(TAG, "[restartSharpEyesAfterFlash] callAgent 成功")
                                        session?.setAgentUid(callAgentResult?.agentUid)
                                        session?.onAgentConnected()
                                        // Flash ASR resumes before RUNNING is set, and the
                                        // resume-template handler is told afterwards, so its work
                                        // starts against a RUNNING manager.
                                        if (preservePreviousState) {
                                            getFlashAsrController()?.resume()
                                        }
                                        changeManagerState(ManagerState.RUNNING)
                                        if (preservePreviousState) {
                                            findService(ResumeTemplateRecognitionHandler::class.java)?.onSessionRebuildCompleted()
                                        }
                                        SeLogger.log(
                                            TAG,
                                            "[restartSharpEyesAfterFlash] Session 重建完成, preservePreviousState=$preservePreviousState"
                                        )
                                        // Checked after RUNNING, so a deferred stop tears down a
                                        // fully built session and the config fetch is skipped.
                                        if (checkAndExecutePendingStop()) {
                                            SeLogger.log(TAG, "[restartSharpEyesAfterFlash] 重建完成后执行 pendingStop")
                                            return
                                        }
                                        // Agent config is fetched last, only for a rebuild that
                                        // finished without a deferred stop.
                                        SharpEyesRpc.getAgentConfig(object : DDCallback<GetAgentConfigResultModel?> {
                                            override fun onSuccess(result: GetAgentConfigResultModel?) {
                                                if (!isGenerationCurrent(myGeneration, "restart.getAgentConfig")) return
                                                SeLogger.log(TAG, "[restartSharpEyesAfterFlash] getAgentConfig 成功")
                                                agentConfig = result
                                            }

                                            override fun onFail(errorInfo: ErrorInfo?) {
                                                SeLogger.log(
                                                    TAG,
                                                    "[restartSharpEyesAfterFlash] getAgentConfig 失败: ${errorInfo?.errorCode()}, ${errorInfo?.errorMessage()}"
                                                )
                                            }
                                        })
                                    }

                                    // The abort notice goes out even when stale, so handlers
                                    // always learn that the rebuild did not finish. The current
                                    // attempt releases the new session and dispatcher before the
                                    // manager goes IDLE.
                                    override fun onFail(errorInfo: ErrorInfo?) {
                                        notifyRestartAborted("restart.callAgent.failed")
                                        if (isGenerationCurrent(myGeneration, "restart.callAgent.onFail")) {
                                            wakeupCoordinator?.stopVoiceWake()
                                            SessionAudioConsumer.current()?.stop()
                                            audioDispatcher?.stop()
                                            audioDispatcher = null
                                            services?.onSessionDestroy(session)
                                            session?.destroy()
                                            session = null
                                            changeManagerState(ManagerState.IDLE)
                                        }
                                        SeLogger.log(
                                            TAG,
                                            "[restartSharpEyesAfterFlash] callAgent 失败: ${errorInfo?.errorCode()}, ${errorInfo?.errorMessage()}"
                                        )
                                        // Runs for current and stale failures alike, so a stop
                                        // deferred during this rebuild is carried out on this exit
                                        // too.
                                        checkAndExecutePendingStop()
                                    }
                                })
                        }

                        override fun onFail(errorInfo: ErrorInfo?) {
                            // The abort is announced first. The conference is terminated whether
                            // current or stale, because initSelf never adopted it.
                            notifyRestartAborted("restart.makeCall.failed")
                            destroyOrphanConfSessionOf(confSession, "restart.makeCall.failed")
                            if (isGenerationCurrent(myGeneration, "restart.makeCall.onFail")) {
                                changeManagerState(ManagerState.IDLE)
                            }
                            SeLogger.log(
                                TAG,
                                "[restartSharpEyesAfterFlash] makeCall 失败: ${errorInfo?.errorCode()}, ${errorInfo?.errorMessage()}"
                            )
                            checkAndExecutePendingStop()
                        }
                    })
                }
            }

            override fun onFail(errorInfo: ErrorInfo?) {
                // Nothing was created, so this path only announces the abort, resets state for the
                // current generation and runs any deferred stop.
                notifyRestartAborted("restart.newBlankConf.failed")
                if (isGenerationCurrent(myGeneration, "restart.newBlankConf.onFail")) {
                    changeManagerState(ManagerState.IDLE)
                }
                SeLogger.log(
                    TAG,
                    "[restartSharpEyesAfterFlash] 创建 Session 失败: ${errorInfo?.errorCode()}, ${errorInfo?.errorMessage()}"
                )
                checkAndExecutePendingStop()
            }
        })
    }

    /** 引导流程中时关闭 callAgent 的欢迎语，否则不覆盖 */
    private fun resolveCallAgentWelcomeSwitchOverride(): Boolean? {
        // Reads the sub-status at call time and returns false when the main UI is in the guide
        // flow, otherwise null, meaning no override is passed.
        val sub: SubStatus? = SharpEyesMainUIController.getInstance().subStatusObservable.get()
        val welcomeSwitchOverride: Boolean? = if (sub != null && sub.isGuideFlowStatus()) false else null
        SeLogger.log(
            TAG,
            "[resolveCallAgentWelcomeSwitchOverride] subStatus=$sub, welcomeSwitchOverride=$welcomeSwitchOverride"
        )
        return welcomeSwitchOverride
    }

    /** 输入被拒绝后放弃旧会话并重新发起；会话已变更或忙碌时跳过 */
    fun startNewConversationAfterInputRejected(dialogId: String?) {
        // Skips unless a RUNNING session exists with no deferred stop and the rejected dialog
        // matches. For example, rejected "d1" against session "d2" skips, while a null on either
        // side counts as a match.
        val sessionDialogId = session?.getDialogId()
        if (session == null || managerState != ManagerState.RUNNING
            || pendingStop || dialogId != null && sessionDialogId != null && dialogId != sessionDialogId
        ) {
            SeLogger.log(TAG, "[startNewConversationAfterInputRejected] skip stale or busy session, state=$managerState")
            return
        }
        // Confirms the old dialog with the handler before the rebuild discards it, using the
        // session's id when none was given.
        findService(AgentMessageHandler::class.java)?.confirmDialog(dialogId ?: sessionDialogId)
        SeLogger.log(TAG, "[startNewConversationAfterInputRejected] discard old conversation")
        // false starts a fresh conversation: no dialog id is carried over and handlers are reset.
        restartSessionAfterFlash(false)
    }

    /** 异常触发重建会话（保留原有状态） */
    fun restartSession() {
        SeLogger.log(TAG, "[restartSession] 触发异常重连")
        restartPreservingState()
    }

    private fun onVoiceWakeEvent(enabled: Boolean?) {
        // Observer callbacks are posted rather than handled inline, so voice-wake changes run on
        // the main handler.
        MainHandler2.get().post {
            onVoiceWakeChanged(enabled)
        }
    }

    private fun onSubStatusEvent(sub: SubStatus?) {
        // Sub-status events are posted the same way. applySubStatus runs later against whatever
        // session and cached value exist at that time.
        MainHandler2.get().post {
            applySubStatus(sub)
        }
    }

    /** 显示停止 Toast（主线程） */
    private fun showStopToast(path: String) {
        // Reached through the post in doStopSharpEyes, so the toast is created on the main
        // handler.
        Toast.makeText(Doraemon.getContext(), "录制已停止，目录：$path", Toast.LENGTH_LONG).show()
    }

    /** 切换麦克风开关 */
    fun toggleMic() {
        // With no session the mic counts as closed, and toggleMic is skipped too, since it is
        // called through the same null session.
        val isOpen = session?.getConfSession()?.isMicOpen ?: false
        session?.getConfSession()?.toggleMic(!isOpen, MediaStateParam(ConfMember.StateCause.Self, true, false))
    }

    companion object {
        private const val TAG = "SharpEyesSessionManager"
        private const val METRIC_SESSION_CREATE = "sharpeyes_biz_session_create"
        private const val METRIC_SESSION_DESTROY = "sharpeyes_biz_session_destroy"

        /**
         * Created eagerly with the companion, so the handler manager and init block run on first
         * access to getInstance.
         */
        private val sharedInstance = SharpEyesSessionManager()

        @JvmStatic
        fun getInstance(): SharpEyesSessionManager = sharedInstance
    }
}
