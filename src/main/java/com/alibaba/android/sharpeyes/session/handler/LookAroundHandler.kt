/*
 * Runs a pan-tilt dock through short look-around trips: it checks each request, moves one axis by
 * the requested angle, can send a frame for visual question answering, and then returns the dock
 * to where it started. Requests from any thread are moved onto the main thread. There they are
 * queued, and a single state machine works through them. The machine first takes the motor lock
 * and pauses user following. It then reads the live pose, switches to angle mode, moves, and waits
 * an estimated settle time. After holding or a short VQA wait, it moves back to the base pose,
 * switches the device to idle and releases everything. A generation counter for each lifecycle and
 * an operation counter for each step let late callbacks spot that they are stale and drop
 * themselves.
 */
package com.alibaba.android.sharpeyes.session.handler

import android.os.Handler
import android.os.Looper
import com.alibaba.android.sharpeyes.controller.SharpEyesMainUIController
import com.alibaba.android.sharpeyes.manager.FollowUserManager
import com.alibaba.android.sharpeyes.manager.MotorModeCoordinator
import com.alibaba.android.sharpeyes.session.SharpEyesSessionManager
import com.alibaba.dingtalk.dock.device.idock.CommandCallback
import com.alibaba.dingtalk.dock.device.idock.device.DeviceOperationMode
import com.alibaba.dingtalk.dock.device.idock.device.DeviceWorkState
import com.alibaba.dingtalk.dock.device.idock.device.IDockDevice
import org.json.JSONObject
import unnamed.BaseHandler
import unnamed.Logger3
import unnamed.PoseAngles
import java.util.ArrayDeque
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.sqrt

/**
 * 本机"轻量移动 + 抽帧观察 + 自动复位"生命周期管理器。
 */
class LookAroundHandler : BaseHandler() {

    /**
     * PAN and TILT bounds serve two purposes: targets are clamped to them, and a measured pose
     * outside them is rejected.
     */
    companion object {
        private const val TAG = "LookAroundHandler"
        private const val MOTOR_SPEED = 160
        private const val MIN_SETTLE_MS = 250L
        private const val SILENCE_TIMEOUT_MS = 10000L
        private const val VQA_RETURN_GRACE_MS = 3000L
        private const val TILT_MIN = 0
        private const val TILT_MAX = 60
        private const val PAN_MIN = 0
        private const val PAN_MAX = 350
    }

    /**
     * Normal flow is IDLE, then ACQUIRING, then MOVING, then VQA, VQA_RETURN_WAIT or HOLDING, then
     * RETURNING, then IDLE. onRequest starts work right away only in IDLE or HOLDING. In every
     * other phase the request waits in the queue.
     */
    enum class Phase { IDLE, ACQUIRING, MOVING, VQA, VQA_RETURN_WAIT, HOLDING, RETURNING }

    /**
     * legacy means the payload had no needVqa key. Such a request allows only left or right,
     * always runs VQA with the fixed built-in prompt, and needs no correlation ids.
     */
    data class Request(
        val messageId: String,
        val roomId: String?,
        val taskId: String?,
        val roundId: String?,
        val direction: String,
        val angle: Int,
        val needVqa: Boolean,
        val prompt: String?,
        val legacy: Boolean
    )

    data class Pose(val pan: Int, val tilt: Int)

    /**
     * All mutable state below is read and written only from main-thread code or from callbacks
     * posted through this handler.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Accepted ids stay here until the session is destroyed. An id dropped later on, for example
     * by an abort, is still rejected as a duplicate.
     */
    private val seenMessageIds = mutableSetOf<String>()
    private val pendingQueue = ArrayDeque<Request>()

    private var phase = Phase.IDLE
    /**
     * Bumped at every move step and at every return. Captured copies let device, timer and VQA
     * callbacks tell whether they still belong to the active step.
     */
    private var operationId = 0L
    /**
     * Bumped once per acquire, so it spans a whole lifecycle from lock acquisition to finish.
     */
    private var generation = 0L
    private var device: IDockDevice? = null
    private var motorCoordinator: MotorModeCoordinator? = null
    private var followSession: FollowUserManager.PauseToken? = null

    /**
     * The first pose measured in a generation. Later moves never overwrite it, so the return
     * always goes back to where the dock started.
     */
    private var basePose: Pose? = null
    private var currentPose: Pose? = null
    private var pendingRequest: Request? = null
    /**
     * The angle mode switch runs only once per generation. This flag is reset on acquire and on
     * finish.
     */
    private var angleModeReady = false
    /**
     * Set only when a request with a nonzero angle starts. If it stays false, the return skips
     * both motor commands and the idle switch.
     */
    private var moveStarted = false
    /** 已下发过云台移动命令；复位时据此决定是否需要转回基准姿态。 */
    private var moveIssued = false
    /**
     * While the owner is speaking, no silence timer is armed, so a holding session does not return
     * mid-utterance.
     */
    private var ownerSpeaking = false

    private var silenceTimer: Runnable? = null
    private var vqaReturnTimer: Runnable? = null

    /** 可在任意线程调用，会切到主线程处理。已接受的 messageId 去重；失败请求不占用幂等槽。 */
    fun onRequest(envelopeMessageId: String?, extraInfo: String?) {
        // Re-posts itself so that every check and state change below runs on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post { onRequest(envelopeMessageId, extraInfo) }
            return
        }

        val request = parseRequest(envelopeMessageId, extraInfo) ?: return
        // The duplicate check runs before the readiness checks. Because the id is only recorded at
        // the accept step, a request rejected for readiness can be resent with the same id.
        if (seenMessageIds.contains(request.messageId)) {
            Logger3.log(TAG, "[LookAround] rejected reason=duplicate messageId=${request.messageId}")
            return
        }
        if (session == null) {
            logRequest(request, "rejected reason=session_not_ready")
            return
        }

        val activeDevice = SharpEyesMainUIController.getInstance()
            .dockDeviceManager?.activeDevice
        if (activeDevice == null || activeDevice.workState.get() != DeviceWorkState.READY) {
            logRequest(request, "rejected reason=device_not_ready")
            return
        }
        // A different active device mid-operation means the old device can no longer be trusted.
        // The new request is refused and the current run is torn down without any device commands.
        if (phase != Phase.IDLE && device !== activeDevice) {
            logRequest(request, "rejected reason=device_changed")
            abortOperation(generation, "device_changed_on_new_request")
            return
        }

        seenMessageIds.add(request.messageId)
        pendingQueue.addLast(request)
        // Stops a holding session from timing out while this request is being processed.
        cancelSilenceTimer("new_request")
        logRequest(
            request,
            "received direction=${request.direction} angle=${request.angle} " +
                "needVqa=${request.needVqa} legacy=${request.legacy} phase=$phase"
        )

        // In MOVING, VQA, VQA_RETURN_WAIT or RETURNING, the queue is drained later. That happens
        // after the current move or image dispatch, after the return finishes, or in
        // finishOperation.
        when (phase) {
            Phase.IDLE -> acquire(activeDevice)
            Phase.HOLDING -> moveNext()
            else -> Logger3.log(TAG, "[LookAround] queued messageId=${request.messageId} phase=$phase")
        }
    }

    /**
     * 可由任意线程调用，因此投递到主线程串行处理。
     */
    fun onOwnerSpeechStarted() {
        runOnMainThread {
            ownerSpeaking = true
            cancelSilenceTimer("owner_speech_started")
        }
    }

    fun onOwnerSpeechEnded() {
        runOnMainThread {
            ownerSpeaking = false
            if (phase == Phase.HOLDING && pendingQueue.isEmpty()) {
                scheduleSilenceTimer()
            }
        }
    }

    override fun onSessionDestroyed() {
        runOnMainThread {
            seenMessageIds.clear()
            pendingQueue.clear()
            ownerSpeaking = false
            if (phase != Phase.IDLE) {
                beginReturn("session_destroyed")
            }
        }
        super.onSessionDestroyed()
    }

    override fun onHandlerDestroyed() {
        runOnMainThread {
            pendingQueue.clear()
            if (phase != Phase.IDLE) {
                beginReturn("handler_destroyed")
            }
        }
        super.onHandlerDestroyed()
    }

    private fun parseRequest(envelopeMessageId: String?, extraInfo: String?): Request? {
        // A null envelope id becomes the empty string, which legacy validation then rejects.
        val envelopeId = envelopeMessageId?.trim().orEmpty()
        if (extraInfo.isNullOrBlank()) {
            Logger3.log(TAG, "[LookAround] rejected reason=missing_message")
            return null
        }
        try {
            val json = JSONObject(extraInfo)
            val intent = json.opt("intent") as? String
            val messageId = (json.opt("messageId") as? String)?.trim().orEmpty()
            val direction = json.opt("direction") as? String ?: ""
            val angle = json.opt("angle")
            val angleValue = when (angle) {
                is Number -> angle.toDouble()
                is String -> angle.trim().toDoubleOrNull()
                else -> null
            }
            // The angle must be a finite, non-negative whole number that fits in an Int. Numbers
            // and numeric strings are both accepted: 30, 30.0 and "45" pass, while 30.5, -5 and
            // "abc" fail.
            val angleValid = angleValue != null && angleValue.isFinite() &&
                angleValue % 1.0 == 0.0 && angleValue >= 0.0 && angleValue <= Int.MAX_VALUE
            val hasNeedVqa = json.has("needVqa")
            val needVqaRaw = if (hasNeedVqa) json.opt("needVqa") else null
            // A JSON null for needVqa is not a Boolean, so it fails this check.
            val needVqaTypeValid = !hasNeedVqa || needVqaRaw is Boolean
            val legacy = !hasNeedVqa
            val directionValid = if (legacy) {
                direction == "left" || direction == "right"
            } else {
                direction in setOf("left", "right", "up", "down")
            }
            // For non-legacy payloads needVqa stays null when the type is wrong, and the combined
            // check below rejects it.
            val needVqa = if (legacy) true else (needVqaRaw as? Boolean)
            val query = if (legacy || needVqa != true) null else json.opt("query") as? String
            // A query is needed only when a non-legacy request asks for VQA. Without VQA the query
            // is ignored, even if present.
            val queryValid = legacy || needVqa != true || !query.isNullOrBlank()
            val roomId = (json.opt("roomId") as? String)?.trim()?.takeIf { it.isNotEmpty() }
            val taskId = (json.opt("taskId") as? String)?.trim()?.takeIf { it.isNotEmpty() }
            val roundId = (json.opt("roundId") as? String)?.trim()?.takeIf { it.isNotEmpty() }
            val correlationValid = legacy || (roomId != null && taskId != null && roundId != null)
            val messageIdMatchesEnvelope = messageId == envelopeId
            // Only legacy payloads must carry an envelope id equal to the body messageId.
            // Non-legacy payloads are instead tied together by roomId, taskId and roundId.
            val envelopeIdValid = !legacy || (envelopeId.isNotEmpty() && messageIdMatchesEnvelope)

            if (intent != "common-lookAround" || messageId.isEmpty() ||
                !envelopeIdValid || !directionValid || !angleValid ||
                !needVqaTypeValid || needVqa == null || !queryValid || !correlationValid
            ) {
                Logger3.log(
                    TAG,
                    "[LookAround] rejected reason=invalid_payload messageId=$messageId " +
                        "legacy=$legacy envelopeMessageIdValid=$envelopeIdValid " +
                        "messageIdMatches=$messageIdMatchesEnvelope " +
                        "direction=$direction angle=$angle " +
                        "hasNeedVqa=$hasNeedVqa needVqaType=${needVqaRaw?.javaClass?.simpleName} " +
                        "queryPresent=${!query.isNullOrBlank()} correlationValid=$correlationValid"
                )
                return null
            }
            return Request(
                messageId = messageId,
                roomId = roomId,
                taskId = taskId,
                roundId = roundId,
                direction = direction,
                angle = angleValue!!.toInt(),
                needVqa = needVqa,
                prompt = if (legacy) "你看看这是什么" else query,
                legacy = legacy
            )
        } catch (e: Exception) {
            // Malformed JSON text makes the JSONObject constructor throw, and the request is
            // dropped without touching the dedup set.
            Logger3.log(TAG, "[LookAround] rejected reason=invalid_json error=${e.message}")
            return null
        }
    }

    private fun acquire(device: IDockDevice) {
        // A new generation makes every callback still in flight from an earlier lifecycle stale.
        // The per-generation state is reset to match.
        generation += 1L
        val currentGeneration = generation
        phase = Phase.ACQUIRING
        this.device = device
        basePose = null
        currentPose = null
        pendingRequest = null
        angleModeReady = false
        moveStarted = false
        moveIssued = false

        val controller = SharpEyesMainUIController.getInstance()
        val coordinator = controller.motorModeCoordinator
        motorCoordinator = coordinator
        // Following is paused for the whole trip. The token is closed in deferFinish,
        // abortOperation or onMotorBusy.
        followSession = controller.followUserManager?.pauseTracking("look_around")
        // The lock is taken on the device work thread and its result is handed back to the main
        // thread.
        device.runOnWorkThread {
            val acquired = coordinator?.acquire(MotorModeCoordinator.MotorMode.LOOK_AROUND) == true
            mainHandler.post {
                // If the run was superseded or ended while acquiring, a lock that was just granted
                // is given back so it is not left held.
                if (!isGenerationCurrent(currentGeneration, device) || phase != Phase.ACQUIRING) {
                    if (acquired) {
                        coordinator?.release(MotorModeCoordinator.MotorMode.LOOK_AROUND)
                    }
                    return@post
                }
                if (!acquired) {
                    Logger3.log(TAG, "[LookAround] rejected reason=motor_busy")
                    // A busy motor fails the whole batch. Clearing the queue first stops
                    // finishOperation from immediately trying again.
                    pendingQueue.clear()
                    onMotorBusy(currentGeneration)
                    return@post
                }
                moveNext()
            }
        }
    }

    /**
     * The lock was never obtained, so only the pause token is closed before finishing.
     */
    private fun onMotorBusy(currentGeneration: Long) {
        if (currentGeneration != generation) return
        followSession?.close()
        followSession = null
        finishOperation(currentGeneration, "motor_busy")
    }

    private fun moveNext() {
        // Null means the run has already finished, so there is nothing left to drive.
        val currentDevice = device ?: return
        if (!isDeviceReady(currentDevice)) {
            abortOperation(generation, "device_unavailable_before_move")
            return
        }
        val request = pendingQueue.pollFirst()
        if (request == null) {
            enterHolding()
            return
        }

        // The new operation id invalidates any callback still in flight from the previous step.
        operationId += 1L
        val currentOperation = operationId
        pendingRequest = request
        phase = Phase.MOVING

        // A zero angle sends no motor command. VQA, if requested, runs at the current pose.
        // Otherwise the batch moves on, or holds if an earlier step moved. If nothing moved at
        // all, it ends through the return path without touching the motor.
        if (request.angle == 0) {
            logRequest(request, "zero_angle_skip_move needVqa=${request.needVqa}")
            if (request.needVqa) {
                startVqa(currentOperation, currentDevice, request)
            } else if (pendingQueue.isNotEmpty()) {
                moveNext()
            } else if (moveStarted) {
                enterHolding()
            } else {
                beginReturn("zero_angle_noop")
            }
            return
        }

        // This is set before the pose read, so a return that happens from now on goes through the
        // mode-switch and idle-switch path.
        moveStarted = true
        // The origin of each move is a fresh measurement, not the stored currentPose.
        currentDevice.queryRealtimeAngles(object : IDockDevice.RealtimeAnglesCallback {
            override fun onSuccess(angles: PoseAngles) {
                if (!isOperationCurrent(currentOperation, currentDevice, Phase.MOVING)) return
                if (!isDeviceReady(currentDevice) || !isValidPose(angles)) {
                    abort("invalid_or_stale_pose")
                    return
                }
                val measured = Pose(angles.pan, angles.tilt)
                // Only the first successful read of a generation becomes the return target.
                if (basePose == null) {
                    basePose = measured
                    Logger3.log(TAG, "[LookAround] base_pose pan=${measured.pan} tilt=${measured.tilt}")
                }
                currentPose = measured
                val target = applyDirection(measured, request)
                logRequest(
                    request,
                    "target_computed currentPan=${measured.pan} currentTilt=${measured.tilt} " +
                        "targetPan=${target.pan} targetTilt=${target.tilt}"
                )
                ensureAngleModeThenMove(currentOperation, currentDevice, measured, target, request)
            }

            override fun onFailed(status: Int) {
                if (isOperationCurrent(currentOperation, currentDevice, Phase.MOVING)) {
                    abort("pose_read_failed:$status")
                }
            }

            override fun onTimeout() {
                if (isOperationCurrent(currentOperation, currentDevice, Phase.MOVING)) {
                    abort("pose_read_timeout")
                }
            }
        })
    }

    /**
     * Left raises pan and right lowers it. Up lowers tilt and down raises it. Long arithmetic
     * keeps a large angle from overflowing before clamping. For example, pan 300 moved left 90
     * gives 390, clamped to 350. Tilt 20 moved up 45 gives -25, clamped to 0.
     */
    private fun applyDirection(current: Pose, request: Request): Pose {
        val delta = request.angle.toLong()
        return when (request.direction) {
            "left" -> current.copy(
                pan = (current.pan + delta).coerceIn(PAN_MIN.toLong(), PAN_MAX.toLong()).toInt()
            )
            "right" -> current.copy(
                pan = (current.pan - delta).coerceIn(PAN_MIN.toLong(), PAN_MAX.toLong()).toInt()
            )
            "up" -> current.copy(
                tilt = (current.tilt - delta).coerceIn(TILT_MIN.toLong(), TILT_MAX.toLong()).toInt()
            )
            "down" -> current.copy(
                tilt = (current.tilt + delta).coerceIn(TILT_MIN.toLong(), TILT_MAX.toLong()).toInt()
            )
            else -> current
        }
    }

    private fun ensureAngleModeThenMove(
        currentOperation: Long,
        device: IDockDevice,
        fromPose: Pose,
        toPose: Pose,
        request: Request
    ) {
        // After the first successful switch in a generation, later steps send the move directly.
        if (angleModeReady) {
            issueMove(currentOperation, device, fromPose, toPose, request)
            return
        }
        device.enqueueModeSwitch(
            DeviceOperationMode.LOOK_AROUND,
            createCommandCallback(
                onSuccessAction = {
                    if (!isOperationCurrent(currentOperation, device, Phase.MOVING)) return@createCommandCallback
                    angleModeReady = true
                    issueMove(currentOperation, device, fromPose, toPose, request)
                },
                onFailureAction = { reason ->
                    if (isOperationCurrent(currentOperation, device, Phase.MOVING)) {
                        abort("mode_switch_failed:$reason")
                    }
                }
            )
        )
    }

    private fun issueMove(
        currentOperation: Long,
        device: IDockDevice,
        fromPose: Pose,
        toPose: Pose,
        request: Request
    ) {
        if (!isDeviceReady(device)) {
            abort("device_unavailable_before_command")
            return
        }
        // Only one axis moves per request. The distance is measured on that axis after clamping,
        // so it can be smaller than the requested angle, or 0 at a limit.
        val horizontal = request.direction == "left" || request.direction == "right"
        val distance = if (horizontal) {
            abs(toPose.pan - fromPose.pan)
        } else {
            abs(toPose.tilt - fromPose.tilt)
        }
        // Set before the command is sent, so a return still tries to reset the pose even if no ack
        // ever arrives.
        moveIssued = true
        val callback = createCommandCallback(
            onSuccessAction = {
                if (!isOperationCurrent(currentOperation, device, Phase.MOVING)) return@createCommandCallback
                val waitMs = estimateSettleMillis(distance)
                logRequest(request, "move_ack distance=$distance waitMs=$waitMs")
                mainHandler.postDelayed({
                    // The device reports no arrival. Arrival is assumed once the estimated settle
                    // time has passed since the ack.
                    if (!isOperationCurrent(currentOperation, device, Phase.MOVING)) return@postDelayed
                    // The target is recorded as the pose without reading it back. The return uses
                    // it to estimate its own settle time.
                    currentPose = toPose
                    onMoveArrived(currentOperation, device, request)
                }, waitMs)
            },
            onFailureAction = { reason ->
                if (isOperationCurrent(currentOperation, device, Phase.MOVING)) {
                    abort("move_failed:$reason")
                }
            }
        )
        if (horizontal) {
            device.movePanToAngle(toPose.pan, MOTOR_SPEED, callback)
        } else {
            device.moveTiltToAngle(toPose.tilt, MOTOR_SPEED, callback)
        }
    }

    private fun onMoveArrived(currentOperation: Long, device: IDockDevice, request: Request) {
        if (!isOperationCurrent(currentOperation, device, Phase.MOVING)) return
        logRequest(request, "move_arrived_estimated")
        if (request.needVqa) {
            startVqa(currentOperation, device, request)
        } else if (pendingQueue.isNotEmpty()) {
            moveNext()
        } else {
            enterHolding()
        }
    }

    /**
     * Runs VQA at the current pose. Requests that reach this point carry a prompt, because the
     * parser requires one when needVqa is true.
     */
    private fun startVqa(currentOperation: Long, device: IDockDevice, request: Request) {
        val prompt = request.prompt
        if (prompt.isNullOrBlank()) {
            abort("missing_vqa_prompt")
            return
        }
        val vqaHandler = SharpEyesSessionManager.getInstance()
            .findService(VisualQaHandler::class.java)
        if (vqaHandler == null) {
            abort("visual_qa_handler_missing")
            return
        }
        phase = Phase.VQA
        vqaHandler.requestVisualQa(prompt, object : VisualQaHandler.Callback {
            // A step counts as done once the image has been sent, not when an answer arrives.
            // Queued requests continue straight away. If nothing ever moved, the return only
            // releases resources. Otherwise a short grace period runs before returning.
            override fun onImageSendDispatched() {
                if (!isOperationCurrent(currentOperation, device, Phase.VQA)) return
                logRequest(request, "visual_qa_image_dispatched")
                pendingRequest = null
                if (pendingQueue.isNotEmpty()) {
                    moveNext()
                } else if (!moveStarted) {
                    beginReturn("vqa_complete")
                } else {
                    armVqaReturnTimer(currentOperation, device)
                }
            }

            override fun onPromptSubmitted() {
                if (isOperationCurrent(currentOperation, device, Phase.VQA)) {
                    val source = if (request.legacy) "legacy" else "query"
                    logRequest(request, "prompt_submitted source=$source prompt=${JSONObject.quote(prompt)}")
                }
            }

            // Any VQA failure drops the rest of the batch and returns to the base pose.
            override fun onFailed(reason: String) {
                if (isOperationCurrent(currentOperation, device, Phase.VQA)) {
                    abort("visual_qa_failed:$reason")
                }
            }
        })
    }

    private fun enterHolding() {
        pendingRequest = null
        phase = Phase.HOLDING
        Logger3.log(TAG, "[LookAround] holding ownerSpeaking=$ownerSpeaking")
        scheduleSilenceTimer()
    }

    private fun scheduleSilenceTimer() {
        // Cancelling first keeps at most one silence timer armed.
        cancelSilenceTimer("reschedule")
        if (phase != Phase.HOLDING || ownerSpeaking || pendingQueue.isNotEmpty()) return
        // A timer fires only if the operation id is still the one captured here. Starting a new
        // step or a return bumps the id, so the old timer becomes inert even if it was never
        // removed.
        val currentOperation = operationId
        val armedTimer = Runnable {
            if (phase == Phase.HOLDING &&
                operationId == currentOperation &&
                !ownerSpeaking &&
                pendingQueue.isEmpty()
            ) {
                Logger3.log(TAG, "[LookAround] silence_timeout elapsedMs=$SILENCE_TIMEOUT_MS")
                beginReturn("silence_timeout")
            }
        }
        silenceTimer = armedTimer
        mainHandler.postDelayed(armedTimer, SILENCE_TIMEOUT_MS)
        Logger3.log(TAG, "[LookAround] silence_timer armedMs=$SILENCE_TIMEOUT_MS")
    }

    /**
     * In VQA_RETURN_WAIT, new requests only queue. After 3000 ms the dock returns to base, and any
     * queued requests then carry on from there. Owner speech does not delay this timer.
     */
    private fun armVqaReturnTimer(currentOperation: Long, device: IDockDevice) {
        val currentGeneration = generation
        phase = Phase.VQA_RETURN_WAIT
        val armedTimer = Runnable {
            if (!isGenerationCurrent(currentGeneration, device) ||
                !isOperationCurrent(currentOperation, device, Phase.VQA_RETURN_WAIT)
            ) {
                return@Runnable
            }
            vqaReturnTimer = null
            beginReturn("vqa_complete")
        }
        vqaReturnTimer = armedTimer
        mainHandler.postDelayed(armedTimer, VQA_RETURN_GRACE_MS)
        Logger3.log(TAG, "[LookAround] vqa_return_timer armedMs=$VQA_RETURN_GRACE_MS")
    }

    private fun beginReturn(result: String) {
        // Safe to call more than once: once idle or already returning, later calls do nothing.
        if (phase == Phase.IDLE || phase == Phase.RETURNING) return
        cancelVqaReturnTimer()
        cancelSilenceTimer("return")
        // Bumping the id drops any move, VQA or timer callback that arrives after the return has
        // started.
        operationId += 1L
        val currentOperation = operationId
        phase = Phase.RETURNING
        pendingRequest = null

        val currentGeneration = generation
        val currentDevice = device
        val base = basePose
        // If no current pose was recorded, the base is used, which makes the estimated wait 0 plus
        // the fixed margin.
        val current = currentPose ?: base
        Logger3.log(
            TAG,
            "[LookAround] return_begin result=$result basePan=${base?.pan} baseTilt=${base?.tilt}"
        )

        // With the device gone or not ready, no return command is queued. Only local resources and
        // the lock are released.
        if (currentDevice == null || !isDeviceReady(currentDevice)) {
            abortOperation(currentGeneration, "return_unavailable:$result")
            return
        }
        if (!moveStarted) {
            deferFinish(currentGeneration, result)
            return
        }
        // A move flag without a sent command, or a missing pose, means there is nothing to undo.
        // Only the idle switch is done.
        if (!moveIssued || base == null || current == null) {
            switchIdleAndFinish(currentGeneration, currentDevice, result)
            return
        }

        // Pan and tilt return in one combined command. The wait is the longer of the two axis
        // estimates. For example, pan 200 returning to 110 is 90 degrees: 2*sqrt(0.5)=1.414 s,
        // which gives 1415+250=1665 ms.
        currentDevice.movePanTiltToAngles(
            base.pan, MOTOR_SPEED,
            base.tilt, MOTOR_SPEED,
            createCommandCallback(
                onSuccessAction = {
                    if (!isOperationCurrent(currentOperation, currentDevice, Phase.RETURNING)) return@createCommandCallback
                    val waitMs = maxOf(
                        estimateSettleMillis(abs(current.pan - base.pan)),
                        estimateSettleMillis(abs(current.tilt - base.tilt))
                    )
                    Logger3.log(TAG, "[LookAround] return_ack waitMs=$waitMs")
                    mainHandler.postDelayed({
                        if (!isOperationCurrent(currentOperation, currentDevice, Phase.RETURNING)) return@postDelayed
                        currentPose = base
                        // Requests that arrived during VQA_RETURN_WAIT or RETURNING continue in
                        // the same generation. They keep the lock, angle mode and base pose, and
                        // start from base.
                        if (pendingQueue.isNotEmpty()) {
                            moveNext()
                        } else {
                            switchIdleAndFinish(currentGeneration, currentDevice, result)
                        }
                    }, waitMs)
                },
                onFailureAction = {
                    if (isOperationCurrent(currentOperation, currentDevice, Phase.RETURNING)) {
                        // A failed return abandons the queued requests. The device is still asked
                        // to go idle, and the run ends with the failure folded into the result.
                        pendingQueue.clear()
                        switchIdleAndFinish(currentGeneration, currentDevice, "return_failed:$it")
                    }
                }
            )
        )
    }

    private fun switchIdleAndFinish(currentGeneration: Long, device: IDockDevice, result: String) {
        if (!isGenerationCurrent(currentGeneration, device) || phase == Phase.IDLE) return
        if (!isDeviceReady(device)) {
            abortOperation(currentGeneration, result)
            return
        }
        // The run finishes whether or not the idle switch succeeds. A failure is only appended to
        // the result.
        device.enqueueModeSwitch(
            DeviceOperationMode.IDLE,
            createCommandCallback(
                onSuccessAction = { deferFinish(currentGeneration, result) },
                onFailureAction = {
                    deferFinish(currentGeneration, "$result;idle_failed:$it")
                }
            )
        )
    }

    /**
     * The fields are copied into locals because finishOperation nulls them. Until the finish is
     * posted back, the phase stays non-idle, so new requests queue and are picked up by
     * finishOperation.
     */
    private fun deferFinish(currentGeneration: Long, result: String) {
        if (currentGeneration != generation || phase == Phase.IDLE) return
        val currentDevice = device
        val coordinator = motorCoordinator
        val pauseToken = followSession
        val release = Runnable {
            coordinator?.release(MotorModeCoordinator.MotorMode.LOOK_AROUND)
            pauseToken?.close()
            mainHandler.post { finishOperation(currentGeneration, result) }
        }
        // The release runs on the device work thread, where the lock was acquired. If the device
        // is unavailable, it runs inline instead. The finish itself always goes back to the main
        // thread.
        if (currentDevice != null && isDeviceReady(currentDevice)) {
            currentDevice.runOnWorkThread(release)
        } else {
            release.run()
        }
    }

    /** 异常路径不能再向故障设备排队；只释放本地资源和互斥权。 */
    private fun abortOperation(currentGeneration: Long, result: String) {
        if (currentGeneration != generation || phase == Phase.IDLE) return
        pendingQueue.clear()
        motorCoordinator?.release(MotorModeCoordinator.MotorMode.LOOK_AROUND)
        followSession?.close()
        finishOperation(currentGeneration, result)
    }

    /**
     * The generation check drops a finish from a superseded run, so it cannot wipe the state of a
     * newer one.
     */
    private fun finishOperation(currentGeneration: Long, result: String) {
        if (currentGeneration != generation) return
        cancelVqaReturnTimer()
        Logger3.log(TAG, "[LookAround] finish result=$result queued=${pendingQueue.size}")
        phase = Phase.IDLE
        device = null
        motorCoordinator = null
        followSession = null
        basePose = null
        currentPose = null
        pendingRequest = null
        angleModeReady = false
        moveStarted = false
        moveIssued = false
        cancelSilenceTimer("finish")

        // Leftover requests start a new generation on the current active device. If no device is
        // ready or the session is gone, they are dropped, and their ids stay in the dedup set.
        if (pendingQueue.isNotEmpty() && session != null) {
            val nextDevice = SharpEyesMainUIController.getInstance().dockDeviceManager?.activeDevice
            if (nextDevice != null && nextDevice.workState.get() == DeviceWorkState.READY) {
                acquire(nextDevice)
            } else {
                pendingQueue.clear()
            }
        }
    }

    /**
     * An error inside a step drops every queued request, but still tries to return to the base
     * pose.
     */
    private fun abort(reason: String) {
        pendingQueue.clear()
        beginReturn(reason)
    }

    private fun cancelSilenceTimer(reason: String) {
        // The log line is written only when a timer was actually armed.
        silenceTimer?.let { mainHandler.removeCallbacks(it) }
        if (silenceTimer != null) {
            Logger3.log(TAG, "[LookAround] silence_timer cancelled reason=$reason")
        }
        silenceTimer = null
    }

    private fun cancelVqaReturnTimer() {
        vqaReturnTimer?.let { mainHandler.removeCallbacks(it) }
        vqaReturnTimer = null
    }

    /**
     * Ready means three things: the device is the one this run is bound to, it is still the
     * manager's active device, and its work state is READY.
     */
    private fun isDeviceReady(expectedDevice: IDockDevice): Boolean =
        device === expectedDevice &&
            SharpEyesMainUIController.getInstance().dockDeviceManager?.activeDevice === expectedDevice &&
            expectedDevice.workState.get() == DeviceWorkState.READY

    private fun isGenerationCurrent(currentGeneration: Long, expectedDevice: IDockDevice): Boolean =
        currentGeneration == generation && phase != Phase.IDLE && device === expectedDevice

    /**
     * Every asynchronous callback checks this before acting, so a callback from an older step, a
     * different phase or another device does nothing.
     */
    private fun isOperationCurrent(
        currentOperation: Long,
        expectedDevice: IDockDevice,
        expectedPhase: Phase
    ): Boolean =
        currentOperation == operationId && phase == expectedPhase && device === expectedDevice

    private fun createCommandCallback(
        onSuccessAction: () -> Unit,
        onFailureAction: (String) -> Unit
    ): CommandCallback = object : CommandCallback {
        override fun onSuccess(commandId: Int, data: ByteArray?) {
            mainHandler.post(onSuccessAction)
        }

        override fun onFailed(commandId: Int, status: Int) {
            mainHandler.post { onFailureAction("status_$status") }
        }

        override fun onTimeout(commandId: Int) {
            mainHandler.post { onFailureAction("timeout") }
        }
    }

    private fun isValidPose(angles: PoseAngles): Boolean =
        angles.pan in PAN_MIN..PAN_MAX && angles.tilt in TILT_MIN..TILT_MAX

    /** 阈值内按平方根曲线估算转动耗时，超出部分按匀速估算，再加固定余量。 */
    private fun estimateSettleMillis(distance: Int): Long {
        val clampedDistance = distance.toDouble().coerceAtLeast(0.0)
        val thresholdDistance = 142.22222222222223
        val seconds = if (clampedDistance <= thresholdDistance) {
            2.0 * sqrt(clampedDistance / 180.0)
        } else {
            (clampedDistance - thresholdDistance) / MOTOR_SPEED + 1.7777777777777777
        }
        return ceil(seconds * 1000.0).toLong() + MIN_SETTLE_MS
    }

    private fun logRequest(request: Request, message: String) {
        // The correlation ids are appended so log lines from one request can be matched up. They
        // print as null for legacy requests.
        Logger3.log(
            TAG,
            "[LookAround] $message messageId=${request.messageId} roomId=${request.roomId} " +
                "taskId=${request.taskId} roundId=${request.roundId}"
        )
    }

    private fun runOnMainThread(block: () -> Unit) {
        // Work already on the main thread runs inline, so its changes are visible before the
        // caller goes on.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block()
        } else {
            mainHandler.post(block)
        }
    }
}
