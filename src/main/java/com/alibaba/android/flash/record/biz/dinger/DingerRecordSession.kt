/*
 * Runs one recording on an external recorder device and keeps a conference session joined beside
 * it, and exposes the pair as an IFlashRecordSession. Construction starts the conference join and
 * a device status query in parallel, so either may finish first. Device status events, conference
 * state changes and operation callbacks update deviceRecordState and the conference state.
 * tryActivateRecordState, onDeviceRecordStarted and onDeviceRecordPaused move the public state to
 * Running or Paused only once both sides are known. A conference that ends with the replacement
 * code gets one delayed rejoin, guarded by a timeout. terminate moves the session to Ended and,
 * through destroy, releases callbacks, handler tasks and the conference.
 */
package com.alibaba.android.flash.record.biz.dinger

import android.content.DialogInterface
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.alibaba.android.avbase.base.notify.IDataChangedListener
import com.alibaba.android.dingtalk.common.Callback
import com.alibaba.android.dingtalkui.widget.toast.DtToastTool
import com.alibaba.android.flash.home.dinger.data.DingerDeviceStatusData
import com.alibaba.android.flash.home.dinger.data.DingerRecordOperateRspObject
import com.alibaba.android.flash.home.dinger.data.DingerRecordOperationReqObject
import com.alibaba.android.flash.record.EndRecordType
import com.alibaba.android.flash.record.FlashRecordState
import com.alibaba.android.flash.record.IFlashRecordDataListener
import com.alibaba.android.flash.record.IFlashRecordSession
import com.alibaba.android.flash.record.IFlashRecordStateListener
import com.alibaba.android.flash.record.RecordSessionType
import com.alibaba.android.flash.record.behavior.FlashContentProcessorBehavior
import com.alibaba.android.flash.record.biz.dinger.data.RecordData
import com.alibaba.android.mozisdk.ConfEngine
import com.alibaba.android.mozisdk.conf.ConfPreset
import com.alibaba.android.mozisdk.conf.ConfType
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.mozisdk.mozi.idl.minutes.StartRecordResultModel
import com.alibaba.android.mozisdk.mozi.idl.minutes.StopRecordResultModel
import com.alibaba.android.mozisdk.mozi.idl.models.CreateRtcTranslateTaskRequestModel
import com.alibaba.android.mozisdk.mozi.idl.models.CreateRtcTranslateTaskResultModel
import com.alibaba.android.mozisdk.request.JoinConfRequest
import com.alibaba.android.mozisdk.utils.DDCallback
import com.alibaba.android.teleconf.dialog.TeleCommonAlertDialog
import com.alibaba.android.teleconf.sdk.idl.TranscribeResult
import com.alibaba.dingtalk.dingerinterface.DingerCallback
import com.alibaba.doraemon.Doraemon
import java.util.LinkedList
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject
import unnamed.AdminChecker
import unnamed.AppLogger
import unnamed.AudioSourceUtils
import unnamed.BooleanUtils
import unnamed.CallbackUtils2
import unnamed.CloseConfRequest
import unnamed.DensityUtils
import unnamed.DeviceServeChecker
import unnamed.DeviceStatusEvent
import unnamed.DingerDeviceType
import unnamed.DingerLanguageSettingBehavior
import unnamed.DingerManager
import unnamed.ErrorInfo
import unnamed.FeatureFlags4
import unnamed.FlashRecordBehaviorBase
import unnamed.MainHandler4
import unnamed.NoteBehavior
import unnamed.RecordBehaviorManager
import unnamed.ReportArgsHelper
import unnamed.ResourceUtils
import unnamed.ScreenUtils
import unnamed.R
import unnamed.TranscribeDataHub
import unnamed.TranslateBehavior

/**
 * 录音机录音会话。
 *
 * - 状态机：Init -> Creating -> Running / Paused -> Ended
 * - 设备录音状态已知且会议 Running 后，才进入 Running / Paused
 */
class DingerRecordSession(extraData: RecordData) : IFlashRecordSession {

    // 录音机录音数据
    private val recordData: RecordData = extraData

    /**
     * Inside this class only switchState writes this field, so every change after the initial Init
     * reaches the state listeners.
     */
    override var state: FlashRecordState = FlashRecordState.Init
        private set

    /**
     * Copy-on-write, so listeners can be added or removed while switchState or
     * notifyRunningListeners walk their own snapshot; addStateListener rejects duplicates.
     */
    private val stateListeners: CopyOnWriteArrayList<IFlashRecordStateListener> = CopyOnWriteArrayList<IFlashRecordStateListener>()

    /**
     * Recording state the device last reported, kept apart from state. A device report that
     * arrives before the conference is Running is stored here and applied later by
     * tryActivateRecordState.
     */
    private var deviceRecordState: DeviceRecordState = DeviceRecordState.Pending

    /**
     * Main-looper handler for posted device events, the delayed rejoin, the rejoin timeout and the
     * mode-switch steps. destroy clears every task on it at once.
     */
    private val mainHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * These capability flags are read once when the session is built, so a later flag change
     * affects only sessions created afterwards.
     */
    override val enableFaceTranslate: Boolean = FeatureFlags4.isA1Enabled()

    override val enableBluetoothAdapt: Boolean = FeatureFlags4.isA1BluetoothAdaptEnabled()

    override val enableImEntry: Boolean = FeatureFlags4.isFlashMinutesShortcutEnabled()

    override val optFlashRecord: Boolean = FeatureFlags4.isFlashRecordOptEnabled()

    override val enableFlashTranslate: Boolean = FeatureFlags4.isA1FaceToFaceEnabled()

    override val enableRecordIncognito: Boolean = FeatureFlags4.isFlashRecordIncognitoEnabled()

    override val enableFlashInterpretPageA1Cleer: Boolean = FeatureFlags4.isFlashInterpretPageClearEnabled()

    /**
     * Fixed to false for this session type, whatever the flags say.
     */
    override val enableFlashFaceRecover: Boolean = false

    override val enableFlashInterpretRestoreStatus: Boolean = false

    /**
     * Joined conference. It is null before the join succeeds, during a replacement rejoin and
     * after destroy. handleLaunchFailure reads null as "join still in progress".
     */
    private var conf: IConfSession? = null

    // 会议状态监听器，destroy 时移除
    private var confStateListener: IConfSession.ConfStateListener? = null

    // 录音名称
    private var dingerName: String? = null

    /**
     * Written by terminate before the switch to Ended, so state listeners that call getEndType
     * already see the reason.
     */
    private var endRecordType: EndRecordType? = null

    /**
     * True from switchRecordMode until a step of its stop, settings and launch chain clears it.
     * While it is set, onDeviceStatusChanged drops every device event, duration updates included.
     */
    private var switchingRecordMode: Boolean = false

    /**
     * Number of replacement rejoins so far. onConfStateChanged allows a rejoin only while this is
     * 0, and handleConfSessionCreated starts the Running timeout only when it is above 0.
     */
    private var rejoinCount: Int = 0

    // rejoin 后等待会议 Running 的超时任务
    private var pendingTimeoutTask: Runnable? = null

    // 初始 launchRecord 失败且会议尚未加入时，会议创建后重试
    private var launchRetryPending: Boolean = false

    // 设备最新的录音时长，单位毫秒
    private var recordedMs: Long = 0L

    // 当前音频来源
    @Volatile
    var audioSource: Int = 0 // 音频来源
        private set

    // 当前 SCO 连接状态
    @Volatile
    var scoState: Int = AudioManager.SCO_AUDIO_STATE_DISCONNECTED // SCO 状态
        private set

    /**
     * Comes from device record events and is reset to 0 by resetOnFidChange when the fid moves to
     * a new segment.
     */
    override val recordedTime: Long
        get() = this.recordedMs

    /**
     * Both listeners are held in fields so that destroy can unregister the same instances that
     * init registered.
     */
    private val deviceStatusCallback: DingerCallback<DeviceStatusEvent> = DingerCallback<DeviceStatusEvent> { event: DeviceStatusEvent? -> onDeviceStatusChanged(event) }
    private val transcribeListener: IDataChangedListener<List<TranscribeResult>> = IDataChangedListener<List<TranscribeResult>> { list: List<TranscribeResult> -> onTranscribeData(list) }

    private val behaviorManager: RecordBehaviorManager

    /**
     * Order matters here. SCO is checked first. Behaviors are created before the join and the
     * status query can call back into them. The device and transcription callbacks are registered
     * last.
     */
    init {
        AppLogger.info(TAG, "[constructor] enableFlashTranslate: " + enableFlashTranslate)
        AppLogger.info(TAG, "[init] traceId: " + getTaskId())
        checkAndStopSco()
        behaviorManager = RecordBehaviorManager(this)
        behaviorManager.initBehaviors()
        // A null or empty conf id makes joinConf return at once, so conf stays null and the state
        // stays Init unless terminate runs.
        joinConf(extraData.getConfId())
        // A null callback marks this as the initial launch. Only then does handleLaunchFailure
        // show UI, defer or terminate on failure.
        launchRecord(null)
        DingerManager.client().addDeviceStatusCallback(this.deviceStatusCallback)
        TranscribeDataHub.instance().addListener(this.transcribeListener)
    }

    /**
     * SCO 已连接或音源为通话来源时视为通话模式
     */
    fun isCommunicationAudio(): Boolean {
        // An SCO state above 0 covers both the connected (1) and the connecting (2) AudioManager
        // states. Example: scoState 0 with a non-call source gives false.
        return this.scoState > 0 || AudioSourceUtils.isCallSource(this.audioSource)
    }

    /**
     * Sends the join as an independent video conference with camera off, mic on and local audio
     * recording disabled. The outcome goes to JoinConfCallback. It runs at construction and again
     * from resumeAfterReplace.
     */
    fun joinConf(str: String?) {
        AppLogger.info(TAG, "[joinConf] confId: " + str)
        if (str.isNullOrEmpty()) {
            AppLogger.warn(TAG, "joinConf, confId is null or empty")
            return
        }
        val startMillis = System.currentTimeMillis()
        // A missing device or serve id is checked as 0.
        val is4GDevice = DingerDeviceType.is4GDevice((recordData.getDevice()?.getDevServeId() ?: 0))
        val request = JoinConfRequest(str)
        request.setType(ConfType.VideoConf)
        request.setBizType(DINGER_RECORD_BIZ_TYPE)
        val confPreset = ConfPreset()
        confPreset.setCameraOpen(false)
        confPreset.setMicOpen(true)
        request.setPreset(confPreset)
        request.setIndependent(true)
        request.disableAudioRecord = true

        // Multi-client join is requested only when the device is 4G and the adapter flag is on;
        // every other combination joins normally.
        if (is4GDevice && FeatureFlags4.isA14gAdapterEnabled()) {
            request.setMultiClientJoin(true)
        }
        AppLogger.info(TAG, "[joinConf] confId: " + str + ", is4GDevice: " + is4GDevice + ", enableA14GAdapter=" + FeatureFlags4.isA14gAdapterEnabled() + ", multiClientJoin: " + request.getMultiClientJoin())
        ConfEngine.getInstance().joinConf(request, JoinConfCallback(startMillis, this))
    }

    /**
     * 查询设备录音状态，未在录音时发起开始录音。
     */
    private fun launchRecord(callback: DDCallback<StartRecordResultModel>?) {
        // Returns without querying and without calling callback when the data has no device. It
        // also returns early when already Running, and callback is not called then either.
        val device = recordData.getDevice() ?: return
        val deviceId = device.getDeviceId()
        AppLogger.info(TAG, "[launchRecord] state: " + state)
        if (state == FlashRecordState.Running) {
            AppLogger.info(TAG, "[launchRecord] already running")
            return
        }
        // The status is queried before any start is sent. LaunchRecordCallback then adopts a
        // device that is already recording or paused, or sends start for any other status.
        DingerManager.getDeviceStatus(deviceId, LaunchRecordCallback(this, callback))
    }

    /**
     * 获取录音控制器.
     */
    override fun <T : FlashRecordBehaviorBase> getBehavior(cls: Class<T>?): T? {
        // Delegates to the behavior manager, which was built in init with this session as owner.
        return behaviorManager.getBehavior(cls)
    }

    override fun getData(): RecordData? {
        return recordData
    }

    // 绑定上的conf.
    override fun getConfId(): String? {
        // Null before the join, during a rejoin and after destroy.
        return conf?.getConfId()
    }

    override fun getConfSession(): IConfSession? {
        return conf
    }

    override fun getTaskId(): Long? {
        return recordData.getTaskId()
    }

    // taskUuid 即设备上报的 fid.
    override fun getTaskUuid(): String? {
        return recordData.getTaskUuid()
    }

    override fun getMinutesOrgId(): Long {
        // The organization id is the device's account id parsed as a long.
        return BooleanUtils.parseLong(recordData.getDevice()?.getAccountId())
    }

    override fun getParam(key: String): String? {
        // Null when the key is absent from the session params.
        return recordData.getParams()[key]
    }

    override fun getRecordType(): String {
        return "4"
    }

    override fun getSessionType(): RecordSessionType {
        return RecordSessionType.Dinger
    }

    override fun getEndType(): EndRecordType? {
        return endRecordType
    }

    /**
     * Always true. This session records audio only.
     */
    override fun isAudioRecordType(): Boolean {
        AppLogger.warn(TAG, "isAudioRecordType")
        return true
    }

    override fun isFloatWindowDisabled(): Boolean {
        return true // 录音无需悬浮窗.
    }

    override fun isNeedUploadEndType(): Boolean {
        AppLogger.warn(TAG, "isNeedUploadEndType")
        return false
    }

    // 录音中或已暂停.
    override val isRecordActive: Boolean
        get() = if (state == FlashRecordState.Running) {
            true
        } else {
            state == FlashRecordState.Paused
        }

    /**
     * Only logs. Durations, volume and data listeners are not tracked by this session, so these
     * members return fixed values or do nothing.
     */
    override fun getLastDuration(): Long {
        AppLogger.warn(TAG, "getLastDuration")
        return 0L
    }

    override fun setLastDuration(lastDuration: Long) {
        AppLogger.warn(TAG, "setLastDuration")
    }

    override val recordVolume: Int?
        get() {
            AppLogger.warn(TAG, "getRecordVolume")
            return 0
        }

    override fun addDataListener(listener: IFlashRecordDataListener) {
        AppLogger.warn(TAG, "addDataListener")
    }

    override fun removeDataListener(listener: IFlashRecordDataListener) {
        AppLogger.warn(TAG, "removeDataListener")
    }

    /**
     * The contains check keeps each listener at most once.
     */
    override fun addStateListener(stateListener: IFlashRecordStateListener) {
        if (!stateListeners.contains(stateListener)) {
            stateListeners.add(stateListener)
        }
    }

    override fun removeStateListener(stateListener: IFlashRecordStateListener) {
        if (stateListeners.contains(stateListener)) {
            stateListeners.remove(stateListener)
        }
    }

    /**
     * Acts only from Paused, and sends the device a resume operation. On success the device state
     * becomes Started, and state becomes Running if the conference is Running. From any other
     * state it returns without calling callback.
     */
    override fun startRecord(callback: DDCallback<StartRecordResultModel>?) {
        if (state != FlashRecordState.Paused) {
            AppLogger.info(TAG, "[resumeRecord] state not paused")
            return
        }
        recordOperation(OPERATION_RESUME, object : DDCallback<DingerRecordOperateRspObject> {
            override fun onSuccess(result: DingerRecordOperateRspObject) {
                val dingerRecordSession = this@DingerRecordSession
                dingerRecordSession.onDeviceRecordStarted()
                CallbackUtils2.notifySuccess(
                    callback,
                    StartRecordResultModel()
                )
            }

            override fun onFail(zb: ErrorInfo?) {
                CallbackUtils2.notifyFail(callback, zb)
            }
        })
    }

    /**
     * Acts only from Running, and sends a pause operation. On success the device state becomes
     * Paused, and state becomes Paused if the conference is Running. From any other state callback
     * is not called.
     */
    override fun stopRecord(callback: DDCallback<StopRecordResultModel>?) {
        AppLogger.info(TAG, "[stopRecord] state: " + state)
        if (state != FlashRecordState.Running) {
            AppLogger.info(TAG, "[stopRecord] not running")
            return
        }
        recordOperation(OPERATION_PAUSE, object : DDCallback<DingerRecordOperateRspObject> {
            override fun onSuccess(result: DingerRecordOperateRspObject) {
                val dingerRecordSession = this@DingerRecordSession
                dingerRecordSession.onDeviceRecordPaused()
                CallbackUtils2.notifySuccess(
                    callback,
                    StopRecordResultModel()
                )
            }

            override fun onFail(zb: ErrorInfo?) {
                CallbackUtils2.notifyFail(callback, zb)
            }
        })
    }

    /**
     * When recording is active, the device is sent stop first. terminate then runs on both success
     * and failure, so the session ends either way; a failure only adds a toast. When recording is
     * not active, it terminates without contacting the device.
     */
    override fun endFlashMinutes(endType: EndRecordType) {
        AppLogger.info(TAG, "[endFlashMinutes] state: " + state)
        if (!isRecordActive) {
            AppLogger.info(TAG, "[endFlashMinutes] not running or paused")
            terminate(endType)
            return
        }
        recordOperation(OPERATION_STOP, object : DDCallback<DingerRecordOperateRspObject> {
            override fun onSuccess(result: DingerRecordOperateRspObject) {
                AppLogger.info(TAG, "[endFlashMinutes] stopRecord success.")
                terminate(endType)
            }

            override fun onFail(zb: ErrorInfo?) {
                AppLogger.info(TAG, "[endFlashMinutes] stopRecord failed. err: " + zb?.errorMessage())
                DensityUtils.showToast(R.string.dt_flash_minutes_request_fail)
                terminate(endType)
            }
        })
    }

    /**
     * An empty map falls back to the session params. Example: {display_mode=split_screen} gives
     * true; another value, or no display_mode key, gives false.
     */
    override fun isFlashRecordFaceTranslateMode(map: Map<String, String>): Boolean {
        var map = map
        if (map.isEmpty()) {
            map = recordData.getParams()
        }
        if (map.containsKey("display_mode")) {
            return map.get("display_mode") == "split_screen"
        }
        return false
    }

    /**
     * Report arguments come from the task id, the org id and the from and bizType params.
     */
    override fun getReportArgs(): MutableMap<String, String> {
        return ReportArgsHelper.build(
            this.getTaskId(),
            this.getMinutesOrgId(),
            this.getParam("from"),
            this.getParam("bizType")
        )
    }

    // 切换录音状态并通知监听者。
    fun switchState(newState: FlashRecordState) {
        // A switch to the current state returns early, so listeners never get a no-op change.
        // notifyRunningListeners is the only path that sends Running to Running.
        if (this.state == newState) {
            AppLogger.info(TAG, "[switchState] newState: " + newState + ", state no change")
            return
        }
        AppLogger.info(TAG, "[switchState] from: " + this.state + ", to: " + newState)
        // The snapshot is taken before state is written. Listeners run synchronously and already
        // see the new state when they are called.
        val snapshot: MutableList<IFlashRecordStateListener?> = LinkedList<IFlashRecordStateListener?>(this.stateListeners)
        val old = this.state
        this.state = newState
        for (listener in snapshot) {
            if (listener != null) {
                listener.onStateChange(old, newState)
            }
        }
    }

    // 结束录音，已结束时不重复处理。
    override fun terminate(endType: EndRecordType) {
        // The body runs via MainHandler4 on the main thread, so repeated calls are serialized
        // there. The first one sets Ended and cleans up; later ones see Ended and return.
        AppLogger.info(TAG, "[terminate] start. traceId: " + getTaskId() + ", endType: " + endType)
        MainHandler4.runOnMain {
            if (state == FlashRecordState.Ended) {
                AppLogger.info(TAG, "[terminate] already ended. traceId: " + getTaskId())
                return@runOnMain
            }
            // Set before switchState so listeners reacting to Ended can read the end type.
            this.endRecordType = endType
            switchState(FlashRecordState.Ended)

            // Clears the global recording flag before destroy releases the session's own
            // resources.
            DingerManager.setRecording(false)

            // 清理资源
            destroy()

            AppLogger.info(TAG, "[terminate] end. traceId: " + getTaskId())
        }
    }

    private fun checkAndStopSco() {
        // "audio" is the AUDIO_SERVICE name. A null or non-AudioManager result skips the whole
        // check.
        val audioManager = Doraemon.getContext().getSystemService("audio") as? AudioManager
        if (audioManager != null) {
            val audioMode = audioManager.getMode()
            AppLogger.info(TAG, "[checkAndStopSco] audioMode: " + audioMode)

            // 通话模式和通信模式时不断开SCO
            if (audioMode == 2 || audioMode == 3) {
                AppLogger.info(TAG, "[checkAndStopSco] phone call or communication in progress, skip stopping SCO")
                return
            }

            // 判断 ConfEngine 是否有正在进行的会议
            val confSession = ConfEngine.getInstance().getCurrentSession()
            AppLogger.info(TAG, "[checkAndStopSco] confSession: " + confSession)
            if (confSession != null) {
                AppLogger.info(TAG, "[checkAndStopSco] DingTalk conference in progress, skip stopping SCO")
                return
            }

            // SCO is stopped and its route flag cleared only when there is no call, no
            // communication mode and no current conference.
            if (audioManager.isBluetoothScoOn()) {
                audioManager.stopBluetoothSco()
                audioManager.setBluetoothScoOn(false)
                AppLogger.info(TAG, "[checkAndStopSco] setBluetoothScoOn false")
            }
        }
    }

    /**
     * Close results are only logged; neither outcome changes session state.
     */
    private class CloseConfCallback : DDCallback<Any?> {
        override fun onSuccess(result: Any?) {
            AppLogger.info(TAG, "[closeConf] onSuccess")
        }

        override fun onFail(error: ErrorInfo?) {
            AppLogger.info(TAG, "[closeConf] onFail. error: " + ErrorInfo.describe(error))
        }
    }

    /**
     * Does nothing when no conf is bound. The close request carries a fixed reason string.
     */
    private fun closeConf() {
        AppLogger.info(TAG, "[closeConf] traceId: " + getTaskId() + ", confId: " + conf?.getConfId())
        val confId = conf?.getConfId()
        confId?.let {
            val engine = ConfEngine.getInstance()
            val request = CloseConfRequest(it)
            request.reason = "user_click_close_flash_a1_conf"
            engine.closeConf(request, CloseConfCallback())
        }
    }

    // 释放所有资源，包括设备回调和会议会话。
    fun destroy() {
        // Called from terminate. Steps in order: optionally close the conf on the server;
        // unregister the device and transcription callbacks; drop every handler task; remove the
        // conf listener; leave and destroy the conf. conf is nulled last, so getConfId returns
        // null afterwards.
        AppLogger.info(TAG, "[destroy]")
        if (FeatureFlags4.isA1RecordCloseConfEnabled()) {
            closeConf()
        }
        DingerManager.client().removeDeviceStatusCallback(deviceStatusCallback)
        TranscribeDataHub.instance().removeListener(transcribeListener)
        // Removing all handler tasks cancels any pending rejoin, rejoin timeout, posted device
        // event and mode-switch step.
        mainHandler.removeCallbacksAndMessages(null)
        val listener: IConfSession.ConfStateListener? = confStateListener
        if (listener != null) {
            conf?.removeConfStateListener(listener)
        }
        if (conf != null) {
            conf?.leave()
            conf?.destroy()
        }
        conf = null
    }

    /**
     * 会议创建完成后的处理，绑定 listener 并尝试激活录音状态。
     */
    private fun handleConfSessionCreated(session: IConfSession) {
        // Moves only Init to Creating. A rejoin that started from Running or Paused is already in
        // Creating through replaceConfSession.
        if (state == FlashRecordState.Init) {
            switchState(FlashRecordState.Creating)
        }
        this.conf = session
        // 将 conf session 传入 behavior 层
        behaviorManager.setConfSession(session)
        // Playback and camera are turned off on every new session, rejoined ones included.
        conf?.enableAudioPlay(false)
        session.toggleCamera(false)
        AppLogger.info(TAG, "[handleConfSessionCreated] taskId=" + getTaskId() + ", confId=" + session.getConfId() + ", deviceRecordState=" + deviceRecordState + ", rejoinCount=" + rejoinCount)
        // Bind per-instance ConfStateListener, safe-cleaned in destroy()
        val listener = IConfSession.ConfStateListener { oldState: IConfSession.ConfState?, newState: IConfSession.ConfState? ->
            onConfStateChanged(session, oldState, newState)
        }
        this.confStateListener = listener
        session.addConfStateListener(listener)
        // 初始 launchRecord 失败（会议尚未加入）时，会议创建后重试一次，需开启 4G 适配
        if (launchRetryPending && FeatureFlags4.isA14gAdapterEnabled()) {
            launchRetryPending = false
            // Retries only if no device report arrived in the meantime. A report that already set
            // Started or Paused makes the retry unnecessary.
            if (deviceRecordState == DeviceRecordState.Pending) {
                AppLogger.info(TAG, "[handleConfSessionCreated] init launchRecord failed, retry after conf created")
                launchRecord(null)
            } else {
                AppLogger.info(TAG, "[handleConfSessionCreated] init launchRecord failed, but device already " + deviceRecordState)
            }
        }
        // 如果此时会议已经是 Running，立即尝试激活
        if (session.state == IConfSession.ConfState.Running) {
            AppLogger.info(TAG, "[handleConfSessionCreated] conf running, try activate record state")
            // 取消 rejoin 超时任务
            val pendingTask = pendingTimeoutTask
            // A Running conference cancels any rejoin timeout before activation is tried.
            if (pendingTask != null) mainHandler.removeCallbacks(pendingTask)
            pendingTimeoutTask = null
            tryActivateRecordState()
        } else if (rejoinCount > 0) {
            // rejoin 场景下 conf 不在 Running，超时后结束录音
            AppLogger.info(TAG, "[handleConfSessionCreated] rejoin wait running timeout started")
            // Example: after a rejoin whose conf is still connecting, the session ends after 15000
            // ms, unless a Running change cancels this task first.
            val timeoutTask = Runnable { onRejoinWaitTimeout(session) }
            pendingTimeoutTask = timeoutTask
            mainHandler.postDelayed(timeoutTask, CONF_REJOIN_TIMEOUT)
        }
    }

    /**
     * 会议状态变化统一处理。
     */
    private fun onConfStateChanged(session: IConfSession, oldState: IConfSession.ConfState?, newState: IConfSession.ConfState?) {
        // Handles only Running and Ended; every other conference state is ignored. Both handled
        // cases cancel the rejoin timeout first.
        when {
            newState == IConfSession.ConfState.Running -> {
                AppLogger.info(TAG, "[handleConfSessionCreated] onStateChange. confState: Running. traceId: " + getTaskId() + ", deviceRecordState=" + this.deviceRecordState)
                val pendingTask = pendingTimeoutTask
                if (pendingTask != null) mainHandler.removeCallbacks(pendingTask)
                pendingTimeoutTask = null
                tryActivateRecordState()
            }
            newState == IConfSession.ConfState.Ended -> {
                val endedCode = session.endedCode
                AppLogger.info(TAG, "[handleConfSessionCreated] onStateChange. confState: Ended. endedCode: " + endedCode + ", traceId: " + getTaskId())
                val pendingTask = pendingTimeoutTask
                if (pendingTask != null) {
                    mainHandler.removeCallbacks(pendingTask)
                }
                pendingTimeoutTask = null
                // code=10003: 被换端顶下线，最多 rejoin 1 次，需开启 4G 适配
                if (endedCode == ENDED_CODE_REPLACED && rejoinCount < 1 && FeatureFlags4.isA14gAdapterEnabled()) {
                    // Replacement with no earlier rejoin and the adapter flag on: leave the old
                    // session and join again after a delay.
                    replaceConfSession(session)
                } else {
                    // Any other end reason, a second replacement, or the adapter flag being off
                    // ends the recording with ConfEnded.
                    DensityUtils.showToast(R.string.dt_flash_a1_record_server_disconnect_tip)
                    terminate(EndRecordType.ConfEnded)
                }
            }
        }
    }

    /** 被顶下线后重新加入会议 */
    private fun replaceConfSession(session: IConfSession) {
        // Incremented first, so a replacement of the rejoined session fails the rejoinCount < 1
        // check and terminates.
        rejoinCount++
        AppLogger.info(TAG, "[handleReplacedRejoin] count: " + rejoinCount + ", confId: " + session.getConfId() + ", state=" + state)
        // 取消 rejoin 状态等待超时保护
        val pendingTask = pendingTimeoutTask
        if (pendingTask != null) {
            mainHandler.removeCallbacks(pendingTask)
        }

        pendingTimeoutTask = null
        // 移除旧 listener，防止旧 session 的 Ended 事件干扰
        val oldListener: IConfSession.ConfStateListener? = confStateListener

        if (oldListener != null) {
            // The stored listener is removed from conf. When called from onConfStateChanged, conf
            // is the session passed in.
            conf?.removeConfStateListener(oldListener)
        }
        confStateListener = null
        // 提前销毁 old session 以释放资源
        val t = runCatching {
            session.leave()
            session.destroy()
        }.exceptionOrNull()
        if (t != null) {
            AppLogger.info(TAG, "[handleReplacedRejoin] destroy old session error: " + t.message)
        }
        // With conf null, onDeviceRecordStarted and onDeviceRecordPaused only store the device
        // state until the new conf is Running.
        conf = null
        // 只有状态已非 Init 时才切换到 Creating
        if (state != FlashRecordState.Init) {
            // Running or Paused drops back to Creating. isRecordActive is then false, so
            // tryActivateRecordState can reactivate once the new conf is Running.
            switchState(FlashRecordState.Creating)
        }
        // 延迟 2 秒后重新加入会议
        mainHandler.postDelayed({ resumeAfterReplace(session) }, CONF_REPLACE_REJOIN_DELAY)
    }

    /** 延迟后重新加入会议 */
    private fun resumeAfterReplace(session: IConfSession) {
        // Stops the rejoin if the session ended during the delay.
        if (state == FlashRecordState.Ended) {
            AppLogger.info(TAG, "[handleReplacedRejoin] state is Ended, skip rejoin")
            return
        }
        // Reuses joinConf. JoinConfCallback accepts the new session only while state is Init or
        // Creating.
        joinConf(session.getConfId())
    }

    /**
     * 切换录音模式。
     *
     * 流程：stop（停旧模式）→ settings set record_mode → launchRecord（按新模式开始）
     */
    fun switchRecordMode(modeIdx: Int, callback: DDCallback<StartRecordResultModel>?) {
        // Fails callback with code -1 unless Running or Paused. The stop is built here with
        // isModeSwitch set, not through recordOperation. switchingRecordMode stays true until the
        // final launch, or a failed step, clears it.
        AppLogger.info(TAG, "[switchRecordMode] modeIndex=$modeIdx, state=$state")
        if (state != FlashRecordState.Running && state != FlashRecordState.Paused) {
            AppLogger.info(TAG, "[switchRecordMode] not recording, skip")
            CallbackUtils2.notifyFail(callback, ErrorInfo.create("-1", "Not recording"))
            return
        }
        switchingRecordMode = true
        // The 4G check decides whether SwitchRecordModeCallback waits 3000 ms before each later
        // step.
        val is4GDevice = DingerDeviceType.is4GDevice((recordData.getDevice()?.getDevServeId() ?: 0))
        val req = DingerRecordOperationReqObject(
            OPERATION_STOP,
            isModeSwitch = true
        )
        DingerManager.recordOperation(req, SwitchRecordModeCallback(modeIdx, this, is4GDevice, callback))
    }

    /**
     * 更新当前音频来源和 SCO 状态
     */
    fun updateAudioSourceAndScoState(audioSource: Int, scoState: Int) {
        // Both fields are volatile because they can be written here and read by
        // isCommunicationAudio on other threads.
        this.audioSource = audioSource
        this.scoState = scoState
        AppLogger.info(TAG, "[updateAudioSourceAndScoState] 同步音源状态：音源=0x" + Integer.toHexString(audioSource) + "，SCO状态=" + scoState + "，是否通话模式=" + isCommunicationAudio())
    }

    // ==================== 私有内部类 ====================

    /**
     * 设备录音状态
     */
    internal enum class DeviceRecordState {
        /** 初始状态，等待 API 查询设备当前状态 */
        Pending,
        /** 设备正在录音 */
        Started,
        /** 设备已暂停 */
        Paused
    }

    // ==================== callbacks ====================

    /**
     * 加入会议回调。
     */
    private class JoinConfCallback(
        private val startMillis: Long,
        private val owner: DingerRecordSession
    ) : DDCallback<IConfSession> {
        /**
         * A success that carries a null session is handled as a failure with the default
         * join-failed tip.
         */
        override fun onSuccess(session: IConfSession?) {
            if (session != null) {
                AppLogger.info(TAG, "[joinConf] success. costMillis: " + (System.currentTimeMillis() - startMillis))
                // The cost is measured from the startMillis captured when joinConf was called.
                onJoinConfSuccess(session)
            } else {
                AppLogger.info(TAG, "[joinConf] success but session null")
                onJoinConfFailed(ErrorInfo.fromMessage(ResourceUtils.getString(R.string.dt_flash_a1_join_conf_fail_tip)))
            }
        }

        override fun onFail(zb: ErrorInfo?) {
            AppLogger.info(TAG, "[joinConf] onFail. msg: " + zb?.errorMessage())
            onJoinConfFailed(zb)
        }

        private fun onJoinConfSuccess(session: IConfSession) {
            AppLogger.info(TAG, "[onJoinConfSuccess] confId=" + session.getConfId() + ", state=" + owner.state)
            // 会话已不在创建阶段（如已结束）时，销毁新加入的 session，防止资源泄漏
            if (owner.state == FlashRecordState.Init || owner.state == FlashRecordState.Creating) {
                // Only a session still in Init or Creating binds the conference; any other state
                // destroys the new session at once.
                owner.handleConfSessionCreated(session)
            } else {
                AppLogger.info(TAG, "[onJoinConfSuccess] unexpected state: " + owner.state + ", will destroy session")
                session.leave()
                session.destroy()
            }
        }

        /**
         * Toasts the server message, or the fallback tip when that is empty, then terminates with
         * JoinConfFailed. A failed join is never retried.
         */
        private fun onJoinConfFailed(error: ErrorInfo?) {
            AppLogger.info(TAG, "[onJoinConfFailed] " + error?.errorMessage())
            val errorMsg = error?.errorMessage()
            val msg: String = if (!errorMsg.isNullOrEmpty()) {
                errorMsg
            } else {
                ResourceUtils.getString(R.string.dt_flash_a1_join_conf_fail_tip)
            }
            DtToastTool.showToast(msg, 0)
            owner.terminate(EndRecordType.JoinConfFailed)
        }
    }

    /**
     * 查询设备录音状态的回调，设备未录音时发起开始录音。
     */
    private class LaunchRecordCallback(
        private val owner: DingerRecordSession,
        private val callback: DDCallback<StartRecordResultModel>?
    ) : DDCallback<DingerDeviceStatusData> {

        /**
         * The fid is stored first, so the task uuid is set before any state change. "recording"
         * and "rec_streaming" both count as started and "paused" as paused; any other status sends
         * a start operation.
         */
        override fun onSuccess(deviceStatus: DingerDeviceStatusData) {
            val audioStatus = deviceStatus.getAudioStatus()
            // setFid ignores a parsed fid of 0 or below, so a missing fid leaves the task uuid
            // unchanged.
            val fid = BooleanUtils.parseLong(deviceStatus.getFid())
            owner.setFid(fid)
            AppLogger.info(TAG, "[launchRecord] getDeviceStatus onSuccess. audioStatus: " + audioStatus + ", fid: " + fid)
            if (TextUtils.equals(audioStatus, "recording") || TextUtils.equals(audioStatus, "rec_streaming")) {
                AppLogger.info(TAG, "[launchRecord] getDeviceStatus onSuccess. already recording.")
                handleDeviceStarted(true)
                CallbackUtils2.notifySuccess(callback, StartRecordResultModel())
            } else if (TextUtils.equals(audioStatus, "paused")) {
                AppLogger.info(TAG, "[launchRecord] getDeviceStatus onSuccess. already paused.")
                handleDeviceStarted(false)
                CallbackUtils2.notifySuccess(callback, StartRecordResultModel())
            } else {
                owner.recordOperation(
                    OPERATION_START,
                    StartRecordCallback(owner, this, callback)
                )
            }
        }

        override fun onFail(zb: ErrorInfo?) {
            AppLogger.info(TAG, "[launchRecord] getDeviceStatus onFail.")
            handleLaunchFailure(zb)
            CallbackUtils2.notifyFail(callback, zb)
        }

        /**
         * Enables the real-time stream in both cases before the device state and session state are
         * updated.
         */
        fun handleDeviceStarted(isStart: Boolean) {
            AppLogger.info(TAG, "[onDeviceRecordStarted] recording: $isStart")
            owner.startRealStream()
            if (isStart) {
                owner.onDeviceRecordStarted()
            } else {
                owner.onDeviceRecordPaused()
            }
        }

        /**
         * Reacts only for the initial launch (callback null); a caller with a callback handles the
         * failure itself. isRecording is read once, before any of the branches below.
         */
        fun handleLaunchFailure(zb: ErrorInfo?) {
            val isRecording = owner.isRecordActive
            AppLogger.info(TAG, "[launchRecord] handleFail. error: ${zb?.errorMessage()}, isRecording: $isRecording, confSession=${owner.conf != null}")
            if (callback == null) {
                val errorTip = ResourceUtils.getString(R.string.dt_flash_a1_start_record_fail_tip)
                // 4G 适配开启且未在录音时弹窗提示，确认后结束
                if (FeatureFlags4.isA14gAdapterEnabled() && !isRecording && (owner.conf != null || owner.state == FlashRecordState.Ended)) {
                    val activity = ScreenUtils.topActivity()
                    if (DensityUtils.isActivityValid(activity)) {
                        TeleCommonAlertDialog.Builder(activity)
                            .setMessage((zb?.errorMessage() ?: errorTip))
                            .setPositiveButton(R.string.dt_common_i_know, DialogInterface.OnClickListener { dialogInterface, _ ->
                                dialogInterface.dismiss()
                                owner.terminate(EndRecordType.StartRecordFailed)
                            })
                            .show()
                    }
                    return
                }
                DtToastTool.showToast(errorTip, 0)
                if (!isRecording) {
                    // 会议仍在加入中时延后处理，会议创建后重试 launchRecord
                    if (owner.conf == null && owner.state != FlashRecordState.Ended && FeatureFlags4.isA14gAdapterEnabled()) {
                        AppLogger.info(TAG, "[launchRecord] handleFail. join in progress, defer terminate")
                        owner.launchRetryPending = true
                    } else {
                        owner.terminate(EndRecordType.StartRecordFailed)
                    }
                }
            } else {
                AppLogger.info(TAG, "[launchRecord] handleFail. callback not null")
            }
        }
    }

    /**
     * Stores the fid returned by the start operation, then reuses the launch callback's started
     * and failure handling, so both launch paths end the same way.
     */
    private class StartRecordCallback(
        private val owner: DingerRecordSession,
        private val launch: LaunchRecordCallback,
        private val callback: DDCallback<StartRecordResultModel>?
    ) : DDCallback<DingerRecordOperateRspObject> {

        override fun onSuccess(rspObject: DingerRecordOperateRspObject) {
            AppLogger.info(TAG, "[launchRecord] startRecord onSuccess. fid: " + rspObject.getFid())
            owner.setFid(rspObject.getFid())
            launch.handleDeviceStarted(true)
            CallbackUtils2.notifySuccess(callback, StartRecordResultModel())
        }

        override fun onFail(zb: ErrorInfo?) {
            AppLogger.info(TAG, "[launchRecord] startRecord onFail.")
            launch.handleLaunchFailure(zb)
            CallbackUtils2.notifyFail(callback, zb)
        }
    }

    /**
     * Second step of switchRecordMode. After stop succeeds, the device is marked Paused and the
     * record_mode setting is sent, after a delay on 4G devices.
     */
    private class SwitchRecordModeCallback(
        private val modeIndex: Int,
        private val owner: DingerRecordSession,
        private val is4G: Boolean,
        private val callback: DDCallback<StartRecordResultModel>?
    ) : DDCallback<DingerRecordOperateRspObject> {

        override fun onSuccess(rsp: DingerRecordOperateRspObject?) {
            AppLogger.info(TAG, "[switchRecordMode] stop success, setting record_mode=$modeIndex")
            // Marking the device Paused moves state off Running when the conference is Running, so
            // the later launchRecord passes its Running guard.
            owner.onDeviceRecordPaused()
            // 4G 设备等待 3 秒后再下发设置
            val delayMs = (if (is4G) 3000L else 0L)
            if (delayMs > 0) {
                AppLogger.info(TAG, "[switchRecordMode] 4G device, waiting ${delayMs}ms before settings")
            }
            // Posted on mainHandler, so destroy cancels this step if the session terminates first.
            owner.mainHandler.postDelayed({
                restartRecordAfterSettings(modeIndex, is4G, owner, callback)
            }, delayMs)
        }

        /**
         * A failed stop clears the switching flag, so device events are processed again; state is
         * left as it was.
         */
        override fun onFail(zb: ErrorInfo?) {
            owner.switchingRecordMode = false
            AppLogger.info(TAG, "[switchRecordMode] stop failed: ${zb?.errorMessage()}")
            CallbackUtils2.notifyFail(callback, zb)
        }

        companion object {
            /**
             * Sends {action: set, key: record_mode, value: idx} as JSON, with the index as a
             * string; for example 2 becomes "2".
             */
            private fun restartRecordAfterSettings(
                idx: Int, is4g: Boolean,
                owner: DingerRecordSession,
                cb: DDCallback<StartRecordResultModel>?
            ) {
                val settingsBody = JSONObject().apply {
                    put("action", "set")
                    put("key", "record_mode")
                    put("value", idx.toString())
                }
                DingerManager.client().sendSettings(settingsBody, object : Callback<JSONObject> {
                    override fun onSuccess(result: JSONObject?) {
                        AppLogger.info(TAG, "[switchRecordMode] settings success, restarting record")
                        // 4G 设备等待 3 秒后再重新开始录音
                        val startDelay = if (is4g) 3000L else 0L
                        if (startDelay > 0) {
                            AppLogger.info(TAG, "[switchRecordMode] 4G device, waiting ${startDelay}ms before restart")
                        }
                        owner.mainHandler.postDelayed({
                            // launchRecord queries the device status and sends start unless the
                            // device reports recording or paused; the switching flag is cleared on
                            // either outcome.
                            owner.launchRecord(object : DDCallback<StartRecordResultModel> {
                                override fun onSuccess(model: StartRecordResultModel?) {
                                    owner.switchingRecordMode = false
                                    CallbackUtils2.notifySuccess(
                                        cb,
                                        model
                                    )
                                }

                                override fun onFail(zb: ErrorInfo?) {
                                    owner.switchingRecordMode = false
                                    CallbackUtils2.notifyFail(
                                        cb,
                                        zb
                                    )
                                }
                            })
                        }, startDelay)
                    }

                    // A settings failure clears the flag and fails cb with the code and reason. No
                    // new start is sent, so the device stays stopped.
                    override fun onException(code: String?, reason: String?) {
                        owner.switchingRecordMode = false
                        AppLogger.info(TAG, "[switchRecordMode] settings failed, code=$code, reason=$reason")
                        CallbackUtils2.notifyFail(
                            cb,
                            ErrorInfo.create(code, reason)
                        )
                    }
                })
            }
        }
    }

    /** rejoin 后等待会议 Running 超时，结束录音 */
    private fun onRejoinWaitTimeout(session: IConfSession) {
        // Reads the conf state only for the log, and tolerates an exception from a session that
        // may already be torn down. It always ends with ConfEnded.
        val actualConfState = runCatching { session.getState() }.getOrNull()
        AppLogger.info(TAG, "[handleConfSessionCreated] rejoin wait running timeout, state=" + this.state + ", confState=" + actualConfState)
        terminate(EndRecordType.ConfEnded)
    }

    // 设备状态变化回调
    private fun onDeviceStatusChanged(event: DeviceStatusEvent?) {
        // Runs on the device callback's thread. recordedMs is written directly here, while status
        // changes are posted to the main handler.
        if (event == null) {
            return
        }
        AppLogger.info(TAG, "[mDeviceStatusCallback] fid=" + event.fid)
        // Every event is dropped during a mode switch, progress included, so the switch's own stop
        // and start do not drive state.
        if (this.switchingRecordMode) {
            AppLogger.info(TAG, "[mDeviceStatusCallback] status: " + event.status + ", isSwitchingRecordMode is true. skip")
            return
        }
        // Only events of type record carry a duration. Negative values are ignored; for example,
        // -1 keeps the previous recordedMs.
        if ("record" == event.type) {
            val recorded = event.progress.recordedMs
            if (recorded >= 0L) {
                this.recordedMs = recorded
            }
        }
        val str = event.status
        if (str != null) {
            when (str) {
                "resume", "recording" -> {
                    mainHandler.post(Runnable { this@DingerRecordSession.onDeviceFidChanged(event) })
                }
                "recording_finish" -> {
                    // When the finish intercept is enabled and the checker matches this device's
                    // serve id, the finish is only logged and the session stays open; otherwise it
                    // ends with RecordStopped.
                    val devServeId = recordData.getDevice()?.getDevServeId()
                    val isCleerIntercept = DeviceServeChecker.shouldIntercept(devServeId)
                    if (DingerManager.isFinishInterceptEnabled() && isCleerIntercept) {
                        AppLogger.info(TAG, "[mDeviceStatusCallback] record finished, cleer intercepted!")
                    } else {
                        AppLogger.info(TAG, "[mDeviceStatusCallback] record finished, ending flash minutes")
                        mainHandler.post(Runnable { this@DingerRecordSession.onRecordStoppedByDevice() })
                    }
                }
                "pause" -> {
                    mainHandler.post(Runnable { this@DingerRecordSession.onDevicePausedPosted() })
                }
            }
        }
    }

    /**
     * Ignored unless Running. A pause event while Init or Creating therefore leaves
     * deviceRecordState unchanged.
     */
    private fun onDevicePausedPosted() {
        if (state == FlashRecordState.Running) {
            onDeviceRecordPaused()
        }
    }

    /**
     * With fid sync on, a positive fid that differs from the stored one replaces it; for example,
     * stored 100 and event 200 give setFid(200) and a reset of the old segment. Afterwards only a
     * Paused session is moved on; other states leave deviceRecordState as it is.
     */
    private fun onDeviceFidChanged(event: DeviceStatusEvent) {
        if (DingerManager.isFidSyncEnabled()) {
            val longValue = event.fid
            // The stored uuid is parsed to a long so it can be compared with the event's numeric
            // fid.
            val fidL = BooleanUtils.parseLong(recordData.getTaskUuid())
            if (longValue > 0 && longValue != fidL) {
                AppLogger.info(TAG, "[mDeviceStatusCallback] fid changed: " + fidL + " -> " + longValue)
                setFid(longValue)
            }
        }
        if (state == FlashRecordState.Paused) {
            onDeviceRecordStarted()
        }
    }

    /**
     * Shows the end tip, then ends with RecordStopped; terminate ignores this if the session has
     * already ended.
     */
    private fun onRecordStoppedByDevice() {
        DensityUtils.showToast(R.string.dt_flash_a1_record_end_tip)
        terminate(EndRecordType.RecordStopped)
    }

    // 转写数据回调
    private fun onTranscribeData(list: List<TranscribeResult>) {
        // Transcription always goes to the content processor, and to the translate behavior only
        // when enableFlashTranslate is on. A missing behavior is skipped.
        val behavior = getBehavior(FlashContentProcessorBehavior::class.java)
        behavior?.onTranscribeResults(list)
        if (enableFlashTranslate) {
            val translateBehavior = getBehavior(TranslateBehavior::class.java)
            translateBehavior?.onTranscribeResults(list)
        }
    }

    /**
     * 将新的 fid 同步到会议属性。
     */
    private fun updateConferenceAttributes(newFid: String) {
        val device = recordData.getDevice() ?: return
        AppLogger.info(TAG, "[updateConferenceAttributes] update fid to: " + newFid)

        // 4G 设备由语言设置 behavior 构建属性，否则仅带 fid
        val newAttrs = if (DingerDeviceType.is4GDevice(device.getDevServeId()) && FeatureFlags4.isA14gAdapterEnabled()) {
            val langBehavior = getBehavior(DingerLanguageSettingBehavior::class.java)
            // If the language behavior is absent or returns null, only the fid is sent.
            langBehavior?.build4GTranslateAttributes(newFid) ?: mapOf("fid" to newFid)
        } else {
            mapOf("fid" to newFid)
        }

        val attributesModel = CreateRtcTranslateTaskRequestModel()
        attributesModel.deviceId = device.getDeviceId()
        attributesModel.accountType = device.getAccountType()
        attributesModel.accountId = device.getAccountId()
        // Each update gets a new random request id.
        attributesModel.requestId = UUID.randomUUID().toString()
        attributesModel.attributes = newAttrs
        // The result is only logged. A failure leaves the new fid in recordData.
        AdminChecker.updateRtcTranslateTask(
            attributesModel,
            object : DDCallback<CreateRtcTranslateTaskResultModel> {
                override fun onSuccess(model: CreateRtcTranslateTaskResultModel?) {
                    AppLogger.info(TAG, "[updateConferenceAttributes] success, confId: " + model?.rtcTranslateTask?.moziConfCreateResultDTO?.conferenceId)
                }

                override fun onFail(zb: ErrorInfo?) {
                    AppLogger.info(TAG, "[updateConferenceAttributes] failed: " + zb?.errorMessage())
                }
            }
        )
    }

    /**
     * 设备录音状态已知且会议 Running 时，切换到对应的录音状态。
     */
    private fun tryActivateRecordState() {
        // Returns when already Running or Paused, so a later conf Running event cannot override a
        // state set by device events.
        if (isRecordActive) {
            AppLogger.info(TAG, "[tryActivateRecordState] already active, skip")
            return
        }
        val confReady = conf?.getState() == IConfSession.ConfState.Running
        val devicePending = deviceRecordState == DeviceRecordState.Pending
        AppLogger.info(TAG, "[tryActivateRecordState] confRunning=" + confReady + ", deviceRecordState=" + deviceRecordState)
        // Example: conf Running and device Paused give Paused. Conf Running and device Pending
        // wait for the launch callback or a device event to call onDeviceRecordStarted or
        // onDeviceRecordPaused.
        if (confReady && !devicePending) {
            when (deviceRecordState) {
                DeviceRecordState.Started -> switchState(FlashRecordState.Running)
                DeviceRecordState.Paused -> switchState(FlashRecordState.Paused)
                else -> AppLogger.warn(TAG, "tryActivateRecordState")
            }
        } else {
            AppLogger.info(TAG, "[tryActivateRecordState] not ready, confRunning=" + confReady + ", isDevicePending=" + devicePending)
        }
    }

    /**
     * 设备录音开始，会议 Running 时切换到 Running。
     */
    private fun onDeviceRecordStarted() {
        // The device state is stored first and always, so a start reported before the conf runs is
        // applied later by tryActivateRecordState.
        deviceRecordState = DeviceRecordState.Started
        if ((conf?.getState() == IConfSession.ConfState.Running)) {
            switchState(FlashRecordState.Running)
        } else {
            AppLogger.info(TAG, "[onDeviceRecordStarted] conf not active yet, waiting for conf Running")
        }
    }

    /**
     * 设备录音暂停，会议 Running 时切换到 Paused。
     */
    private fun onDeviceRecordPaused() {
        // The device state is stored first and always, so a pause reported before the conf runs is
        // applied later by tryActivateRecordState.
        deviceRecordState = DeviceRecordState.Paused
        if ((conf?.getState() == IConfSession.ConfState.Running)) {
            switchState(FlashRecordState.Paused)
        } else {
            AppLogger.info(TAG, "[onDeviceRecordPaused] conf not active yet, waiting for conf Running")
        }
    }

    private fun startRealStream() {
        AppLogger.info(TAG, "[startRealStream]")
        // Sets a global flag on DingerManager rather than state on this session.
        DingerManager.setRealStreamEnabled(true)
    }

    // 向设备下发录音操作（start / pause / resume / stop），仅 start 携带录音名称。
    private fun recordOperation(action: String, callback: DDCallback<DingerRecordOperateRspObject>?) {
        AppLogger.info(TAG, "[recordOperation] $action, recordName=$dingerName")
        // Pause, resume and stop always send a null name.
        val recordName = if (action == OPERATION_START) this.dingerName else null
        val operationRequest = DingerRecordOperationReqObject(
            action,
            name = recordName
        )
        DingerManager.recordOperation(operationRequest, RecordOperationCallback(action, callback))
    }

    /**
     * Logs the action and forwards the response or error unchanged to the caller's callback.
     */
    private class RecordOperationCallback(private val action: String, private val callback: DDCallback<DingerRecordOperateRspObject>?) : DDCallback<DingerRecordOperateRspObject> {
        override fun onSuccess(rsp: DingerRecordOperateRspObject?) {
            AppLogger.info(TAG, "[recordOperation] $action onSuccess")
            CallbackUtils2.notifySuccess(callback, rsp)
        }

        override fun onFail(zb: ErrorInfo?) {
            AppLogger.info(TAG, "[recordOperation] $action fail")
            CallbackUtils2.notifyFail(callback, zb)
        }
    }

    /**
     * Ignores a fid of 0 or below and the fid already stored. The fid also sets the start time in
     * milliseconds, treating it as seconds; for example, fid 1234 gives a start time of 1234000.
     */
    private fun setFid(fid: Long) {
        val newFid = fid.toString()

        if ((recordData.getTaskUuid() == newFid) || (fid <= 0L)) return
        // First update means no task uuid was set before, as with the fid from the initial launch.
        val isFirstUpdate = recordData.getTaskUuid().isNullOrEmpty()

        AppLogger.info(TAG, "[setFid] curFid: " + recordData.getTaskUuid() + ", newFid: " + newFid + ", isFirstFid: " + isFirstUpdate)
        recordData.setTaskUuid(newFid)
        recordData.setStartTime(fid * 1000L)

        // 首个 fid 保留已有内容，fid 变化时才清空上一段的转写和笔记。
        if (!isFirstUpdate) {
            resetOnFidChange()
        }

        // 更新会议属性
        updateConferenceAttributes(newFid)
    }

    /**
     * fid 变化时重置录音时长、转写和笔记。
     */
    private fun resetOnFidChange() {
        // Clears what belongs to the previous fid: recordedMs, transcription and notes. Listeners
        // are then notified so they reload for the new fid.
        AppLogger.info(TAG, "[onFidChanged] reset recordedMs, clear transcription, refresh notes")
        recordedMs = 0L
        // 清空上一段的转写文本
        getBehavior(FlashContentProcessorBehavior::class.java)?.clearTranscription()
        // 刷新当前 fid 的笔记
        getBehavior(NoteBehavior::class.java)?.refreshNotes()

        notifyRunningListeners()
    }

    /**
     * fid 已更新，Running 状态下重新通知状态监听者。
     */
    private fun notifyRunningListeners() {
        // Sends Running to Running so listeners can refresh for the new fid; in any other state
        // nothing is sent.
        if (state != FlashRecordState.Running) return
        val snapshot = LinkedList<IFlashRecordStateListener?>(stateListeners)
        for (listener in snapshot) {
            listener?.onStateChange(FlashRecordState.Running, FlashRecordState.Running)
        }
    }

    companion object {
        private const val TAG: String = "DingerRecordSession"
        /**
         * The OPERATION_ values are the action strings sent to the device by recordOperation and
         * switchRecordMode.
         */
        private const val OPERATION_START: String = "start"
        private const val OPERATION_PAUSE: String = "pause"
        private const val OPERATION_RESUME: String = "resume"
        private const val OPERATION_STOP: String = "stop"
        private const val DINGER_RECORD_BIZ_TYPE: String = "a1_transcribe"
        /**
         * Delay in ms between leaving a replaced session and joining again.
         */
        private const val CONF_REPLACE_REJOIN_DELAY: Long = 2000
        /**
         * Conference ended code that triggers the single rejoin in onConfStateChanged.
         */
        private const val ENDED_CODE_REPLACED: Int = 10003
        // rejoin 后等待 running 超时（ms）
        private const val CONF_REJOIN_TIMEOUT: Long = 15000
    }
}
