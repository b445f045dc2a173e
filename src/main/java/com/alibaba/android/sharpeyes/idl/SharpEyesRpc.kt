/*
 * Wraps the FireEye server calls: each public method checks its arguments, fills a request model
 * from the current user, the device id and local settings, and sends it through ServiceLocator2.
 * It then hands the outcome to a DDCallback, turning onException into an ErrorInfo passed to
 * onFail. Some calls first pass a gate that waits for an LWP connection. runWhenLwpReady either
 * dispatches at once or appends a PendingLwpReadyRequest to a queue guarded by lock, registers
 * lwpReadyListener on first use and may post a timeout. onConnected bumps lwpGeneration and drains
 * the queue through dispatchReadyRequests and dispatchRequest. Those re-check cancellation and the
 * expected uid before running the action, and LwpGateHandle holds the per-request flags that the
 * queue, the timeout and the result callbacks share.
 */
package com.alibaba.android.sharpeyes.idl

import com.alibaba.android.dingtalk.userbase.ContactInterface
import com.alibaba.android.dingtalk.userbase.UserEngineInterface
import com.alibaba.android.mozisdk.conf.service.confrpc.RpcHelper
import com.alibaba.android.mozisdk.utils.DDCallback
import com.alibaba.android.mozisdk.utils.RequestCallback
import com.alibaba.android.sharpeyes.controller.SharpEyesMainUIController
import com.alibaba.android.sharpeyes.fragment.setting.SharpEyesSetting
import com.alibaba.android.sharpeyes.idl.model.AgentConfigModel
import com.alibaba.android.sharpeyes.idl.model.AskHumanConfirmModel
import com.alibaba.android.sharpeyes.idl.model.BindFireeyeDeviceModel
import com.alibaba.android.sharpeyes.idl.model.CancelTaskRequest
import com.alibaba.android.sharpeyes.idl.model.CheckDeviceUpdateRequest
import com.alibaba.android.sharpeyes.idl.model.CheckDeviceUpdateResponse
import com.alibaba.android.sharpeyes.idl.model.CheckSensitiveWordRequest
import com.alibaba.android.sharpeyes.idl.model.CheckSensitiveWordResponse
import com.alibaba.android.sharpeyes.idl.model.ExecuteFlashMinutesModel
import com.alibaba.android.sharpeyes.idl.model.FireeyeConfigRequestModel
import com.alibaba.android.sharpeyes.idl.model.FireeyeConfigResponseModel
import com.alibaba.android.sharpeyes.idl.model.GetAgentConfigModel
import com.alibaba.android.sharpeyes.idl.model.GetAgentConfigResultModel
import com.alibaba.android.sharpeyes.idl.model.GetBindFireeyeDeviceRequest
import com.alibaba.android.sharpeyes.idl.model.GetBindFireeyeDeviceResponse
import com.alibaba.android.sharpeyes.idl.model.GetFireeyeModelResourceRequest
import com.alibaba.android.sharpeyes.idl.model.GetFireeyeModelResourceResponse
import com.alibaba.android.sharpeyes.idl.model.GetMobileConfigRequest
import com.alibaba.android.sharpeyes.idl.model.GetMobileConfigResponse
import com.alibaba.android.sharpeyes.idl.model.GetOfflineTaskRecordRequest
import com.alibaba.android.sharpeyes.idl.model.GetOfflineTaskRecordResponse
import com.alibaba.android.sharpeyes.idl.model.GetUserPreferenceRequest
import com.alibaba.android.sharpeyes.idl.model.GetUserPreferenceResponse
import com.alibaba.android.sharpeyes.idl.model.ImagesGenerationsRequest
import com.alibaba.android.sharpeyes.idl.model.MoziCallFieryGoldenEyesAgentModel
import com.alibaba.android.sharpeyes.idl.model.MoziCallFieryGoldenEyesAgentResultModel
import com.alibaba.android.sharpeyes.idl.model.MoziUpdateFieryGoldenEyesClientInfoModel
import com.alibaba.android.sharpeyes.idl.model.PermissionConfirmModel
import com.alibaba.android.sharpeyes.idl.model.PlayContentRequest
import com.alibaba.android.sharpeyes.idl.model.ProactiveCare
import com.alibaba.android.sharpeyes.idl.model.ReceiveLicenceRequest
import com.alibaba.android.sharpeyes.idl.model.ReceiveLicenceResponse
import com.alibaba.android.sharpeyes.idl.model.RecognizeResumeRequest
import com.alibaba.android.sharpeyes.idl.model.ReportFireeyeModel
import com.alibaba.android.sharpeyes.idl.model.ReportFireeyeResponseModel
import com.alibaba.android.sharpeyes.idl.model.ReportQwenworkConnectorGuideCompleteRequest
import com.alibaba.android.sharpeyes.idl.model.ReportQwenworkConnectorGuideCompleteResponse
import com.alibaba.android.sharpeyes.idl.model.ReportUserEventModel
import com.alibaba.android.sharpeyes.idl.model.RetryOfflineTaskRequest
import com.alibaba.android.sharpeyes.idl.model.UpdateUserPreferenceRequest
import com.alibaba.android.sharpeyes.idl.model.UrlPageClosedRequest
import com.alibaba.android.sharpeyes.idl.model.UrlPageClosedResponse
import com.alibaba.android.sharpeyes.idl.model.UserDevicesModel
import com.alibaba.android.sharpeyes.idl.model.UserDevicesResponse
import com.alibaba.android.sharpeyes.idl.model.VoicePrintRequestModel
import com.alibaba.android.sharpeyes.idl.service.FireeyeResourceServiceI
import com.alibaba.android.sharpeyes.idl.service.FireeyeServiceI
import com.alibaba.android.sharpeyes.idl.service.MoziConfFieryGoldenEyesI
import com.alibaba.android.sharpeyes.utils.CallIntervalGuard
import com.alibaba.android.sharpeyes.utils.ResumeRecognitionBizType
import com.alibaba.doraemon.DDBuildConfig
import com.alibaba.doraemon.Doraemon
import com.laiwang.protocol.android.LWP
import com.laiwang.protocol.android.NetworkListener

import java.util.ArrayDeque
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

import unnamed.AgentRetryExecutor
import unnamed.BooleanSetting
import unnamed.DeviceIdUtils
import unnamed.ErrorInfo
import unnamed.MacAddressUtils
import unnamed.SeLogger
import unnamed.ServiceLocator2
import unnamed.StringSetting
import unnamed.TaskScheduler2
import unnamed.VoicePrintHelper

/**
 * SharpEye 端侧 RPC 服务封装层。
 *
 * 提供面向 FireEye 的 RPC 调用能力，包括：硬件绑定、资源拉取、语音播放、
 * 简历识别、会议纪要控制、用户偏好管理、用量上报等。
 * 部分请求需等待 LWP 认证就绪后才发出；callAgent 通过重试执行器发起。
 */
object SharpEyesRpc {

    /**
     * Log tag for every line written here; the gate's own lines also carry the [LWP_GATE] marker,
     * so they can be filtered apart from plain RPC logs.
     */
    private const val TAG = "SharpEyesRpc"

    /** playContent 的调用间隔控制（1000ms） */
    val playGuard = CallIntervalGuard(1000L)

    /** 保护等待队列与监听注册状态的锁 */
    val lock = Any()

    /** 等待 LWP 就绪的请求队列 */
    val pendingLwpReadyRequests = ArrayDeque<PendingLwpReadyRequest>()

    /**
     * Source of LwpGateHandle.requestId. Because incrementAndGet is used, the first handle gets 1.
     * getFireeyeModelResource and enqueueWhenLwpReady both draw from this counter, so ids stay
     * distinct across the two paths. The gate itself never looks a request up by this id:
     * cancelPendingRequests matches handles by identity.
     */
    val requestIdCounter = AtomicLong(0L)

    /** LWP 认证成功的世代计数，每次认证成功递增 */
    val lwpGeneration = AtomicLong(0L)

    /**
     * Built on first access, so no executor exists until callAgent first runs; every later
     * callAgent shares this one instance.
     */
    val callAgentRetryExecutor: AgentRetryExecutor by lazy { AgentRetryExecutor() }

    /**
     * Whether lwpReadyListener has been handed to LWP. The first runWhenLwpReady call that has to
     * queue sets it to true under lock, and only failAllPending resets it. Later queueing calls
     * therefore skip registration. In the shown code every read and write of this flag happens
     * inside the lock.
     */
    @Volatile
    var listenerRegistered: Boolean = false

    /**
     * Bridges LWP connection events into the gate. Only onConnected releases queued work. A token
     * request only logs, so waiting requests stay queued until a later connection, their own
     * timeout if one was set, a cancel or failAllPending.
     */
    val lwpReadyListener = object : NetworkListener.NetworkListenerAdapter() {
        override fun onAccountTokenRequired() {
            super.onAccountTokenRequired()
            SeLogger.info(TAG, "[LWP_GATE] account token required, keep waiting")
        }

        override fun onConnected() {
            super.onConnected()
            // The generation is bumped before the queue is drained. A request queued with a
            // snapshot of the previous generation is therefore eligible in this very pass.
            // Example: a retry queued with freshReadyAfterGeneration=2 sees 3 here and is
            // dispatched.
            SeLogger.info(TAG, "[LWP_GATE] LWP authenticated, generation=${lwpGeneration.incrementAndGet()}")
            // dispatchReadyRequests checks LWP.isLwpConnected() again itself. If the connection
            // drops between this event and the drain, everything stays queued for the next
            // onConnected.
            dispatchReadyRequests()
        }
    }

    /**
     * 查询机型配置
     *
     * @param mobileType 机器类型，不能为空
     * @param callback   回调
     */
    @JvmStatic
    fun getMobileConfig(mobileType: String?, callback: DDCallback<GetMobileConfigResponse>?) {
        // Null and empty mobileType are both rejected before any RPC is built. The caller still
        // hears back through onFail with PARAM_ERROR instead of getting no answer.
        if (mobileType.isNullOrEmpty()) {
            SeLogger.info(TAG, "getMobileConfig, mobileType is null or empty.")
            callback?.onFail(ErrorInfo.create("PARAM_ERROR", "mobileType is null or empty"))
            return
        }

        val request = GetMobileConfigRequest().apply { this.mobileType = mobileType }

        SeLogger.info(TAG, "getMobileConfig, mobileType=$mobileType")
        ServiceLocator2.get(FireeyeServiceI::class.java)
            .getMobileConfig(request, object : RequestCallback<GetMobileConfigResponse>() {
                override fun onLoadSuccess(result: GetMobileConfigResponse?) {
                    // Logs only whether the returned key is non-empty, never its value.
                    SeLogger.info(TAG, "getMobileConfig, onLoadSuccess, hasKey=${!result?.key.isNullOrEmpty()}")
                    callback?.onSuccess(result)
                }

                override fun onException(errorCode: String?, message: String?, request: Throwable?) {
                    SeLogger.info(TAG, "getMobileConfig, onException: $errorCode, $message")
                    callback?.onFail(ErrorInfo.create(errorCode, message))
                }
            })
    }

    /**
     * 获取用户偏好设置
     *
     * @param callback   回调
     */
    @JvmStatic
    fun getUserPreference(callback: DDCallback<GetUserPreferenceResponse>?) {
        // When the user engine instance is unavailable the uid falls back to 0, and the request is
        // still sent; there is no early return for a missing user here.
        val request = GetUserPreferenceRequest().apply {
            uid = UserEngineInterface.getInstance()?.currentUid ?: 0L
        }

        ServiceLocator2.get(FireeyeServiceI::class.java)
            .getUserPreference(request, object : RequestCallback<GetUserPreferenceResponse>() {
                override fun onLoadSuccess(result: GetUserPreferenceResponse?) {
                    SeLogger.info(TAG, "getUserPreference, onLoadSuccess.")
                    // 同步服务端数据到本地设置
                    result?.let {
                        // Server value 0 means task broadcast on; any other value turns the local
                        // flag off. This is the same 0-on encoding that syncUserPreference and
                        // buildPreferenceRequest send, so a read after a write restores the same
                        // local setting.
                        SharpEyesSetting.ENABLE_TASK_BROADCAST.set(it.scheduledTaskRemind == 0)
                        // The welcome and task-detail switches are overwritten only when the
                        // server returned a value; a null leaves the local setting as it was.
                        it.welcomeSwitch?.let { v -> SharpEyesSetting.ENABLE_WELCOME.set(v) }
                        it.taskDetailSwitch?.let { v -> SharpEyesSetting.ENABLE_TASK_DETAIL_BROADCAST.set(v) }
                    }
                    // Local settings are written before this call, so a callback that reads
                    // SharpEyesSetting already sees the server's values. A null result skips all
                    // writes but still reaches onSuccess.
                    callback?.onSuccess(result)
                }

                override fun onException(errorCode: String?, message: String?, request: Throwable?) {
                    SeLogger.info(TAG, "getUserPreference, onException: $errorCode, $message")
                    callback?.onFail(ErrorInfo.create(errorCode, message))
                }
            })
    }

    /**
     * 领取授权码
     *
     * @param sn       设备id
     * @param callback 回调
     */
    @JvmStatic
    fun receiveLicence(sn: String?, callback: DDCallback<ReceiveLicenceResponse>?) {
        val validSn = sn
        // A blank sn fails with PARAM_ERROR before the user engine is read. Otherwise the request
        // pairs the sn with the current uid and orgId.
        if (validSn.isNullOrEmpty()) {
            SeLogger.info(TAG, "receiveLicence, sn is null or empty.")
            callback?.onFail(ErrorInfo.create("PARAM_ERROR", "sn is null or empty"))
            return
        }

        val request = ReceiveLicenceRequest().apply {
            this.uid = UserEngineInterface.getInstance().currentUid
            this.orgId = UserEngineInterface.getInstance().currentOrgId
            this.sn = validSn
        }

        SeLogger.info(TAG, "receiveLicence, sn=$validSn")
        ServiceLocator2.get(FireeyeServiceI::class.java)
            .receiveLicence(request, object : RequestCallback<ReceiveLicenceResponse>() {
                override fun onLoadSuccess(result: ReceiveLicenceResponse?) {
                    SeLogger.info(TAG, "receiveLicence, onLoadSuccess, success=${result?.success}")
                    callback?.onSuccess(result)
                }

                override fun onException(errorCode: String?, message: String?, request: Throwable?) {
                    SeLogger.info(TAG, "receiveLicence, onException: $errorCode, $message")
                    callback?.onFail(ErrorInfo.create(errorCode, message))
                }
            })
    }

    /**
     * Reports completion of the connector guide step for one task. taskId and requestId are both
     * required, and a missing one fails with a single PARAM_ERROR covering both. messageId is
     * optional and sent as given, null included. The accepted and status fields of the response
     * are only logged here and passed through unchanged.
     */
    @JvmStatic
    fun reportQwenworkConnectorGuideComplete(
        taskId: String?,
        requestId: String?,
        messageId: String?,
        callback: DDCallback<ReportQwenworkConnectorGuideCompleteResponse>?
    ) {
        if (taskId.isNullOrEmpty() || requestId.isNullOrEmpty()) {
            SeLogger.info(
                TAG,
                "[reportQwenworkConnectorGuideComplete] invalid params, taskIdEmpty=${taskId.isNullOrEmpty()}, requestIdEmpty=${requestId.isNullOrEmpty()}"
            )
            callback?.onFail(ErrorInfo.create("PARAM_ERROR", "taskId or requestId is empty"))
            return
        }

        val request = ReportQwenworkConnectorGuideCompleteRequest().apply {
            this.taskId = taskId
            this.requestId = requestId
            this.messageId = messageId
        }

        SeLogger.info(
            TAG,
            "[reportQwenworkConnectorGuideComplete] start, taskId=$taskId, requestId=$requestId, messageId=$messageId"
        )

        ServiceLocator2.get(FireeyeServiceI::class.java)
            .reportQwenworkConnectorGuideComplete(
                request,
                object : RequestCallback<ReportQwenworkConnectorGuideCompleteResponse>() {
                    override fun onLoadSuccess(result: ReportQwenworkConnectorGuideCompleteResponse?) {
                        SeLogger.info(
                            TAG,
                            "[reportQwenworkConnectorGuideComplete] success, accepted=${result?.accepted}, status=${result?.status}"
                        )
                        callback?.onSuccess(result)
                    }

                    override fun onException(
                        errorCode: String?,
                        message: String?,
                        request: Throwable?
                    ) {
                        SeLogger.info(
                            TAG,
                            "[reportQwenworkConnectorGuideComplete] failed, code=$errorCode, reason=$message"
                        )
                        callback?.onFail(ErrorInfo.create(errorCode, message))
                    }
                }
            )
    }

    /**
     * Sends a UrlPageClosedRequest for one bizType and sessionId, both required. Only bizType is
     * written to the start log. The server result reaches the caller unchanged.
     */
    @JvmStatic
    fun reportUrlPageClosed(
        bizType: String?,
        sessionId: String?,
        callback: DDCallback<UrlPageClosedResponse>?
    ) {
        if (bizType.isNullOrEmpty() || sessionId.isNullOrEmpty()) {
            SeLogger.info(TAG, "[reportUrlPageClosed] invalid params")
            callback?.onFail(ErrorInfo.create("PARAM_ERROR", "bizType or sessionId is empty"))
            return
        }

        val request = UrlPageClosedRequest().apply {
            this.bizType = bizType
            this.sessionId = sessionId
        }

        SeLogger.info(TAG, "[reportUrlPageClosed] start, bizType=$bizType")
        ServiceLocator2.get(FireeyeServiceI::class.java)
            .reportUrlPageClosed(request, object : RequestCallback<UrlPageClosedResponse>() {
                override fun onLoadSuccess(result: UrlPageClosedResponse?) {
                    SeLogger.info(
                        TAG,
                        "[reportUrlPageClosed] success, accepted=${result?.accepted}, status=${result?.status}"
                    )
                    callback?.onSuccess(result)
                }

                override fun onException(
                    errorCode: String?,
                    message: String?,
                    request: Throwable?
                ) {
                    SeLogger.info(TAG, "[reportUrlPageClosed] failed, code=$errorCode, reason=$message")
                    callback?.onFail(ErrorInfo.create(errorCode, message))
                }
            })
    }

    /**
     * 上报用户使用统计事件
     *
     * @param eventName    事件名称
     * @param eventStatus  事件状态
     * @param eventRole    事件角色
     * @param errorReason  错误原因（可空）
     * @param extraInfo    额外信息（可空），将被转为字符串上报
     */
    @JvmStatic
    @JvmOverloads
    fun reportUserEvent(
        eventName: String,
        eventStatus: Int,
        eventRole: Int,
        eventCost: Int,
        errorReason: String?,
        dialogId: String?,
        roomId: String?,
        extraInfo: Map<String, String>?
    ) {
        // The call is fire-and-forget: there is no caller callback, and both outcomes are only
        // logged. The uid falls back to 0 when the user engine is unavailable, so events are still
        // sent without a signed-in user.
        val model = ReportUserEventModel().apply {
            this.eventName = eventName
            this.eventStatus = eventStatus
            this.eventCost = eventCost
            this.uid = UserEngineInterface.getInstance()?.currentUid ?: 0L
            this.dialogId = dialogId
            this.roomId = roomId
            this.errorReason = errorReason
            this.eventRole = eventRole
            // The map is flattened with toString(). For a standard map such as mapOf("a" to "1")
            // this gives the text {a=1}; a null map leaves extraInfo null.
            this.extraInfo = extraInfo?.toString()
        }

        SeLogger.info(
            TAG,
            "reportUserEvent, eventName=$eventName, eventStatus=$eventStatus, eventRole=$eventRole, eventCost=$eventCost"
        )

        ServiceLocator2.get(FireeyeServiceI::class.java)
            .reportUserEvent(model, object : RequestCallback<Void>() {
                override fun onLoadSuccess(result: Void?) {
                    SeLogger.info(TAG, "reportUserEvent, onLoadSuccess.")
                }

                override fun onException(
                    errorCode: String?,
                    message: String?,
                    request: Throwable?
                ) {
                    SeLogger.info(TAG, "reportUserEvent, onException: $errorCode, $message")
                }
            })
    }

    /**
     * 上报用户使用场景偏好设置
     *
     * 自定义场景（无预设）不上报，直接回调成功。
     *
     * @param usageScene 用户选择的使用场景
     * @param callback   回调，成功回调 null
     */
    @JvmStatic
    @JvmOverloads
    fun syncUsageScenePreference(usageScene: SharpEyesSetting.UsageScene, callback: DDCallback<Void>? = null) {
        // A null request means the scene has no preset. The callback then gets success without any
        // RPC, so success here does not by itself mean the server was contacted.
        val request = buildPreferenceRequest(usageScene)
        if (request == null) {
            SeLogger.info(TAG, "[syncUsageScenePreference] custom scene, skip")
            callback?.onSuccess(null)
            return
        }

        SeLogger.info(
            TAG,
            "[syncUsageScenePreference] scene=${usageScene.persistedValue}, " +
                "scheduledTaskRemind=${request.scheduledTaskRemind}, welcomeSwitch=${request.welcomeSwitch}, " +
                "taskDetailSwitch=${request.taskDetailSwitch}, proactiveCareSwitch=${request.proactiveCareConfig?.proactiveCareSwitch}"
        )

        // Only the preset fields built by buildPreferenceRequest are sent. Unlike
        // getUserPreference, this path writes nothing into the local SharpEyesSetting values.
        ServiceLocator2.get(FireeyeServiceI::class.java)
            .updateUserPreference(request, object : RequestCallback<Void>() {
                override fun onLoadSuccess(result: Void?) {
                    SeLogger.info(TAG, "syncUsageScenePreference, onLoadSuccess.")
                    callback?.onSuccess(result)
                }

                override fun onException(
                    errorCode: String?,
                    message: String?,
                    request: Throwable?
                ) {
                    SeLogger.info(TAG, "syncUsageScenePreference, onException: $errorCode, $message")
                    callback?.onFail(ErrorInfo.create(errorCode, message))
                }
            })
    }

    /**
     * 上报用户偏好设置到服务端
     *
     * @param callback 回调，成功回调 null
     */
    @JvmStatic
    @JvmOverloads
    fun syncUserPreference(callback: DDCallback<Void>? = null) {
        // 提醒间隔
        val sedentaryEnabled = SharpEyesSetting.ENABLE_SEDENTARY_REMINDER
        val sedentaryFixed = SharpEyesSetting.SEDENTARY_FIXED_TIME
        val sedentaryTime = SharpEyesSetting.SEDENTARY_CUSTOM_TIME
        // The setting objects, not their values, are handed over, and preferenceMillis reads them
        // itself. Example: sedentary reminder on, fixed time off, custom time "0:45" gives
        // (0*60+45)*60000 = 2,700,000 ms. With the reminder off the result is -1.
        val sedentaryRemind = preferenceMillis(sedentaryEnabled, sedentaryFixed, sedentaryTime)
        val drinkingEnabled = SharpEyesSetting.ENABLE_DRINK_WATER_REMINDER
        val drinkingFixed = SharpEyesSetting.DRINK_WATER_FIXED_TIME
        val drinkingTime = SharpEyesSetting.DRINK_WATER_CUSTOM_TIME
        val drinkingRemind = preferenceMillis(drinkingEnabled, drinkingFixed, drinkingTime)
        // The care config carries both the computed intervals and the raw switches.
        // preferenceMillis returns -1 exactly when the enable setting is false, so an interval of
        // -1 always travels with sedentarySwitch or drinkingSwitch set to false.
        val careConfig = ProactiveCare().apply {
            this.sedentaryRemind = sedentaryRemind
            this.drinkingRemind = drinkingRemind
            this.remindSedentary = SharpEyesSetting.REMIND_SEDENTARY.get()
            this.remindDrinking = SharpEyesSetting.REMIND_DRINKING.get()
            this.drinkingSwitch = drinkingEnabled.get()
            this.sedentarySwitch = sedentaryEnabled.get()
            this.proactiveCareSwitch = SharpEyesSetting.ENABLE_PROACTIVE_CARE.get()
        }

        val voiceTimbre = SharpEyesSetting.VOICE_TIMBRE.get()
        val request = UpdateUserPreferenceRequest().apply {
            // 0 means task broadcast on and 1 off, the same encoding getUserPreference reads back
            // into ENABLE_TASK_BROADCAST.
            this.scheduledTaskRemind = if (SharpEyesSetting.ENABLE_TASK_BROADCAST.get()) 0 else 1
            this.proactiveCareConfig = careConfig
            this.welcomeSwitch = SharpEyesSetting.ENABLE_WELCOME.get()
            this.taskDetailSwitch = SharpEyesSetting.ENABLE_TASK_DETAIL_BROADCAST.get()
            // An empty or null timbre is not assigned at all, so the request keeps the model's own
            // initial value for that field instead of a blank string.
            if (!voiceTimbre.isNullOrEmpty()) {
                this.voiceTimbre = voiceTimbre
            }
        }

        SeLogger.info(
            TAG,
            "[syncUserPreference] sedentary=$sedentaryRemind, drinking=$drinkingRemind, " +
                    "scheduledTaskRemind=${request.scheduledTaskRemind}, welcomeSwitch=${request.welcomeSwitch}, " +
                    "taskDetailSwitch=${request.taskDetailSwitch}, voiceTimbre=$voiceTimbre"
        )

        ServiceLocator2.get(FireeyeServiceI::class.java)
            .updateUserPreference(request, object : RequestCallback<Void>() {
                override fun onLoadSuccess(result: Void?) {
                    SeLogger.info(TAG, "syncUserPreference, onLoadSuccess.")
                    callback?.onSuccess(result)
                }

                override fun onException(errorCode: String?, message: String?, request: Throwable?) {
                    SeLogger.info(TAG, "syncUserPreference, onException: $errorCode, $message")
                    callback?.onFail(ErrorInfo.create(errorCode, message))
                }
            })
    }

    /**
     * 取消任务
     *
     * @param taskUUID 任务id
     * @param callback 回调
     */
    @JvmStatic
    fun cancelTask(taskUUID: String?, callback: DDCallback<Void>?) {
        val task = taskUUID
        // An empty taskUUID returns after logging and the callback is not invoked. A caller that
        // waits on the callback gets no answer in that case.
        if (task.isNullOrEmpty()) {
            SeLogger.info(TAG, "cancelTask, taskUUID is null or empty.")
            return
        }

        val request = CancelTaskRequest().apply {
            this.uid = UserEngineInterface.getInstance()?.currentUid ?: 0L
            this.taskUUID = task
        }

        ServiceLocator2.get(FireeyeServiceI::class.java)
            .cancelTask(request, object : RequestCallback<Void>() {
                override fun onLoadSuccess(result: Void?) {
                    SeLogger.info(TAG, "cancelTask, onLoadSuccess.")
                    callback?.onSuccess(result)
                }

                override fun onException(errorCode: String?, message: String?, request: Throwable?) {
                    SeLogger.info(TAG, "cancelTask, onException: $errorCode, $message")
                    callback?.onFail(ErrorInfo.create(errorCode, message))
                }
            })
    }

    /**
     * 敏感词检测
     *
     * @param content  待检测文本
     * @param orgId    组织id，可为 null
     * @param callback 回调
     */
    @JvmStatic
    fun checkSensitiveWord(
        content: String?,
        orgId: Long?,
        callback: DDCallback<CheckSensitiveWordResponse>?
    ) {
        val text = content
        // Empty content returns after logging without a callback. orgId may be null and is then
        // sent as null.
        if (text.isNullOrEmpty()) {
            SeLogger.info(TAG, "checkSensitiveWord, content is null.")
            return
        }

        val request = CheckSensitiveWordRequest().apply {
            this.content = text
            this.orgId = orgId
        }

        ServiceLocator2.get(FireeyeServiceI::class.java)
            .checkSensitiveWord(request, object : RequestCallback<CheckSensitiveWordResponse>() {
                override fun onLoadSuccess(result: CheckSensitiveWordResponse?) {
                    SeLogger.info(TAG, "checkSensitiveWord, onLoadSuccess.")
                    callback?.onSuccess(result)
                }

                override fun onException(errorCode: String?, message: String?, request: Throwable?) {
                    SeLogger.info(TAG, "checkSensitiveWord, onException: $errorCode, $message")
                    callback?.onFail(ErrorInfo.create(errorCode, message))
                }
            })
    }

    /**
     * 删除声纹
     *
     * @param orgId    组织id，为 null 时不请求
     * @param callback 回调
     */
    @JvmStatic
    fun delVoicePrint(orgId: Long?, callback: DDCallback<Void>?) {
        val validOrgId = orgId
        // A null orgId ends the call with only a log line. Otherwise the request pairs the orgId
        // with the device id that DeviceIdUtils returns for this device.
        if (validOrgId == null) {
            SeLogger.info(TAG, "delVoicePrint, orgId is null.")
            return
        }

        val model = VoicePrintRequestModel().apply {
            this.orgId = validOrgId
            this.deviceId = DeviceIdUtils.getDeviceId(Doraemon.getContext())
        }

        ServiceLocator2.get(FireeyeServiceI::class.java)
            .delVoicePrint(model, object : RequestCallback<Void>() {
                override fun onLoadSuccess(result: Void?) {
                    SeLogger.info(TAG, "delVoicePrint, onLoadSuccess.")
                    callback?.onSuccess(result)
                }

                override fun onException(errorCode: String?, message: String?, request: Throwable?) {
                    SeLogger.info(TAG, "delVoicePrint, onException: $errorCode, $message")
                    callback?.onFail(ErrorInfo.create(errorCode, message))
                }
            })
    }

    /**
     * 获取 FireEye 远端配置
     *
     * @param sn       设备SN
     * @param callback 回调
     */
    fun fetchFireeyeConfig(sn: String?, callback: DDCallback<FireeyeConfigResponseModel>?) {
        // No argument checks: a null sn is sent as null and shows up in both log lines. orgId is
        // taken from the user engine at call time.
        val request = FireeyeConfigRequestModel().apply {
            this.orgId = UserEngineInterface.getInstance().currentOrgId
            this.deviceId = DeviceIdUtils.getDeviceId(Doraemon.getContext())
            this.sn = sn
        }

        ServiceLocator2.get(FireeyeServiceI::class.java).getFireeyeConfig(request, object : RequestCallback<FireeyeConfigResponseModel>() {
            override fun onLoadSuccess(result: FireeyeConfigResponseModel?) {
                SeLogger.info(TAG, "getFireeyeConfig, onLoadSuccess, sn=$sn")
                callback?.onSuccess(result)
            }

            override fun onException(errorCode: String?, message: String?, throwable: Throwable?) {
                SeLogger.info(TAG, "getFireeyeConfig, onException, sn=$sn: $errorCode, $message")
                callback?.onFail(ErrorInfo.create(errorCode, message))
            }
        })
    }

    /**
     * 获取 FireEye 模型资源
     *
     * LWP 未就绪时加入等待队列，超过 [lwpReadyTimeoutMs]（大于 0 时生效）仍未就绪则回调失败。
     *
     * @param osType            系统类型
     * @param osVersion         系统版本号
     * @param resourceVersion   模型版本号
     * @param lwpReadyTimeoutMs 等待 LWP 就绪的超时时间
     * @param callback          回调
     * @return 可用于取消请求的句柄
     */
    fun getFireeyeModelResource(
        osType: String?,
        osVersion: String?,
        resourceVersion: String?,
        lwpReadyTimeoutMs: Long,
        callback: DDCallback<GetFireeyeModelResourceResponse>?
    ): LwpGateHandle {
        // The handle is created before anything is sent and is returned at once. Its cancel()
        // removes a still-queued attempt and marks the handle canceled, which also makes the
        // result callbacks of an in-flight attempt drop their outcome. The first pass has retry
        // count 0 and no freshness requirement, so a connected LWP dispatches immediately.
        SeLogger.info(TAG, "getFireeyeModelResource, osVersion：$osVersion, resourceVersion: $resourceVersion")
        val handle = LwpGateHandle(requestIdCounter.incrementAndGet())
        requestFireeyeModelResourceWhenLwpReady(
            osType = osType,
            osVersion = osVersion,
            resourceVersion = resourceVersion,
            lwpReadyTimeoutMs = lwpReadyTimeoutMs,
            completedAuthRetryCount = 0,
            freshReadyAfterGeneration = null,
            handle = handle,
            callback = callback
        )
        return handle
    }

    /**
     * 获取离线结果任务列表
     *
     * @param orgId    组织id，不能为 null
     * @param uid      用户id，不能为 null
     * @param callback 回调
     */
    fun getOfflineTaskRecord(
        orgId: Long?,
        uid: Long?,
        callback: DDCallback<GetOfflineTaskRecordResponse>?
    ) {
        val validOrgId = orgId
        // orgId and uid are both required. A null in either ends the call after logging, without a
        // callback.
        if (validOrgId == null) {
            SeLogger.info(TAG, "getOfflineTaskRecord, orgId is null.")
            return
        }

        val validUid = uid
        if (validUid == null) {
            SeLogger.info(TAG, "getOfflineTaskRecord, uid is null.")
            return
        }

        val request = GetOfflineTaskRecordRequest().apply {
            // The server receives a corpId, translated from orgId through ContactInterface, rather
            // than the orgId itself.
            this.corpId = ContactInterface.getInstance().getCorpIdByOrgId(validOrgId)
            this.uid = validUid
        }

        ServiceLocator2.get(FireeyeServiceI::class.java)
            .getOfflineTaskRecord(request, object : RequestCallback<GetOfflineTaskRecordResponse>() {
                override fun onLoadSuccess(result: GetOfflineTaskRecordResponse?) {
                    SeLogger.info(TAG, "getOfflineTaskRecord, onLoadSuccess.")
                    callback?.onSuccess(result)
                }

                override fun onException(errorCode: String?, message: String?, throwable: Throwable?) {
                    SeLogger.info(TAG, "getOfflineTaskRecord, onException: $errorCode, $message")
                    callback?.onFail(ErrorInfo.create(errorCode, message))
                }
            })
    }

    /**
     * 获取用户下已绑定的 FireEye 硬件设备列表
     *
     * LWP 未就绪时加入等待队列，认证成功后再发出请求。
     *
     * @param callback 回调
     */
    fun getUserDevices(callback: DDCallback<UserDevicesResponse>?) {
        // The uid is captured now. If it is 0 or negative the callback fails at once with
        // ACCOUNT_NOT_READY. If another account is current when LWP connects, it fails with
        // ACCOUNT_CHANGED instead of fetching. There is no timeout, and the returned handle is
        // discarded, so this wait ends only on dispatch or failAllPending.
        enqueueWhenLwpReady(
            requestName = "getUserDevices",
            expectedUid = UserEngineInterface.getInstance().currentUid,
            action = { fetchUserDevices(callback) },
            onCanceled = { error -> callback?.onFail(error) }
        )
    }

    /**
     * 上报图片到 AIGC 生成
     *
     * @param mediaId  媒体文件ID，不能为空
     * @param faceUUID 人脸UUID，可为 null
     * @param callback 回调
     */
    fun imagesGenerations(mediaId: String?, faceUUID: String?, callback: DDCallback<Void>?) {
        val validMediaId = mediaId
        // mediaId is required and fails with PARAM_ERROR when blank. faceUUID is optional and sent
        // as given.
        if (validMediaId.isNullOrEmpty()) {
            SeLogger.info(TAG, "imagesGenerations, mediaId is null or empty.")
            callback?.onFail(ErrorInfo.create("PARAM_ERROR", "mediaId is null or empty"))
            return
        }

        val request = ImagesGenerationsRequest().apply {
            this.orgId = UserEngineInterface.getInstance().currentOrgId
            this.uid = UserEngineInterface.getInstance().currentUid
            this.mediaId = validMediaId
            this.faceUUID = faceUUID
        }

        ServiceLocator2.get(FireeyeServiceI::class.java)
            .imagesGenerations(request, object : RequestCallback<Void>() {
                override fun onLoadSuccess(result: Void?) {
                    SeLogger.info(TAG, "imagesGenerations, onLoadSuccess.")
                    callback?.onSuccess(result)
                }

                override fun onException(errorCode: String?, message: String?, throwable: Throwable?) {
                    SeLogger.info(TAG, "imagesGenerations, onException: $errorCode, $message")
                    callback?.onFail(ErrorInfo.create(errorCode, message))
                }
            })
    }

    fun isLwpReadyFor(freshReadyAfterGeneration: Long?): Boolean {
        // Example: with lwpGeneration at 5 and LWP connected, a snapshot of 5 is not ready yet,
        // while 4 or null counts as ready. With LWP disconnected, nothing is ready whatever the
        // snapshot.
        if (!LWP.isLwpConnected()) {
            return false
        }
        // null 只校验连接；非 null 要求认证世代已离开旧快照。
        return freshReadyAfterGeneration == null || lwpGeneration.get() > freshReadyAfterGeneration
    }

    /**
     * Sends immediately with no gate and no uid check; getUserDevices adds both and queues this as
     * its action. The log lines use the name getUserDevices.
     */
    fun fetchUserDevices(callback: DDCallback<UserDevicesResponse>?) {
        val request = UserDevicesModel().apply {
            this.orgId = UserEngineInterface.getInstance().currentOrgId
            this.uid = UserEngineInterface.getInstance().currentUid
        }

        ServiceLocator2.get(FireeyeServiceI::class.java)
            .getUserDevices(request, object : RequestCallback<UserDevicesResponse>() {
                override fun onLoadSuccess(result: UserDevicesResponse?) {
                    SeLogger.info(TAG, "getUserDevices, onLoadSuccess.")
                    callback?.onSuccess(result)
                }

                override fun onException(errorCode: String?, message: String?, throwable: Throwable?) {
                    SeLogger.info(TAG, "getUserDevices, onException: $errorCode, $message")
                    callback?.onFail(ErrorInfo.create(errorCode, message))
                }
            })
    }

    /**
     * 播放文本或指令的 RPC 方法
     *
     * 带 1000ms 间隔控制（[CallIntervalGuard]），间隔内的重复调用直接丢弃。
     *
     * @param uid            用户唯一标识
     * @param playType       播放类型
     * @param commandId      指令ID
     * @param callbackStatus 回调状态
     * @param content        播放内容
     * @param extraInfo      额外信息
     */
    fun playContent(
        uid: Long?,
        playType: String?,
        commandId: String?,
        callbackStatus: Int,
        content: String?,
        extraInfo: String?,
        cancelSpeech: Boolean? = false,
    ) {
        // A null uid returns before the interval guard is consulted, so a call rejected for its
        // uid never reaches playGuard. Neither this path nor the RPC result calls back to anyone;
        // outcomes are only logged.
        if (uid == null) {
            SeLogger.info(TAG, "playContent, uid is null.")
            return
        }

        // A refused call is dropped rather than deferred, and nothing retries it later.
        if (!playGuard.tryAcquire()) {
            SeLogger.info(TAG, "playContent, skip: called within 1000ms, playType=$playType, commandId=$commandId")
            return
        }

        val request = PlayContentRequest().apply {
            this.uid = uid
            this.playType = playType
            this.commandId = commandId
            this.callbackStatus = callbackStatus
            this.content = content
            this.extraInfo = extraInfo
            // cancelSpeech defaults to false, but a caller may pass null, which is then sent as
            // null.
            this.cancelSpeech = cancelSpeech
        }

        // The full content text is written to the log here.
        SeLogger.info(TAG, "playContent, playType=$playType, commandId=$commandId, callbackStatus=$callbackStatus, cancelSpeech=$cancelSpeech, content=$content")

        ServiceLocator2.get(FireeyeServiceI::class.java)
            .playContent(request, object : RequestCallback<Void>() {
                override fun onLoadSuccess(result: Void?) {
                    SeLogger.info(TAG, "playContent, onLoadSuccess.")
                }

                override fun onException(errorCode: String?, message: String?, throwable: Throwable?) {
                    SeLogger.info(TAG, "playContent, onException: $errorCode, $message")
                }
            })
    }

    /**
     * 识别简历的 RPC 方法
     *
     * @param mediaIds     媒体文件的 Media IDs 列表
     * @param bizType      业务类型
     * @param resumeTaskId 简历解析任务的 UUID
     */
    fun recognizeResumeTemplate(
        mediaIds: List<String>?,
        bizType: ResumeRecognitionBizType,
        resumeTaskId: String?,
        callback: DDCallback<Void>?
    ) {
        // Null and empty lists both fail with code "-1", not the PARAM_ERROR used by most other
        // checks in this object.
        if (mediaIds.isNullOrEmpty()) {
            SeLogger.info(TAG, "recognizeResumeTemplate, mediaIds is empty.")
            callback?.onFail(ErrorInfo.create("-1", "mediaIds is empty"))
            return
        }

        val request = RecognizeResumeRequest().apply {
            this.orgId = UserEngineInterface.getInstance().currentOrgId
            this.uid = UserEngineInterface.getInstance().currentUid
            this.mediaIds = mediaIds
            this.bizType = bizType.value
            // resumeTaskId is written into both resumeTaskId and taskUUID, so the two request
            // fields always carry the same value, null included.
            this.resumeTaskId = resumeTaskId
            this.taskUUID = resumeTaskId
        }

        SeLogger.info(TAG, "recognizeResumeTemplate, bizType=${bizType.value}, mediaIds=$mediaIds, resumeTaskId=$resumeTaskId")

        ServiceLocator2.get(FireeyeServiceI::class.java)
            .recognizeResume(request, object : RequestCallback<Void>() {
                override fun onLoadSuccess(result: Void?) {
                    SeLogger.info(TAG, "recognizeResumeTemplate, onLoadSuccess.")
                    callback?.onSuccess(result)
                }

                override fun onException(errorCode: String?, message: String?, throwable: Throwable?) {
                    SeLogger.info(TAG, "recognizeResumeTemplate, onException: $errorCode, $message")
                    callback?.onFail(ErrorInfo.create(errorCode, message))
                }
            })
    }

    /**
     * 上报 FireEye 状态
     *
     * @param roomId          房间ID
     * @param enableS2S       是否开启 S2S
     * @param enableVoicePrint 是否开启声纹
     */
    fun reportFireeyeStatus(
        roomId: String?,
        enableS2S: Boolean,
        enableVoicePrint: Boolean,
        dialogId: String?,
        callback: DDCallback<ReportFireeyeResponseModel>?
    ) {
        val validRoomId = roomId
        // An empty roomId returns after logging without calling the callback.
        if (validRoomId.isNullOrEmpty()) {
            SeLogger.info(TAG, "reportFireeyeStatus, roomId is null or empty.")
            return
        }

        val request = ReportFireeyeModel().apply {
            this.roomId = validRoomId
            this.uid = UserEngineInterface.getInstance().currentUid
            this.agentConfigModel = AgentConfigModel().apply {
                this.enableS2S = enableS2S
                this.enableVoicePrint = enableVoicePrint
            }
            this.deviceId = DeviceIdUtils.getDeviceId(Doraemon.getContext())
            this.dialogId = dialogId
            // The sn comes from the device manager of the shared SharpEyesMainUIController
            // instance, not from a parameter. The report therefore names whichever device that
            // manager holds at call time.
            this.sn = SharpEyesMainUIController.instance.sharpEyesDeviceManager.sn
            // loginType is "person" for a personal login and "org" otherwise.
            this.loginType = if (ContactInterface.getInstance().isPersonalLogin) {
                "person"
            } else {
                "org"
            }
        }

        ServiceLocator2.get(FireeyeServiceI::class.java)
            .reportFireeyeStatus(request, object : RequestCallback<ReportFireeyeResponseModel>() {
                override fun onLoadSuccess(result: ReportFireeyeResponseModel?) {
                    SeLogger.info(TAG, "reportFireeyeStatus, onLoadSuccess.")
                    callback?.onSuccess(result)
                }

                override fun onException(errorCode: String?, message: String?, throwable: Throwable?) {
                    SeLogger.info(TAG, "reportFireeyeStatus, onException: $errorCode, $message")
                    callback?.onFail(ErrorInfo.create(errorCode, message))
                }
            })
    }

    /**
     * 查询绑定设备信息的 RPC 方法
     *
     * @param sn       设备SN
     * @param callback 回调
     */
    fun queryBindFireeyeDevice(sn: String?, callback: DDCallback<GetBindFireeyeDeviceResponse>?) {
        // Sends at once with no sn check and no LWP gate. getBindFireeyeDevice adds both and uses
        // this method as its queued action.
        SeLogger.info(TAG, "[SharpEyesTarget][bindingRpc] query request, sn=$sn")
        val request = GetBindFireeyeDeviceRequest().apply {
            this.sn = sn
        }

        ServiceLocator2.get(FireeyeServiceI::class.java)
            .getBindFireeyeDevice(request, object : RequestCallback<GetBindFireeyeDeviceResponse>() {
                override fun onLoadSuccess(result: GetBindFireeyeDeviceResponse?) {
                    SeLogger.info(TAG, "[SharpEyesTarget][bindingRpc] query success, sn=$sn")
                    callback?.onSuccess(result)
                }

                override fun onException(errorCode: String?, message: String?, throwable: Throwable?) {
                    SeLogger.info(TAG, "[SharpEyesTarget][bindingRpc] query failed, sn=$sn, code=$errorCode, reason=$message")
                    callback?.onFail(ErrorInfo.create(errorCode, message))
                }
            })
    }

    /**
     * 通过广播 MAC 后缀绑定 FireEye 设备的 RPC 方法
     *
     * @param advMacSuffix  广播 MAC 后缀，规范化后须为 8 位大写十六进制
     * @param nickName      用户昵称
     * @param sn            设备SN
     * @param callback      回调
     */
    fun bindFireeyeDevice(advMacSuffix: String?, nickName: String?, sn: String?, callback: DDCallback<Void>?) {
        // The regex must match the whole normalized string: exactly eight characters, each 0-9 or
        // A-F. A value that is still lowercase, or seven or nine characters long after
        // normalizeSuffix, is rejected with PARAM_ERROR. Example: "1A2B3C4D" passes.
        val normalizedMacSuffix = MacAddressUtils.normalizeSuffix(advMacSuffix)
        if (!Regex("[0-9A-F]{8}").matches(normalizedMacSuffix)) {
            SeLogger.info(TAG, "[SharpEyesTarget][bindingRpc] bind rejected: advMacSuffix is invalid, sn=$sn")
            callback?.onFail(ErrorInfo.create("PARAM_ERROR", "invalid advertisement MAC suffix"))
            return
        }

        // The MAC check comes first, so a call with both a bad suffix and an empty sn reports only
        // the suffix error.
        if (sn.isNullOrEmpty()) {
            SeLogger.info(TAG, "[SharpEyesTarget][bindingRpc] bind rejected: sn is empty, advMacSuffix=$normalizedMacSuffix")
            callback?.onFail(ErrorInfo.create("PARAM_ERROR", "sn is null or empty"))
            return
        }

        SeLogger.info(TAG, "[SharpEyesTarget][bindingRpc] bind request, sn=$sn, advMacSuffix=$normalizedMacSuffix, nickname=${nickName}")

        val request = BindFireeyeDeviceModel().apply {
            this.uid = UserEngineInterface.getInstance().currentUid
            this.orgId = UserEngineInterface.getInstance().currentOrgId
            // The server receives the normalized suffix in mac, not the raw advMacSuffix.
            this.mac = normalizedMacSuffix
            this.nickName = nickName
            this.deviceId = DeviceIdUtils.getDeviceId(Doraemon.getContext())
            this.sn = sn
        }

        ServiceLocator2.get(FireeyeServiceI::class.java)
            .bindFireeyeDevice(request, object : RequestCallback<Void>() {
                override fun onLoadSuccess(result: Void?) {
                    SeLogger.info(TAG, "[SharpEyesTarget][bindingRpc] bind success, sn=$sn")
                    callback?.onSuccess(result)
                }

                override fun onException(errorCode: String?, message: String?, throwable: Throwable?) {
                    SeLogger.info(TAG, "[SharpEyesTarget][bindingRpc] bind failed, sn=$sn, code=$errorCode, reason=$message")
                    callback?.onFail(ErrorInfo.create(errorCode, message))
                }
            })
    }

    /**
     * 解绑设备
     *
     * @param sn       设备sn
     * @param uid      用户id
     * @param orgId    用户企业org
     * @param callback 回调
     */
    fun unbindFireeyeDevice(sn: String?, uid: Long, orgId: Long, callback: DDCallback<Void>?) {
        // Only sn is checked. uid and orgId come from the arguments rather than the user engine,
        // and no mac or nickname is set on the shared BindFireeyeDeviceModel.
        if (sn.isNullOrEmpty()) {
            SeLogger.info(TAG, "unbindFireeyeDevice, sn is null or empty.")
            callback?.onFail(ErrorInfo.create("PARAM_ERROR", "sn is null or empty"))
            return
        }

        val request = BindFireeyeDeviceModel().apply {
            this.uid = uid
            this.orgId = orgId
            this.deviceId = DeviceIdUtils.getDeviceId(Doraemon.getContext())
            this.sn = sn
        }

        SeLogger.info(TAG, "unbindFireeyeDevice, sn=$sn")
        ServiceLocator2.get(FireeyeServiceI::class.java)
            .unbindFireeyeDevice(request, object : RequestCallback<Void>() {
                override fun onLoadSuccess(result: Void?) {
                    SeLogger.info(TAG, "unbindFireeyeDevice, onLoadSuccess.")
                    callback?.onSuccess(result)
                }

                override fun onException(errorCode: String?, message: String?, throwable: Throwable?) {
                    SeLogger.info(TAG, "unbindFireeyeDevice, onException: $errorCode, $message")
                    callback?.onFail(ErrorInfo.create(errorCode, message))
                }
            })
    }

    /** Sends the client's parameters to the server for the meeting; see [updateClientInfo]. */
    fun uploadClientInfo(
        confId: String?,
        clientInfo: String?,
        nickname: String?,
        templatePromptType: String?,
        voiceprintInputDeviceScene: String?,
        welcomeSwitch: Boolean?,
        resumeTaskId: String?
    ) {
        // Pure delegation. welcomeSwitch becomes updateClientInfo's welcomeSwitchOverride, so null
        // here means the field is left unassigned.
        updateClientInfo(confId, clientInfo, nickname, templatePromptType, voiceprintInputDeviceScene, welcomeSwitch, resumeTaskId)
    }

    /**
     * 端上往服务端同步客户端参数
     *
     * @param confId              会议id
     * @param nickName            昵称
     * @param voiceprintInputDeviceScene 声纹输入设备场景
     */
    fun updateClientInfo(
        confId: String?,
        clientInfo: String?,
        nickName: String?,
        templatePromptType: String?,
        voiceprintInputDeviceScene: String?,
        welcomeSwitchOverride: Boolean?,
        resumeTaskId: String?
    ) {
        val validConfId = confId
        // An empty confId ends the call after logging. The RPC goes to MoziConfFieryGoldenEyesI
        // rather than FireeyeServiceI, and no result or failure reaches any caller.
        if (validConfId.isNullOrEmpty()) {
            SeLogger.info(TAG, "updateClientInfo, confId is null.")
            return
        }

        val request = MoziUpdateFieryGoldenEyesClientInfoModel().apply {
            this.conferenceId = validConfId
            this.clientInfo = clientInfo
            this.nickName = nickName
            this.deviceId = DeviceIdUtils.getDeviceId(Doraemon.getContext())
            this.templatePromptType = templatePromptType
            // The voiceprint input device scene travels in the request field named scene.
            this.scene = voiceprintInputDeviceScene
            // welcomeSwitch is assigned only for a non-null override; otherwise the model's own
            // initial value is sent. callAgent differs here: it assigns the override directly,
            // null included.
            welcomeSwitchOverride?.let { this.welcomeSwitch = it }
            this.resumeTaskId = resumeTaskId
        }

        ServiceLocator2.get(MoziConfFieryGoldenEyesI::class.java)
            .updateClientInfo(request, object : RequestCallback<Void>() {
                override fun onLoadSuccess(result: Void?) {
                    SeLogger.info(TAG, "updateClientInfo, onLoadSuccess.")
                }

                override fun onException(errorCode: String?, message: String?, throwable: Throwable?) {
                    SeLogger.info(TAG, "updateClientInfo, onException: $errorCode, $message")
                }
            })
    }

    /**
     * 获取 Agent 配置
     *
     * @param callback 回调结果
     */
    fun getAgentConfig(callback: DDCallback<GetAgentConfigResultModel?>?) {
        // Each call draws a fresh request id from RpcHelper.generateRequestIdV3, so repeated calls
        // are separate requests. The callback type allows null, and a null result is passed on as
        // received.
        val request = GetAgentConfigModel().apply {
            this.requestId = RpcHelper.generateRequestIdV3()
        }

        ServiceLocator2.get(FireeyeServiceI::class.java)
            .getAgentConfig(request, object : RequestCallback<GetAgentConfigResultModel>() {
                override fun onLoadSuccess(result: GetAgentConfigResultModel?) {
                    SeLogger.info(TAG, "getAgentConfig, onLoadSuccess.")
                    callback?.onSuccess(result)
                }

                override fun onException(errorCode: String?, message: String?, throwable: Throwable?) {
                    SeLogger.info(TAG, "getAgentConfig, onException: $errorCode, $message")
                    callback?.onFail(ErrorInfo.create(errorCode, message))
                }
            })
    }

    /**
     * 执行会议纪要相关指令
     *
     * @param confId   会议ID
     * @param orgId    组织ID
     * @param uid      用户ID
     * @param command  指令，会议总结/洞察指令需要播报
     * @param taskUuid 任务UUID
     * @param callback 回调
     */
    fun executeFlashMinutes(
        confId: String?,
        orgId: Long?,
        uid: Long?,
        command: String?,
        taskUuid: String?,
        callback: DDCallback<Void>
    ) {
        val validRoomId = confId
        // confId, orgId and uid must all be present. A missing one ends the call with only a log
        // line, and the non-null callback is not invoked in that case.
        if (validRoomId.isNullOrEmpty()) {
            SeLogger.info(TAG, "executeFlashMinutes, confId is null.")
            return
        }

        val validOrgId = orgId
        if (validOrgId == null) {
            SeLogger.info(TAG, "executeFlashMinutes, orgId is null.")
            return
        }

        val validUid = uid
        if (validUid == null) {
            SeLogger.info(TAG, "executeFlashMinutes, uid is null.")
            return
        }

        val request = ExecuteFlashMinutesModel().apply {
            this.roomId = validRoomId
            // The server gets a corpId looked up from orgId through ContactInterface, not the
            // orgId itself.
            this.corpId = ContactInterface.getInstance().getCorpIdByOrgId(validOrgId)
            this.uid = validUid
            this.command = command
            // Only the exact strings conference_summary and conference_insight set isSpeak. Any
            // other command, null included, sends false.
            this.isSpeak = command == "conference_summary" || command == "conference_insight"
            this.taskUUID = taskUuid
        }

        ServiceLocator2.get(FireeyeServiceI::class.java)
            .executeFlashMinutes(request, object : RequestCallback<Void>() {
                override fun onLoadSuccess(result: Void?) {
                    SeLogger.info(TAG, "executeFlashMinutes, onLoadSuccess.")
                    callback.onSuccess(result)
                }

                override fun onException(errorCode: String?, message: String?, throwable: Throwable?) {
                    SeLogger.info(TAG, "executeFlashMinutes, onException: $errorCode, $message")
                    callback.onFail(ErrorInfo.create(errorCode, message))
                }
            })
    }

    /**
     * 提交 Wukong 人工确认结果
     *
     * @param sessionId     会话ID
     * @param toolCallId    工具调用ID
     * @param confirmed     是否确认
     * @param selectedValue 选择的值
     * @param skipped       是否跳过
     * @param taskId        任务ID
     * @param callback      回调
     */
    fun confirmWukongAskHuman(
        sessionId: String?,
        toolCallId: String?,
        confirmed: Boolean?,
        selectedValue: String?,
        skipped: Boolean?,
        taskId: String?,
        callback: DDCallback<Void>?
    ) {
        // No argument is checked: every field, null or not, is copied into the model as given and
        // sent.
        val request = AskHumanConfirmModel().apply {
            this.sessionId = sessionId
            this.toolCallId = toolCallId
            this.confirmed = confirmed
            this.selectedValue = selectedValue
            this.skipped = skipped
            this.taskId = taskId
        }

        SeLogger.info(TAG, "[confirmWukongAskHuman] sessionId=$sessionId, toolCallId=$toolCallId")
        ServiceLocator2.get(FireeyeServiceI::class.java)
            .confirmWukongAskHuman(request, object : RequestCallback<Void>() {
                override fun onLoadSuccess(result: Void?) {
                    SeLogger.info(TAG, "[confirmWukongAskHuman] onLoadSuccess.")
                    callback?.onSuccess(result)
                }

                override fun onException(errorCode: String?, message: String?, throwable: Throwable?) {
                    SeLogger.info(TAG, "[confirmWukongAskHuman] onException: $errorCode, $message")
                    callback?.onFail(ErrorInfo.create(errorCode, message))
                }
            })
    }

    /**
     * 确认 Wukong 权限请求
     *
     * @param sessionId  会话ID
     * @param toolCallId 工具调用ID
     * @param optionId   选项ID
     * @param granted    是否授权
     * @param taskId     任务ID
     * @param callback   回调
     */
    fun confirmWukongPermission(
        sessionId: String?,
        toolCallId: String?,
        optionId: String?,
        granted: Boolean?,
        taskId: String?,
        callback: DDCallback<Void>?
    ) {
        // Same pass-through shape as confirmWukongAskHuman: no checks, all fields copied as given.
        val request = PermissionConfirmModel().apply {
            this.sessionId = sessionId
            this.toolCallId = toolCallId
            this.optionId = optionId
            this.granted = granted
            this.taskId = taskId
        }

        SeLogger.info(TAG, "[confirmWukongPermission] sessionId=$sessionId, toolCallId=$toolCallId, optionId=$optionId")
        ServiceLocator2.get(FireeyeServiceI::class.java)
            .confirmWukongPermission(request, object : RequestCallback<Void>() {
                override fun onLoadSuccess(result: Void?) {
                    SeLogger.info(TAG, "[confirmWukongPermission] onLoadSuccess.")
                    callback?.onSuccess(result)
                }

                override fun onException(errorCode: String?, message: String?, throwable: Throwable?) {
                    SeLogger.info(TAG, "[confirmWukongPermission] onException: $errorCode, $message")
                    callback?.onFail(ErrorInfo.create(errorCode, message))
                }
            })
    }

    /**
     * 重试离线任务
     *
     * @param uid      用户ID
     * @param taskUUID 任务UUID
     * @param callback 回调
     */
    fun retryOfflineTask(uid: Long?, taskUUID: String?, callback: DDCallback<Void>?) {
        val validUid = uid
        // Both checks fail through the callback with PARAM_ERROR, and uid is checked first.
        if (validUid == null) {
            SeLogger.info(TAG, "retryOfflineTask, uid is null.")
            callback?.onFail(ErrorInfo.create("PARAM_ERROR", "uid is null"))
            return
        }

        val validTaskUUID = taskUUID
        if (validTaskUUID.isNullOrEmpty()) {
            SeLogger.info(TAG, "retryOfflineTask, taskUUID is null or empty.")
            callback?.onFail(ErrorInfo.create("PARAM_ERROR", "taskUUID is null or empty"))
            return
        }

        val request = RetryOfflineTaskRequest().apply {
            this.uid = validUid
            this.taskUUID = validTaskUUID
        }

        ServiceLocator2.get(FireeyeServiceI::class.java)
            .retryOfflineTask(request, object : RequestCallback<Void>() {
                override fun onLoadSuccess(result: Void?) {
                    SeLogger.info(TAG, "retryOfflineTask, onLoadSuccess.")
                    callback?.onSuccess(result)
                }

                override fun onException(errorCode: String?, message: String?, throwable: Throwable?) {
                    SeLogger.info(TAG, "retryOfflineTask, onException: $errorCode, $message")
                    callback?.onFail(ErrorInfo.create(errorCode, message))
                }
            })
    }

    /**
     * 发起 callAgent 请求，由 [callAgentRetryExecutor] 执行。
     *
     * @param confId    会议id
     * @param did       本次会话ID
     * @param callback  回调，成功时携带 [MoziCallFieryGoldenEyesAgentResultModel]
     */
    fun callAgent(confId: String?, did: String?, welcomeSwitchOverride: Boolean?, callback: DDCallback<MoziCallFieryGoldenEyesAgentResultModel>) {
        val validConfId = confId
        // An empty confId returns after logging, and the non-null callback is not invoked.
        if (validConfId.isNullOrEmpty()) {
            SeLogger.info(TAG, "startSharpeyes, callAgent, confId is null.")
            return
        }

        // The voiceprint scene, nickname and debug flag are read once here. Each time the executor
        // invokes the send lambda below, it passes this same request object.
        val voiceprintScene = VoicePrintHelper.getVoiceprintInputDeviceScene(Doraemon.getContext())
        val request = MoziCallFieryGoldenEyesAgentModel().apply {
            this.conferenceId = validConfId
            this.nickName = SharpEyesMainUIController.instance.userStateManager.nickname.get()
            this.dialogId = did
            this.downstreamDebug = SharpEyesSetting.ENABLE_DOWNSTREAM_DEBUG.get()
            this.deviceId = DeviceIdUtils.getDeviceId(Doraemon.getContext())
            this.scene = voiceprintScene
            // Assigned directly, so a null override is sent as null, unlike updateClientInfo,
            // which skips the field.
            this.welcomeSwitch = welcomeSwitchOverride
        }

        SeLogger.info(
            TAG,
            "[callAgent] voiceprintInputDeviceScene=$voiceprintScene, " +
                "welcomeSwitchOverride=$welcomeSwitchOverride, request=$request"
        )
        // The executor receives a name, the result class, a lambda that makes one attempt with the
        // RequestCallback it supplies, and handlers that forward success and failure to callback.
        // How many attempts are made is decided inside AgentRetryExecutor.
        callAgentRetryExecutor.request(
            "callAgent",
            MoziCallFieryGoldenEyesAgentResultModel::class.java,
            { requestCallback ->
                ServiceLocator2.get(MoziConfFieryGoldenEyesI::class.java).callAgent(request, requestCallback)
            },
            { result -> callback.onSuccess(result) },
            { error -> callback.onFail(error) }
        )
    }

    /**
     * 检测设备是否有新版本
     *
     * @param sn                      设备SN
     * @param currentVersionIdentifier 当前版本标识
     * @param callback                回调
     */
    fun checkDeviceUpdate(sn: String?, currentVersionIdentifier: String?, callback: DDCallback<CheckDeviceUpdateResponse>?) {
        // An empty sn fails with PARAM_ERROR. currentVersionIdentifier may be null and is then
        // sent as null.
        if (sn.isNullOrEmpty()) {
            SeLogger.info(TAG, "checkDeviceUpdate, sn is null or empty.")
            callback?.onFail(ErrorInfo.create("PARAM_ERROR", "sn is null or empty"))
            return
        }

        val request = CheckDeviceUpdateRequest().apply {
            this.sn = sn
            this.currentVersionIdentifier = currentVersionIdentifier
            this.uid = UserEngineInterface.getInstance().currentUid
            this.orgId = UserEngineInterface.getInstance().currentOrgId
        }

        SeLogger.info(TAG, "checkDeviceUpdate, sn=$sn, currentVersionIdentifier=$currentVersionIdentifier")
        ServiceLocator2.get(FireeyeServiceI::class.java)
            .checkDeviceUpdate(request, object : RequestCallback<CheckDeviceUpdateResponse>() {
                override fun onLoadSuccess(result: CheckDeviceUpdateResponse?) {
                    SeLogger.info(TAG, "checkDeviceUpdate, onLoadSuccess.")
                    callback?.onSuccess(result)
                }

                override fun onException(errorCode: String?, message: String?, throwable: Throwable?) {
                    SeLogger.info(TAG, "checkDeviceUpdate, onException: $errorCode, $message")
                    callback?.onFail(ErrorInfo.create(errorCode, message))
                }
            })
    }

    /**
     * 查询设备绑定信息，LWP 就绪后才发出请求。
     *
     * @param sn       设备SN，不能为空
     * @param callback 回调
     */
    fun getBindFireeyeDevice(sn: String?, callback: DDCallback<GetBindFireeyeDeviceResponse>?) {
        // sn is checked before queueing, so a bad sn fails without waiting for LWP. The uid
        // captured here is compared again at dispatch, and a change fails the callback with
        // ACCOUNT_CHANGED. There is no timeout, and the returned handle is not kept.
        if (sn.isNullOrEmpty()) {
            SeLogger.info(TAG, "[SharpEyesTarget][bindingRpc] query rejected: sn is empty")
            callback?.onFail(ErrorInfo.create("PARAM_ERROR", "sn is null or empty"))
            return
        }

        enqueueWhenLwpReady(
            requestName = "getBindFireeyeDevice",
            expectedUid = UserEngineInterface.getInstance().currentUid,
            action = { queryBindFireeyeDevice(sn, callback) },
            onCanceled = { error -> callback?.onFail(error) }
        )
    }

    /**
     * 计算提醒间隔（毫秒）：未开启返回 -1；固定时间为 2 小时；
     * 自定义时间格式为 "时:分"，解析失败或格式不符时为 1 小时。
     */
    fun preferenceMillis(enableSetting: BooleanSetting, fixedTimeSetting: BooleanSetting, timeSetting: StringSetting): Long {
        // The checks run in order: disabled gives -1 before the fixed-time flag is read, and fixed
        // time gives 7,200,000 ms before the custom string is read. Example: enabled, not fixed,
        // "1:30" gives (1*60+30)*60000 = 5,400,000 ms.
        if (!enableSetting.get()) {
            return -1L
        }
        if (fixedTimeSetting.get()) {
            return 7200000L
        }
        val time = timeSetting.get()
        // A null string, or one without a colon, skips parsing and falls through to the 3,600,000
        // ms default below.
        if (time != null && time.contains(":")) {
            return try {
                // Only the first two pieces are read, so "1:30:15" parses as 1:30. A piece that is
                // not an integer, including the empty minutes in "1:", throws and yields 3,600,000
                // ms. Minutes above 59 are taken as they are: "0:90" gives 5,400,000 ms.
                val parts = time.split(":")
                val hours = parts[0].toInt()
                val minutes = parts[1].toInt()
                (hours * 60L + minutes) * 60000L
            } catch (e: Exception) {
                SeLogger.info(TAG, "[buildPreferenceMillis] parse error: ${e.message}")
                3600000L
            }
        }
        return 3600000L
    }

    /**
     * 按使用场景预设构建偏好请求，无预设的场景返回 null。
     */
    fun buildPreferenceRequest(usageScene: SharpEyesSetting.UsageScene): UpdateUserPreferenceRequest? {
        // Scenes without a preset return null. syncUsageScenePreference answers that case with
        // success and no call.
        if (!usageScene.hasPreferencePreset()) {
            return null
        }
        val request = UpdateUserPreferenceRequest()
        // Same encoding as syncUserPreference: 0 when task broadcast is on, 1 when off.
        request.scheduledTaskRemind = if (usageScene.isTaskBroadcast) 0 else 1
        request.welcomeSwitch = usageScene.isGreetingOnStart
        request.taskDetailSwitch = usageScene.isTaskDetailBroadcast
        // Only proactiveCareSwitch is set on the care config. The reminder intervals and the
        // sedentary and drinking fields keep the model's initial values.
        val care = ProactiveCare()
        care.proactiveCareSwitch = usageScene.isProactiveInteraction
        request.proactiveCareConfig = care
        return request
    }

    fun requestFireeyeModelResource(
        osType: String?,
        osVersion: String?,
        resourceVersion: String?,
        lwpReadyTimeoutMs: Long,
        completedAuthRetryCount: Int,
        handle: LwpGateHandle,
        callback: DDCallback<GetFireeyeModelResourceResponse>?
    ) {
        // A handle canceled or marked failed while this attempt waited in the gate sends nothing
        // and calls nothing.
        if (handle.canceled || handle.dispatchFailed) {
            return
        }
        // 记录发出请求时的认证世代，重试时要求等到新的认证
        val generation = lwpGeneration.get()
        val request = GetFireeyeModelResourceRequest().apply {
            this.osType = osType
            this.osVersion = osVersion
            this.resourceVersion = resourceVersion
            // The app version comes from DDBuildConfig. orgId falls back to 0 when the engine
            // returns null.
            this.appVersion = DDBuildConfig.getAppVersion()
            this.orgId = UserEngineInterface.getInstance().currentOrgId ?: 0L
            this.uid = UserEngineInterface.getInstance().currentUid
        }
        // Per-attempt latch: whichever of onLoadSuccess or onException runs first claims it, and
        // any later invocation for this attempt returns. A handle canceled in the meantime also
        // suppresses delivery, so after cancel() the caller hears nothing from this attempt.
        val completed = AtomicBoolean(false)
        ServiceLocator2.get(FireeyeResourceServiceI::class.java)
            .getFireeyeModelResource(request, object : RequestCallback<GetFireeyeModelResourceResponse>() {
                override fun onLoadSuccess(result: GetFireeyeModelResourceResponse?) {
                    if (!completed.compareAndSet(false, true) || handle.canceled) {
                        return
                    }
                    SeLogger.info(TAG, "getFireeyeModelResource, onLoadSuccess.")
                    callback?.onSuccess(result)
                }

                override fun onException(errorCode: String?, message: String?, throwable: Throwable?) {
                    if (!completed.compareAndSet(false, true) || handle.canceled) {
                        return
                    }
                    SeLogger.info(TAG, "getFireeyeModelResource, onException: $errorCode, $message")
                    // LWP 认证失效时等待新一轮认证后再请求
                    if (!LWP.isLwpConnected() && completedAuthRetryCount == 0) {
                        // Retry happens only when LWP is disconnected at failure time and no retry
                        // has happened yet. The attempt re-enters the gate with the generation
                        // read before sending, so it waits for a new onConnected rather than the
                        // connection that just failed. Example: sent at generation 3, it fails
                        // while disconnected and is queued needing more than 3. The next
                        // authentication makes it 4, and the request is resent with retry count 1.
                        requestFireeyeModelResourceWhenLwpReady(
                            osType, osVersion, resourceVersion, lwpReadyTimeoutMs,
                            completedAuthRetryCount + 1, generation, handle, callback
                        )
                        return
                    }
                    // Failures while still connected, and any failure of the retry attempt, go
                    // straight to onFail with the server's code and message.
                    callback?.onFail(ErrorInfo.create(errorCode, message))
                }
            })
    }

    fun requestFireeyeModelResourceWhenLwpReady(
        osType: String?,
        osVersion: String?,
        resourceVersion: String?,
        lwpReadyTimeoutMs: Long,
        completedAuthRetryCount: Int,
        freshReadyAfterGeneration: Long?,
        handle: LwpGateHandle,
        callback: DDCallback<GetFireeyeModelResourceResponse>?
    ) {
        // The current uid is read on every entry, including the retry. A uid of 0 or less is
        // passed as null, which turns off the account-change check instead of rejecting the
        // request as enqueueWhenLwpReady does. Each wait gets the full lwpReadyTimeoutMs again, so
        // a retried fetch can wait twice.
        val uid = UserEngineInterface.getInstance().currentUid
        runWhenLwpReady(
            "getFireeyeModelResource",
            if (uid > 0L) uid else null,
            lwpReadyTimeoutMs,
            freshReadyAfterGeneration,
            handle,
            {
                requestFireeyeModelResource(
                    osType, osVersion, resourceVersion, lwpReadyTimeoutMs,
                    completedAuthRetryCount, handle, callback
                )
            },
            { error -> callback?.onFail(error) }
        )
    }

    /**
     * 执行已就绪的请求：清理超时任务，校验取消状态与账号后执行动作。
     */
    fun dispatchRequest(request: PendingLwpReadyRequest) {
        // Cleared first, so a timeout runnable that still fires finds queued false and leaves the
        // request alone.
        request.handle.queued = false
        val runnable = request.handle.timeoutRunnable
        if (runnable != null) {
            TaskScheduler2.get().removeCallbacks(runnable)
        }
        request.handle.timeoutRunnable = null
        // A request canceled after it left the queue, for example by cancel() racing with
        // dispatchReadyRequests, is dropped here without onCanceled.
        if (request.handle.canceled || request.handle.dispatchFailed) {
            SeLogger.info(TAG, "[LWP_GATE] skip canceled request=${request.requestName}")
            return
        }
        val currentUid = UserEngineInterface.getInstance().currentUid
        // A null expectedUid skips the check. Example: queued for uid 100, the user switches to
        // 200 before LWP connects. The handle is then canceled, onCanceled gets ACCOUNT_CHANGED,
        // and the action never runs.
        if (request.expectedUid != null && currentUid != request.expectedUid) {
            request.handle.canceled = true
            SeLogger.info(TAG, "[LWP_GATE] cancel request=${request.requestName}, account changed")
            request.onCanceled(ErrorInfo.create("ACCOUNT_CHANGED", "user account changed while waiting"))
            return
        }
        SeLogger.info(
            TAG,
            "[LWP_GATE] dispatch request=${request.requestName}, waitMs=${System.currentTimeMillis() - request.enqueueTimeMs}"
        )
        // Any Throwable from the action is caught. The handle is marked dispatchFailed, so later
        // gate entries with it return early, and onCanceled reports LWP_DISPATCH_ERROR with the
        // exception message or a fixed text. Failures that the RPC later reports through its own
        // callbacks are outside this try.
        try {
            request.action()
        } catch (e: Throwable) {
            request.handle.dispatchFailed = true
            SeLogger.info(
                TAG,
                "[LWP_GATE] dispatch failed request=${request.requestName}, error=${e.javaClass.simpleName} ${e.message}"
            )
            request.onCanceled(ErrorInfo.create("LWP_DISPATCH_ERROR", e.message ?: "failed to dispatch request"))
        }
    }

    /**
     * 为排队请求安排超时，[timeoutMs] 不大于 0 时不超时。
     */
    fun scheduleTimeout(request: PendingLwpReadyRequest, timeoutMs: Long) {
        // A timeout of 0 or less, the value enqueueWhenLwpReady uses, leaves the request queued
        // until dispatch, cancel or failAllPending.
        if (timeoutMs <= 0L) {
            return
        }
        // The runnable acts only if the request is still in the queue, and the result of remove()
        // decides that. A request already taken out by dispatchReadyRequests, before
        // dispatchRequest clears queued, is therefore not reported as timed out. onCanceled runs
        // after the lock is released.
        val runnable = Runnable {
            var timedOut = false
            synchronized(lock) {
                if (!request.handle.canceled && request.handle.queued) {
                    timedOut = pendingLwpReadyRequests.remove(request)
                    if (timedOut) {
                        request.handle.queued = false
                        request.handle.canceled = true
                    }
                }
            }
            if (timedOut) {
                SeLogger.info(TAG, "[LWP_GATE] timeout request=${request.requestName}, timeoutMs=$timeoutMs")
                request.onCanceled(ErrorInfo.create("LWP_READY_TIMEOUT", "LWP authentication timed out"))
            }
        }
        // Stored on the handle so that dispatchRequest, cancelPendingRequests and failAllPending
        // can remove it. This runs after the request is already queued, so a dispatch that happens
        // first may find no runnable yet. The runnable posted afterwards then sees queued false
        // and does nothing.
        request.handle.timeoutRunnable = runnable
        TaskScheduler2.get().postDelayed(runnable, timeoutMs)
    }

    /**
     * 取消句柄对应的排队请求（不回调 onCanceled）。
     */
    fun cancelPendingRequests(handle: LwpGateHandle) {
        // canceled is set under the lock even when no queued request matches. An attempt already
        // in flight, or one about to enter the gate, then stops at its next canceled check.
        // Requests are matched by handle identity, at most one is removed, and no onCanceled is
        // invoked.
        var removed: PendingLwpReadyRequest? = null
        synchronized(lock) {
            handle.canceled = true
            val iterator = pendingLwpReadyRequests.iterator()
            while (iterator.hasNext()) {
                val request = iterator.next()
                if (request.handle !== handle) {
                    continue
                }
                iterator.remove()
                request.handle.queued = false
                removed = request
                break
            }
        }
        // The timeout is removed outside the lock; TaskScheduler2 calls are never made while the
        // queue is held.
        val runnable = handle.timeoutRunnable
        if (runnable != null) {
            TaskScheduler2.get().removeCallbacks(runnable)
        }
        handle.timeoutRunnable = null
        val canceledRequest = removed
        if (canceledRequest != null) {
            SeLogger.info(TAG, "[LWP_GATE] canceled request=${canceledRequest.requestName}")
        }
    }

    /**
     * 取出所有已满足就绪条件的排队请求并执行。
     */
    fun dispatchReadyRequests() {
        // Returns at once when LWP reports no connection, leaving the queue untouched.
        if (!LWP.isLwpConnected()) {
            return
        }
        // Ready requests are collected under the lock and run after it is released. Actions and
        // callbacks, which may re-enter the gate and take the lock again, therefore do not run
        // while this method holds the queue. Requests whose freshReadyAfterGeneration is not yet
        // exceeded stay queued in their original order.
        val readyRequests = ArrayList<PendingLwpReadyRequest>()
        synchronized(lock) {
            val iterator = pendingLwpReadyRequests.iterator()
            while (iterator.hasNext()) {
                val request = iterator.next()
                if (isLwpReadyFor(request.freshReadyAfterGeneration)) {
                    iterator.remove()
                    readyRequests.add(request)
                }
            }
        }
        for (request in readyRequests) {
            dispatchRequest(request)
        }
    }

    /**
     * 在 LWP 就绪后执行 [action]，不设超时；uid 未就绪时直接取消。
     */
    fun enqueueWhenLwpReady(
        requestName: String,
        expectedUid: Long,
        action: () -> Unit,
        onCanceled: (ErrorInfo) -> Unit
    ): LwpGateHandle {
        val handle = LwpGateHandle(requestIdCounter.incrementAndGet())
        // Example: expectedUid 0 on a signed-out client yields a canceled handle, and onCanceled
        // gets ACCOUNT_NOT_READY before this method returns.
        if (expectedUid <= 0L) {
            SeLogger.info(TAG, "[LWP_GATE] reject request=$requestName, uid not ready")
            handle.canceled = true
            onCanceled(ErrorInfo.create("ACCOUNT_NOT_READY", "user account is not ready"))
            return handle
        }
        // Timeout 0 and no freshness requirement: a plain connection is enough, and the request
        // has no deadline.
        return runWhenLwpReady(requestName, expectedUid, 0L, null, handle, action, onCanceled)
    }

    /**
     * LWP 已就绪时立即执行，否则排队并在首次排队时注册 LWP 监听。
     */
    fun runWhenLwpReady(
        requestName: String,
        expectedUid: Long?,
        timeoutMs: Long,
        freshReadyAfterGeneration: Long?,
        handle: LwpGateHandle,
        action: () -> Unit,
        onCanceled: (ErrorInfo) -> Unit
    ): LwpGateHandle {
        // A handle already canceled or failed is returned untouched; neither the action nor
        // onCanceled runs.
        if (handle.canceled || handle.dispatchFailed) {
            return handle
        }
        // The enqueue time is stamped here and used only for the waitMs value in the dispatch log.
        val request = PendingLwpReadyRequest(
            requestName, expectedUid, System.currentTimeMillis(), handle,
            freshReadyAfterGeneration, action, onCanceled
        )
        // Fast path without the lock, for the common case of an already connected LWP.
        if (isLwpReadyFor(freshReadyAfterGeneration)) {
            dispatchRequest(request)
            return handle
        }
        var dispatchNow = false
        var registerListener = false
        synchronized(lock) {
            // Checked again under the lock. onConnected may drain the queue between the first
            // check and here. A request appended after that drain would otherwise wait for the
            // next connection; deciding inside the lock closes that gap.
            if (isLwpReadyFor(freshReadyAfterGeneration)) {
                dispatchNow = true
            } else {
                handle.queued = true
                pendingLwpReadyRequests.addLast(request)
                // Only the first caller that queues while no listener is registered is chosen to
                // register. The choice is made under the lock, and the registration itself happens
                // after the lock is released.
                if (!listenerRegistered) {
                    listenerRegistered = true
                    registerListener = true
                }
                SeLogger.info(TAG, "[LWP_GATE] queue request=$requestName, pending=${pendingLwpReadyRequests.size}")
            }
        }
        if (dispatchNow) {
            dispatchRequest(request)
            return handle
        }
        // The timeout is armed only for requests that were actually queued, after they are in the
        // queue.
        scheduleTimeout(request, timeoutMs)
        if (registerListener) {
            // If registration throws, every queued request, not only this one, fails with
            // LWP_LISTENER_ERROR. listenerRegistered is also reset, so the next queueing call
            // tries again.
            try {
                LWP.addNetworkListener(lwpReadyListener)
                SeLogger.info(TAG, "[LWP_GATE] listener registered")
            } catch (e: Throwable) {
                failAllPending("LWP_LISTENER_ERROR", "failed to listen for LWP readiness: ${e.message}")
                return handle
            }
        }
        // 注册监听期间可能已完成认证
        if (isLwpReadyFor(freshReadyAfterGeneration)) {
            // dispatchReadyRequests drains every eligible request, not only the one queued by this
            // call.
            dispatchReadyRequests()
        }
        return handle
    }

    /**
     * 取消全部排队请求，并以给定错误回调。
     */
    fun failAllPending(errorCode: String, reason: String) {
        // The queue is emptied and listenerRegistered cleared under the lock. Each handle is then
        // marked canceled, its timeout removed and its onCanceled called outside the lock, in
        // queue order.
        val requests = ArrayList<PendingLwpReadyRequest>()
        synchronized(lock) {
            listenerRegistered = false
            while (!pendingLwpReadyRequests.isEmpty()) {
                requests.add(pendingLwpReadyRequests.removeFirst())
            }
        }
        for (request in requests) {
            request.handle.queued = false
            request.handle.canceled = true
            val runnable = request.handle.timeoutRunnable
            if (runnable != null) {
                TaskScheduler2.get().removeCallbacks(runnable)
            }
            request.handle.timeoutRunnable = null
            request.onCanceled(ErrorInfo.create(errorCode, reason))
        }
    }

    // region ---- 内部类 ----

    class LwpGateHandle(val requestId: Long) {
        /**
         * Set by cancel(), by a timeout, by an account change at dispatch, by a uid that is not
         * ready, and by failAllPending. The gate entry points and the model-resource result
         * callbacks check it before doing work.
         */
        @Volatile var canceled: Boolean = false
        /**
         * Set when the action threw in dispatchRequest. runWhenLwpReady, dispatchRequest and
         * requestFireeyeModelResource treat it like canceled, but the model-resource result
         * callbacks look only at canceled.
         */
        @Volatile var dispatchFailed: Boolean = false
        /**
         * True only while the request sits in pendingLwpReadyRequests. The timeout runnable
         * requires it before removing anything.
         */
        @Volatile var queued: Boolean = false
        /** Set by the result callback that delivered the outcome, so no second one is delivered. */
        @Volatile var completed: Boolean = false
        /**
         * The posted timeout, if any. It is removed and cleared on dispatch, on cancel and in
         * failAllPending.
         */
        @Volatile var timeoutRunnable: Runnable? = null

        /**
         * Delegates to cancelPendingRequests, so cancelling is silent: no onCanceled and no result
         * callback follow.
         */
        fun cancel() {
            cancelPendingRequests(this)
        }
    }

    /**
     * Queue entry for one gated action. As a data class, equality compares every field, and that
     * is what ArrayDeque.remove in the timeout runnable relies on. LwpGateHandle does not override
     * equals and the lambdas are plain instances, so in practice an entry equals only itself.
     */
    data class PendingLwpReadyRequest(
        val requestName: String,
        val expectedUid: Long?,
        val enqueueTimeMs: Long,
        val handle: LwpGateHandle,
        // 为 null 时只校验 LWP 连接；否则要求认证世代大于该值。
        val freshReadyAfterGeneration: Long?,
        val action: () -> Unit,
        val onCanceled: (ErrorInfo) -> Unit
    )

    // endregion
}
