/*
 * Runs the camera for the current session and feeds its frames to the video pipeline, to the
 * session as images, and to photo and one-shot JPEG requests. Capture runs only while the session
 * is RUNNING and the current SubStatus enables video collection. Frames arrive by one of two
 * routes, chosen by useCaptureService: a CaptureService capturer delivers VideoFrames to onFrame,
 * while CameraManagerV2 delivers bitmaps to onAnalysisFrame and raw YUV to onRawYuvFrame. The
 * capture mode (NORMAL, PHOTO, VQA) decides the resolution that startCapture applies, so a mode
 * change restarts capture. A first-frame watchdog may restart capture once, requests are held in
 * atomic references, and photo and JPEG listeners are always called on the main thread.
 */
package com.alibaba.android.sharpeyes.session.handler

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.YuvImage
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.alibaba.android.mozisdk.conf.config.VideoResolution
import com.alibaba.android.sharpeyes.controller.SharpEyesMainUIController
import com.alibaba.android.sharpeyes.controller.SubStatus
import com.alibaba.android.sharpeyes.fragment.setting.SharpEyesSetting
import com.alibaba.android.sharpeyes.session.SessionState
import com.alibaba.android.sharpeyes.session.SharpEyesSession
import com.alibaba.android.sharpeyes.session.SharpEyesSessionManager
import com.alibaba.dingtalk.dock.IPipelineManager
import com.alibaba.dingtalk.dock.camera.CameraManagerV2
import com.alibaba.dingtalk.dock.common.IObserver
import com.alibaba.dingtalk.dock.performance.PerformanceManager
import com.alibaba.dingtalk.dock.v5.YoloPipelineManager
import com.alibaba.dingtalk.dock.videopipe.VideoFrameProcessor
import com.alibaba.doraemon.Doraemon
import com.alibaba.wireless.security.aopsdk.replace.android.graphics.BitmapFactory
import com.alibaba.wireless.security.aopsdk.replace.android.graphics.Bitmap as AopBitmap
import org.webrtc.mozi.VideoFrame
import org.webrtc.mozi.VideoSink
import unnamed.BaseHandler
import unnamed.BitmapJpegEncoder
import unnamed.ConfCameraCapturer
import unnamed.FlowLogger
import unnamed.MainThreadPoster
import unnamed.YuvImageConverter
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.max
import kotlin.math.min

/**
 * 摄像头采集 Handler
 *
 * 功能：
 * - 监听 SubStatus 变化，控制摄像头采集
 * - 将预览帧发送到 VideoPipeline 进行拆帧分析
 * - 支持 CaptureService 和 CameraManagerV2 双路径
 * - 10s watchdog：检测首帧超时，自动恢复
 * - 分辨率自适应：根据模式自动切换分辨率和帧率
 * - 照片模式下提升到 1920x1080@20fps
 *
 * 仅当 SESSION_RUNNING 且 videoCollection=ON 时采集
 */
class CameraCaptureHandler : BaseHandler(), IObserver<SubStatus>, SharpEyesSession.SessionStateListener, CameraManagerV2.AnalysisStreamCallback, VideoSink, CameraManagerV2.RawYuvStreamCallback {

    /**
     * JPEG_QUALITIES is tried in order from highest to lowest, and VQA encoding stops at the first
     * quality whose output fits in VQA_JPEG_MAX_BYTES. TIMEOUT_MS is the delay before the
     * first-frame watchdog fires after a start.
     */
    companion object {
        private const val TAG = "CameraCaptureHandler"

        /** VQA JPEG 阶梯编码质量 */
        private val JPEG_QUALITIES = intArrayOf(85, 75, 60)

        /** VQA JPEG 最大字节数 */
        private const val VQA_JPEG_MAX_BYTES = 198656

        /** 首帧 watchdog 超时 */
        private const val TIMEOUT_MS = 10000L
    }

    /** 采集模式枚举 */
    enum class CaptureMode {
        /** 普通运行模式 (320x240@companionFps) */
        NORMAL,
        /** 照片模式 (1920x1080@20fps) */
        PHOTO,
        /** VQA 拍照模式 (1280x720@20fps) */
        VQA
    }

    /**
     * Holds at most one takePhoto request. takePhoto only installs a request when this is empty,
     * and failPhotoRequest or deliverPhotoBitmap clear it with compareAndSet, so only one of
     * timeout, cancel or delivery finishes a request.
     */
    private val photoRequest: AtomicReference<PhotoRequest?> = AtomicReference()

    /** onFrame 处理帧率上限 */
    private var maxFps = 15

    /**
     * Runs photo-request work, the 5 s photo timeout and photo listener callbacks on the main
     * looper.
     */
    private val mainHandler: Handler = Handler(Looper.getMainLooper())

    /** 当前采集模式 */
    private var captureMode: CaptureMode = CaptureMode.NORMAL

    /**
     * startCapture, stopCaptureInternal, takePhoto, enterPhotoMode and captureVqaJpeg branch on
     * this flag to pick the CaptureService capturer or the CameraManagerV2 route.
     */
    private var useCaptureService = true // true: CaptureService, false: CameraManagerV2

    /** 帧率统计 */
    private var frameCount = 0
    /**
     * Because this starts at 0, the first analysis frame already counts as past the 5 s window, so
     * it logs at once and then starts a real window.
     */
    private var windowStartMillis: Long = 0

    /** onFrame 上次处理帧的时间戳 */
    private var lastFrameMillis: Long = 0

    /** 拆帧开销统计 */
    private var debugFrameCount = 0
    /**
     * The cost window starts on the first debug sample, because 0 means "not started".
     */
    private var debugWindowStart: Long = 0
    private var maxCostMs: Long = 0
    /**
     * Starts at Long.MAX_VALUE so the first measured cost always replaces it. The window reset
     * puts it back to this value.
     */
    private var minCostMs: Long = Long.MAX_VALUE
    private var totalCostMs: Long = 0

    /** 拍照异步回调监听器 */
    interface OnPhotoTakenListener {
        /**
         * Called on the main thread through mainHandler. After this call the listener owns the
         * bitmap, and the handler no longer recycles it.
         */
        fun onPhotoTaken(bitmap: Bitmap)
        /**
         * The reason is a short tag such as "photo_busy", "photo_timeout" or
         * "camera_error:<detail>".
         */
        fun onPhotoError(reason: String)
    }

    /**
     * A NORMAL capture encodes the next frame that passes throttling at quality 50. A VQA capture
     * waits for a frame of at least 1280x720 and uses the quality ladder.
     */
    enum class JpegCaptureType {
        NORMAL,
        VQA
    }

    interface JpegCaptureCallback {
        /**
         * frameIndex is the same running counter that sendImage uses, so captured JPEGs and sent
         * images share one numbering.
         */
        fun onCaptured(jpegData: ByteArray, frameIndex: Int)
        fun onFailed(reason: String)
    }

    /**
     * Pairs a callback with its capture type. The callback is matched by reference (===) in
     * captureNextJpeg.
     */
    private data class PendingCapture(
        val callback: JpegCaptureCallback,
        val type: JpegCaptureType
    ) {
        /**
         * Custom toString so logs show the callback and type under this label.
         */
        override fun toString(): String = "PendingJpegCapture(callback=$callback, type=$type)"
    }

    /** VQA JPEG 编码结果 */
    private sealed class CaptureResult {
        /**
         * Success carries the accepted bytes, the quality used and the 1-based attempt number.
         * TooLarge carries the size reached at the lowest quality.
         */
        data class Success(val bytes: ByteArray, val quality: Int, val attempt: Int) : CaptureResult()
        data class TooLarge(val finalSize: Int, val finalQuality: Int) : CaptureResult()
        /**
         * Used when the frame cannot be turned into a bitmap or when Bitmap.compress returns
         * false.
         */
        object EncodeFailed : CaptureResult()
    }

    /**
     * session is captured when the request is made. startPhotoCapture and deliverPhotoBitmap
     * compare it by identity with the current session, so a photo is never delivered to a session
     * that has changed.
     */
    private class PhotoRequest(val listener: OnPhotoTakenListener, val session: SharpEyesSession?) {
        /**
         * Set to true only after the timeout has been scheduled. Until then decodeAndDeliverPhoto
         * ignores incoming frames.
         */
        @Volatile
        var capturing: Boolean = false
        /**
         * Timeout runnable posted on mainHandler. failPhotoRequest and deliverPhotoBitmap remove
         * it when they finish the request.
         */
        @Volatile
        var watchdogTask: Runnable? = null
        /**
         * Makes sure only one frame or JPEG is decoded per request, even when frames keep arriving
         * while the first decode runs.
         */
        val completed: AtomicBoolean = AtomicBoolean(false)
    }

    /**
     * Looked up once in onCreate. Image sending in onAnalysisFrame and onFrame only happens when
     * this handler reports auto-agent mode.
     */
    private var conversationHandler: ConversationStateHandler? = null

    /**
     * Filled lazily by attachPipelineIfReady. It stays null until the controller returns a
     * pipeline, and pipelineReadyObserver retries the attach when that happens.
     */
    private var pipelineManager: IPipelineManager? = null

    /** 视频帧处理器 */
    private var frameProcessor: VideoFrameProcessor? = null

    /** 第一帧超时 watchdog */
    private val watchdogHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * The pending first-frame timeout. It is removed when the first frame arrives, when capture is
     * cancelled, or when the watchdog is rescheduled.
     */
    @Volatile
    private var watchdogTask: Runnable? = null
    /**
     * Start time on the elapsedRealtime clock. It is only used to log how long the first frame
     * took.
     */
    @Volatile
    private var watchdogStartedAt: Long = 0L
    /** S2S 模式下的图片发送间隔 */
    private val watchdogTimeoutMs = 60 * 1000L

    /** 首帧 watchdog 自动恢复只允许一次 */
    private val firstFrameWatchdog = FirstFrameWatchdogState(1)

    /** 当前订阅的 SubStatus，用于判断是否需要采集 */
    private var subStatus: SubStatus? = null
    /** 是否正在采集 */
    @Volatile
    private var captureRunning = false
    /** CaptureService 摄像头 capturer */
    private var capturer: ConfCameraCapturer? = null
    /** 图片发送序号 */
    private var frameIndex = 0
    /** handler 销毁标志，用于 Handler.post 竞态防护 */
    @Volatile
    private var destroyed = false
    /** 图片发送暂停标志 */
    @Volatile
    private var imageSendingPaused = false
    /** 实际采集分辨率，仅用于日志 */
    private var frameWidth = 0
    private var frameHeight = 0
    /** 可复用的 ByteBuffer，避免频繁分配内存导致内存抖动卡顿 */
    private var reusableBuffer: ByteBuffer? = null
    /** 上次发送图片的时间戳，用于帧率控制 */
    private var lastImageSentAt: Long = 0
    /** 拆帧目标帧率 (从 PerformanceManager 获取) */
    private var targetFps = PerformanceManager.getInstance().getConfig().companionFps
    /** 照片模式下暂停产线 */
    @Volatile
    private var pipelinePaused = false
    /** 是否启用照片产线暂停/恢复 */
    private var photoPipelineEnabled = false
    /** 待处理的单次 JPEG 抓拍 */
    private val pendingCapture: AtomicReference<PendingCapture?> = AtomicReference()
    /**
     * Used only for VQA. It is set before pendingCapture and stays set after onFrame claims
     * pendingCapture, so a VQA capture can still be cancelled while its frame is being encoded.
     * emitJpeg and failPendingCapture must clear it with compareAndSet before they call the
     * callback, which gives exactly one outcome.
     */
    private val pendingJpegCallback: AtomicReference<JpegCaptureCallback?> = AtomicReference()

    /** pipelineReady 变化观察者，保存引用以便 onDestroy 时取消注册 */
    private val pipelineReadyObserver: IObserver<Boolean> = object : IObserver<Boolean> {
        // Only a ready signal (true) matters. false or null is ignored.
        override fun onChange(data: Boolean?) {
            if (data != true) {
                return
            }
            // The observer may fire on any thread, so the check runs on the main thread, where
            // startCapture and stopCaptureInternal change the same fields.
            MainThreadPoster.handler().post {
                // pipeline 刚就绪，尝试补挂载
                if (captureRunning && pipelineManager == null) {
                    // A start that happened before the pipeline existed left pipelineManager null.
                    // Attaching now lets frames flow without restarting capture.
                    FlowLogger.info(TAG, "[pipelineReadyObserver] pipeline ready, late attach")
                    attachPipelineIfReady()
                }
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Cleared so that a handler created again after onDestroy does not reject photo requests
        // as destroyed.
        destroyed = false
        // 获取 conversationHandler 引用
        conversationHandler = SharpEyesSessionManager
            .getInstance()
            .findService(ConversationStateHandler::class.java)

        // 订阅 SubStatus 变化
        val controller =
            SharpEyesMainUIController.getInstance()
        if (controller != null) {
            val subStatusObservable = controller.getSubStatusObservable()
            if (subStatusObservable != null) {
                // Registering here means SubStatus changes reach onChange, which decides whether
                // capture starts.
                subStatusObservable.regist(this, true)
            }
        }

        // 订阅 pipelineReady，pipeline 晚于 handler 就绪时自动触发 attachPipelineIfReady
        val readyController =
            SharpEyesMainUIController.getInstance()
        if (readyController != null) {
            val pipelineReadyObservable = readyController.getPipelineReadyObservable()
            if (pipelineReadyObservable != null) {
                // Covers the case where the pipeline becomes ready after capture has already
                // started.
                pipelineReadyObservable.regist(pipelineReadyObserver, true)
            }
        }

        FlowLogger.info(TAG, "[onCreate] registered subStatus & pipelineReady observers")
    }

    /**
     * Order matters here. destroyed is set first, so that deliverPhotoBitmap and startPhotoCapture
     * runnables already posted see it and fail instead of delivering. Photo and JPEG requests are
     * then failed. restoreResolution=false reaches restoreNormalResolution as stopFirst=false, so
     * VQA mode only flips back to NORMAL without restarting the camera. Finally the observers are
     * removed.
     */
    override fun onDestroy() {
        FlowLogger.info(TAG, "[onDestroy] unregister subStatus & pipelineReady observers")
        // 设销毁标志，防止 Handler.post 回调在销毁后执行
        destroyed = true
        // 取消正在进行的拍照请求
        cancelPendingCaptureForTag("handler_destroyed")
        // handler 销毁时立即取消待处理拍照回调，避免悬空 callback
        cancelPendingCaptures("handler_destroyed", restoreResolution = false)
        // restoreRecoveryBudget=true hands back the one automatic restart to the watchdog state.
        cancelFirstFrameWatchdog("handler destroyed", restoreRecoveryBudget = true)
        // 取消注册 SubStatus 观察者
        val controller =
            SharpEyesMainUIController.getInstance()
        if (controller != null) {
            val subStatusObservable = controller.getSubStatusObservable()
            if (subStatusObservable != null) {
                subStatusObservable.unregist(this)
            }
        }
        // 取消注册 pipelineReady 观察者，避免 delayed 回调访问已销毁的 handler
        val readyController =
            SharpEyesMainUIController.getInstance()
        if (readyController != null) {
            val pipelineReadyObservable = readyController.getPipelineReadyObservable()
            if (pipelineReadyObservable != null) {
                pipelineReadyObservable.unregist(pipelineReadyObserver)
            }
        }

        // The pipeline is stopped and dropped after super.onDestroy. The next
        // attachPipelineIfReady has to fetch it again.
        super.onDestroy()

        pipelineManager?.stop()
        pipelineManager = null
    }

    /**
     * Ends per-session work. It fails photo and JPEG requests, stops listening for state, and
     * stops capture with a full reset of visual state.
     */
    override fun onSessionDestroy() {
        FlowLogger.info(TAG, "[onSessionDestroy] clearing session-level state")
        cancelPendingCaptureForTag("session_destroyed")
        cancelPendingCaptures("session_destroyed", restoreResolution = false)
        val session = getSession()
        session?.removeSessionStateListener(this)

        pipelineManager?.stop()
        // stopCaptureAsync reads capturer before posting the stop. Nulling the field on the next
        // line therefore still lets the posted stop release the old capturer.
        stopCaptureAsync(resetState = true, reason = "session destroyed")
        capturer = null
        // Restarts image numbering for the next session.
        frameIndex = 0
        frameWidth = 0
        frameHeight = 0

        super.onSessionDestroy()
    }

    override fun onSessionReady(session: SharpEyesSession?) {
        val oldSession = getSession()
        // Compared by identity. Re-announcing the same session keeps an in-flight photo request,
        // while a different session fails it.
        if (oldSession !== session) {
            cancelPendingCaptureForTag("session_changed")
        }
        super.onSessionReady(session)
        session?.addSessionStateListener(this)
        // Only the CaptureService route needs a capturer. Its "camera" capturer comes from the
        // session's conference capture service and is replaced on each ready session.
        if (useCaptureService) {
            capturer = session?.getConfSession()?.captureService?.getCapturer(
                "camera") as ConfCameraCapturer?
        }
        FlowLogger.info(TAG, "[onSessionReady] registered SessionState listener")
    }

    /**
     * Can be called from any thread. A second request while one is pending fails right away with
     * "photo_busy". Otherwise all further work, including the timeout, runs on the main thread in
     * startPhotoCapture.
     */
    fun takePhoto(listener: OnPhotoTakenListener) {
        FlowLogger.info(TAG, "[SE_PHOTO] [takePhoto] 接收到拍照请求")
        val request = PhotoRequest(listener, getSession())
        if (!photoRequest.compareAndSet(null, request)) {
            reportPhotoError(listener, "photo_busy")
            return
        }
        // 所有回调（含超时）统一在主线程执行
        mainHandler.post { this.startPhotoCapture(request) }
    }

    /** 进入照片模式，切换到 1920x1080@20 */
    fun enterPhotoMode() {
        // Switches to PHOTO mode. On the CaptureService route capture is restarted so startCapture
        // applies 1920x1080@20. On the CameraManagerV2 route the pipeline is only stopped, and
        // only when photoPipelineEnabled is set.
        val currentMode = captureMode
        if (currentMode == CaptureMode.PHOTO) {
            FlowLogger.info(TAG, "[enterPhotoMode] failed: same mode")
            return
        }
        // An active VQA capture is dropped and its callback is failed. The mode goes straight to
        // PHOTO instead of back through restoreNormalResolution.
        if (currentMode == CaptureMode.VQA) {
            pendingCapture.getAndSet(null)
            val jpegSinkCallback = pendingJpegCallback.getAndSet(null)
            if (jpegSinkCallback != null) {
                MainThreadPoster.handler().post { jpegSinkCallback.onFailed("interrupted_by_photo_mode") }
            }
            FlowLogger.info(TAG, "[enterPhotoMode] interrupted active VQA capture")
        }
        captureMode = CaptureMode.PHOTO
        if (photoPipelineEnabled) {
            pipelinePaused = true
        }
        // A photo request made in the previous mode is failed, because the camera is about to
        // restart.
        cancelPendingCaptureForTag("photo_mode_changed")
        if (useCaptureService) {
            // The stop is posted before the start, so the restart reads the new captureMode and
            // the full stop-then-start sequence runs later on the main thread.
            stopCaptureAsync(resetState = false, reason = "enterPhotoMode")
            startCaptureAsync()
        } else if (photoPipelineEnabled) {
            MainThreadPoster.handler().post { pipelineManager?.stop() }
        }
        FlowLogger.info(TAG, "[enterPhotoMode] [PHOTO_PIPELINE] enabled=$photoPipelineEnabled, paused=${isPhotoPipelinePaused()}")
    }

    /** 退出照片模式，恢复普通采集 */
    fun exitPhotoMode() {
        // Any pending photo request is failed before the mode check, so this runs even when the
        // mode is not PHOTO.
        cancelPendingCaptureForTag("photo_cancelled")
        if (captureMode != CaptureMode.PHOTO) {
            FlowLogger.info(TAG, "[exitPhotoMode] failed: same mode")
            return
        }
        // Back in NORMAL mode, the next startCapture sets 320x240 at targetFps and turns
        // high-quality mode off.
        captureMode = CaptureMode.NORMAL
        if (photoPipelineEnabled) {
            pipelinePaused = false
        }
        if (useCaptureService) {
            stopCaptureAsync(resetState = false, reason = "exitPhotoMode")
            startCaptureAsync()
        } else if (photoPipelineEnabled) {
            // On the CameraManagerV2 route nothing restarts, so the pipeline that enterPhotoMode
            // stopped is reattached here.
            MainThreadPoster.handler().post { attachPipelineIfReady() }
        }
        FlowLogger.info(TAG, "[exitPhotoMode] [PHOTO_PIPELINE] enabled=$photoPipelineEnabled, paused=${isPhotoPipelinePaused()}")
    }

    /** 取消第一帧 watchdog */
    private fun cancelFirstFrameWatchdog(reason: String, restoreRecoveryBudget: Boolean) {
        // Removes the queued timeout, then disarms the shared watchdog state.
        // restoreRecoveryBudget decides whether the used restart is handed back.
        val task = watchdogTask
        if (task != null) {
            watchdogHandler.removeCallbacks(task)
        }
        watchdogTask = null
        firstFrameWatchdog.disarm(restoreRecoveryBudget)
        FlowLogger.debug(TAG, "[FIRST_FRAME_WATCHDOG] cancelled, reason=" + reason)
    }

    /** 取消待处理的 JPEG 抓拍；VQA 抓拍取消后恢复普通分辨率 */
    fun captureNextJpeg(callback: JpegCaptureCallback): Boolean {
        while (true) {
            val current = pendingCapture.get()
            if (current != null && current.callback === callback) {
                if (pendingCapture.compareAndSet(current, null)) {
                    FlowLogger.info(TAG, "[captureNextJpeg] cancelled, type=" + current.type)
                    if (current.type === JpegCaptureType.VQA) {
                        pendingJpegCallback.compareAndSet(callback, null)
                        restoreNormalResolution("cancelled")
                    }
                    return true
                }
                // compareAndSet lost a race, for example against onFrame claiming the request, so
                // the state is read again.
                continue
            }
            if (pendingJpegCallback.compareAndSet(callback, null)) {
                FlowLogger.info(TAG, "[captureNextJpeg] cancelled during VQA encoding")
                restoreNormalResolution("cancelled")
                return true
            }
            return false
        }
    }

    /** 根据 SessionState + SubStatus 决定是否启动采集 */
    private fun updateCaptureState() {
        // Must run on the main thread. onChange, onSessionStateChanged and startPhotoCapture all
        // read subStatus and captureRunning there.
        val session = getSession()
        val sessionState = session?.getState()
        // A null subStatus counts as false. Because elvis binds tighter than &&, this reads as
        // (state == RUNNING) && (subStatus?.shouldEnableVideoCollection() ?: false).
        val shouldCapture = sessionState == SessionState.RUNNING && subStatus?.shouldEnableVideoCollection() ?: false
        if (shouldCapture != captureRunning) {
            FlowLogger.info(
                TAG,
                "[updateCaptureState] sessionState=" + sessionState + ", subStatus=" + subStatus +
                        ", shouldCapture=" + shouldCapture + ", isCaptureRunning=" + captureRunning
            )
        }
        // Acts only on a change. A repeated notification with the same outcome neither restarts
        // nor stops capture.
        if (shouldCapture && !captureRunning) {
            startCaptureAsync(watchdogRestart = false)
        } else if (!shouldCapture && captureRunning) {
            // A stop for these reasons also resets the pipeline and the ConversationStateManager
            // visual state, and restarts frameIndex at 0.
            stopCaptureAsync(resetState = true, "videoCollection disabled, sessionState=" + sessionState + ", subStatus=" + subStatus)
        }
    }

    /** 切到 1280x720@20 单拍，拍完在编码回调后恢复到普通分辨率 */
    fun captureVqaJpeg(callback: JpegCaptureCallback): Boolean {
        check(Looper.myLooper() == Looper.getMainLooper()) { "captureVqaJpeg must run on main thread" }
        if (!useCaptureService) {
            callback.onFailed("vqa_high_resolution_unsupported")
            return false
        }
        if (!captureRunning) {
            callback.onFailed("camera_not_running")
            return false
        }
        if (captureMode != CaptureMode.NORMAL) {
            callback.onFailed("capture_mode_busy:$captureMode")
            return false
        }

        val pending = PendingCapture(callback, JpegCaptureType.VQA)
        // A second VQA caller, or a cancel still being settled, keeps this slot, so the request
        // fails with capture_busy.
        if (!pendingJpegCallback.compareAndSet(null, callback)) {
            callback.onFailed("capture_busy")
            return false
        }
        if (!pendingCapture.compareAndSet(null, pending)) {
            // A NORMAL capture is already pending, so the VQA reservation made just above is
            // released.
            pendingJpegCallback.compareAndSet(callback, null)
            callback.onFailed("capture_busy")
            return false
        }

        captureMode = CaptureMode.VQA
        if (photoPipelineEnabled) {
            pipelinePaused = true
        }
        FlowLogger.info(TAG, "[VQA_CAPTURE] switch to 1280x720@20")
        // The stop and start run synchronously on the main thread, so the capturer has been set up
        // again before this method returns. clearPendingCallback=true fails a pending takePhoto
        // request. It does not touch the JPEG request just stored.
        stopCaptureInternal(capturer, false, "enterVqaMode", restartWatchdog = false, clearPendingCallback = true, resetFrameIndex = false)
        startCapture(watchdogRestart = false)
        // startCapture skips itself when the session is not RUNNING or video collection is off. In
        // that case both reservations are undone and the mode only flips back to NORMAL, because
        // stopFirst=false.
        if (!captureRunning) {
            pendingCapture.compareAndSet(pending, null)
            pendingJpegCallback.compareAndSet(callback, null)
            restoreNormalResolution("camera_restart_failed", stopFirst = false)
            callback.onFailed("camera_restart_failed")
            return false
        }
        return true
    }

    /** 判断是否为高分辨率帧 (用于 VQA 重启时丢弃旧帧) */
    private fun isHighResolutionFrame(frame: VideoFrame): Boolean {
        val width: Int = frame.width
        val height: Int = frame.height
        return max(width, height) >= 1280 && min(width, height) >= 720
    }

    /** 首帧已确认，取消 watchdog */
    private fun onFirstFrameReceived(source: String) {
        // This is called on every frame, so it returns early unless the watchdog state reports an
        // armed first-frame check.
        if (!firstFrameWatchdog.consumeArmed()) return
        val elapsed = SystemClock.elapsedRealtime() - watchdogStartedAt
        val task = watchdogTask
        if (task != null) {
            watchdogHandler.removeCallbacks(task)
        }
        watchdogTask = null
        FlowLogger.info(
            TAG,
            "[FIRST_FRAME_WATCHDOG] first frame received, source=$source, elapsed=${elapsed}ms, recovery=${firstFrameWatchdog.recoveryCount}"
        )
    }

    /**
     * Entry for CameraManagerV2 bitmaps. Frames are ignored unless capture is running. Each bitmap
     * goes to the pipeline unless photo mode has paused it, and is sent to the session at most
     * once per interval while auto-agent mode is on and sending is not paused.
     */
    override fun onAnalysisFrame(frame: Bitmap?, width: Int, height: Int, timestamp: Long) {
        if (!captureRunning) {
            return
        }

        if (frame != null) {
            onFirstFrameReceived("analysis")

            frameCount++
            val now = System.currentTimeMillis()
            val elapsed = now - windowStartMillis
            // Logs the frame rate once per window of at least 5 s. For example, 75 frames over
            // 5000 ms logs 15 fps.
            if (elapsed >= 5000) {
                FlowLogger.info(
                    TAG, "[onPreviewFrame] 5秒内收到帧数: " + frameCount + ", 平均帧率: " + (frameCount * 1000 / (now - windowStartMillis)) +
                            " fps, data=" + frame.width + "x" + frame.height + ", actual=" + frameWidth + "x" + frameHeight
                )
                frameCount = 0
                windowStartMillis = now
            }

            // 推送到视频产线
            if (!isPhotoPipelinePaused()) {
                pipelineManager?.processFrame(frame)
            }

            val h = conversationHandler
            // A null conversationHandler counts as not being in auto-agent mode, so nothing is
            // sent.
            if ((h?.isInAutoAgentMode ?: false) && !imageSendingPaused) {
                val nowMs = System.currentTimeMillis()

                val debugMode = SharpEyesSetting.ENABLE_S2S.get() as Boolean
                // With ENABLE_S2S on, images go out at most every 60 s. Otherwise the interval is
                // 1000/targetFps ms, for example 200 ms at 5 fps.
                val intervalMs: Long = if (debugMode) {
                    watchdogTimeoutMs
                } else {
                    1000L / targetFps
                }
                if (nowMs < lastImageSentAt + intervalMs) {
                    return  // 跳过发送
                }
                // lastImageSentAt is shared with onFrame, so both routes together respect one
                // interval.
                lastImageSentAt = nowMs

                // Encoded at quality 50. frameIndex is increased on every sent image.
                val jpegData = BitmapJpegEncoder.encode(frame, 50)
                FlowLogger.info(TAG, "[sendImage]")
                val session = getSession()
                session?.sendImage(jpegData, frameIndex++)
            }
        }
    }

    /**
     * Reported by CameraManagerV2. Only the CameraManagerV2 route fails a pending photo request.
     * The CaptureService route only logs it.
     */
    override fun onError(reason: String?) {
        FlowLogger.info(TAG, "[startCapture] V2 onError: " + reason)
        if (!useCaptureService) {
            // CameraManagerV2 出错时失败待处理的拍照请求
            cancelPendingCaptureForTag("camera_error:$reason")
        }
    }

    override fun onChange(status: SubStatus?) {
        // Posted so that subStatus is only written on the main thread, where updateCaptureState
        // reads it.
        MainThreadPoster.handler().post {
            if (subStatus !== status) {
                FlowLogger.debug(TAG, "[onChange] subStatus: $subStatus -> $status")
            }
            subStatus = status
            updateCaptureState()
        }
    }

    /**
     * CaptureService 模式下，通过 VideoSink 接收帧
     */
    @SuppressLint("NewApi")
    override fun onFrame(frame: VideoFrame?) {
        // Entry for CaptureService frames. The steps run in this order: a pending photo request,
        // the maxFps throttle, the frame splitter, a one-shot JPEG capture, periodic image sending
        // and debug timing. A photo is served before throttling, so any running frame can satisfy
        // it, while everything after the throttle sees at most maxFps frames per second.
        if (frame == null || !captureRunning) {
            return
        }
        onFirstFrameReceived("videoSink")

        // 拍照请求：从会议帧解码照片
        if (useCaptureService) {
            val photoReq = photoRequest.get()
            if (photoReq != null) {
                // Conference frames are mirrored horizontally and rotated by frame.rotation.
                // decodeAndDeliverPhoto returns at once unless the request is capturing and still
                // current.
                decodeAndDeliverPhoto(photoReq, frame.rotation, true) {
                    decodeFrame(frame)
                }
            }
        }

        // With maxFps 15 the interval is 66 ms. A 30 fps source therefore passes about every other
        // frame, and a skipped frame ends here.
        if (maxFps > 0) {
            val now = System.currentTimeMillis()
            val targetIntervalMs = 1000L / maxFps
            if (now - lastFrameMillis < targetIntervalMs) {
                return  // 跳过此帧，不发送
            }
            lastFrameMillis = now
        }

        // 拆帧开销埋点（低频输出）
        val debugEnabled: Boolean = SharpEyesSetting.DEBUG_ENABLED.get()
        // Timing is measured only when debug is enabled. startNs stays 0 otherwise and is never
        // read.
        val startNs: Long = if (debugEnabled) System.nanoTime() else 0L
        if (debugEnabled) {
            debugFrameCount++
        }

        // 照片产线暂停时跳过拆帧器
        if (!isPhotoPipelinePaused()) {
            // isMirrored is taken from the capturer and defaults to false when there is none.
            frameProcessor?.processFrame(frame, capturer?.isMirrored() ?: false)
        }

        // A NORMAL request claims the next frame. A VQA request only claims a high-resolution
        // frame. compareAndSet makes sure only one frame handles the request. For VQA,
        // pendingJpegCallback stays set until emitJpeg or failPendingCapture settles it on the
        // main thread.
        val jpegRequest = pendingCapture.get()
        if (jpegRequest != null && (jpegRequest.type != JpegCaptureType.VQA || isHighResolutionFrame(frame)) &&
            pendingCapture.compareAndSet(jpegRequest, null)
        ) {
            try {
                if (jpegRequest.type == JpegCaptureType.VQA) {
                    val endodeJpeg = encodeVqaJpeg(frame)
                    when (endodeJpeg) {
                        is CaptureResult.Success -> emitJpeg(jpegRequest, endodeJpeg.bytes)
                        is CaptureResult.TooLarge -> {
                            // All qualities from 85 down to 60 gave JPEGs larger than the limit.
                            // The callback fails and the resolution is restored.
                            FlowLogger.info(
                                TAG,
                                "[VQA_JPEG] rejected after ${JPEG_QUALITIES.size} attempts, finalQuality=${endodeJpeg.finalQuality}, finalSize=${endodeJpeg.finalSize}, max=$VQA_JPEG_MAX_BYTES"
                            )
                            failPendingCapture(jpegRequest, "jpeg_size_limit_exceeded")
                        }
                        CaptureResult.EncodeFailed -> {
                            FlowLogger.info(TAG, "[onFrame] one-shot JPEG capture failed: encode returned null")
                            failPendingCapture(jpegRequest, "jpeg_encode_failed")
                        }
                    }
                } else {
                    val jpegData = encodeJpeg(frame, 50)
                    if (jpegData != null) {
                        emitJpeg(jpegRequest, jpegData)
                    } else {
                        FlowLogger.info(TAG, "[onFrame] one-shot JPEG capture failed: encode returned null")
                        failPendingCapture(jpegRequest, "jpeg_encode_failed")
                    }
                }
            } catch (e: Exception) {
                // Any encoding exception fails only this request. Frame processing continues
                // below.
                FlowLogger.info(TAG, "[onFrame] one-shot JPEG capture error: " + e.message)
                failPendingCapture(jpegRequest, "jpeg_encode_failed")
            } catch (e: OutOfMemoryError) {
                // OutOfMemoryError is an Error, not an Exception, so it needs its own catch.
                FlowLogger.info(TAG, "[onFrame] one-shot JPEG capture OOM: " + e.message)
                failPendingCapture(jpegRequest, "jpeg_encode_oom")
            }
        } else if ((jpegRequest?.type ?: JpegCaptureType.NORMAL) === JpegCaptureType.VQA) {
            // A VQA request is waiting while frames still come at the old resolution, or another
            // thread claimed it first. The frame is logged and left unused.
            FlowLogger.debug(TAG, "[VQA_CAPTURE] skip pre-switch frame=${frame.width}x${frame.height}, rotation=${frame.rotation}")
        }

        val h = conversationHandler
        // Images are sent only in NORMAL mode and only when ENABLE_VISUAL_UNDERSTANDING is set.
        // PHOTO and VQA frames never go to the session.
        if ((h?.isInAutoAgentMode ?: false) && !imageSendingPaused && captureMode == CaptureMode.NORMAL) {
            val forceDebugVideo = SharpEyesSetting.ENABLE_VISUAL_UNDERSTANDING.get() as Boolean
            if (forceDebugVideo) {
                val now = System.currentTimeMillis()

                val debugMode = SharpEyesSetting.ENABLE_S2S.get() as Boolean
                val intervalMs: Long = if (debugMode) {
                    watchdogTimeoutMs
                } else {
                    1000L / targetFps
                }
                // Uses the same interval rule and the same lastImageSentAt as onAnalysisFrame.
                if (now < lastImageSentAt + intervalMs) {
                    return  // 跳过发送
                }
                lastImageSentAt = now
                val image = YuvImageConverter.toYuvImage(frame)
                val outputStream = ByteArrayOutputStream()
                if (image != null) {
                    image.compressToJpeg(
                        Rect(0, 0, image.width, image.height),
                        50, outputStream
                    )
                }
                val jpegData = outputStream.toByteArray()
                val session = getSession()
                if (session != null) {
                    session.sendImage(jpegData, frameIndex++)
                }
            }
        }

        // Adds up cost per frame and logs avg/min/max once per window of at least 5 s. For
        // example, 75 frames costing 300 ms in total over 5000 ms logs avg=4 and fps=15.0, then
        // every figure is reset.
        if (debugEnabled) {
            val costMs = (System.nanoTime() - startNs) / 1000000L
            totalCostMs += costMs
            if (costMs > maxCostMs) maxCostMs = costMs
            if (costMs < minCostMs) minCostMs = costMs
            val nowMs = System.currentTimeMillis()
            if (debugWindowStart == 0L) debugWindowStart = nowMs
            val elapsedMs = nowMs - debugWindowStart
            if (elapsedMs >= 5000) {
                val avgCostMs = if (debugFrameCount > 0) totalCostMs / debugFrameCount else 0L
                val fps = debugFrameCount * 1000.0 / elapsedMs
                FlowLogger.info(
                    TAG,
                    "[onFrame][BLE_LINK]" +
                            " period=" + elapsedMs + "ms" +
                            ", frames=" + debugFrameCount +
                            ", fps=" + String.format("%.1f", fps) +
                            ", cost(ms) avg=" + avgCostMs +
                            " min=" + minCostMs +
                            " max=" + maxCostMs +
                            ", companionFps=" + targetFps
                )
                debugFrameCount = 0
                debugWindowStart = nowMs
                totalCostMs = 0L
                maxCostMs = 0L
                minCostMs = Long.MAX_VALUE
            }
        }
    }

    /** 原始 YUV 帧送入产线，照片产线暂停时跳过 */
    override fun onRawYuvFrame(
        srcY: ByteBuffer?,
        srcU: ByteBuffer?,
        srcV: ByteBuffer?,
        strideY: Int,
        strideU: Int,
        strideV: Int,
        width: Int,
        height: Int,
        rotation: Int,
        flipMirror: Boolean,
        timestamp: Long
    ) {
        // Entry for CameraManagerV2 raw YUV. Planes go straight to the pipeline without
        // throttling, and nothing happens if any plane is null, capture is stopped, photo mode has
        // paused the pipeline, or there is no pipeline yet.
        if (srcY == null || srcU == null || srcV == null) {
            return
        }
        if (!captureRunning) {
            return
        }
        onFirstFrameReceived("rawYuv")

        if (isPhotoPipelinePaused()) {
            return
        }
        val pipeline = pipelineManager ?: return
        pipeline.processRawYuv(
            srcY, srcU, srcV,
            strideY, strideU, strideV,
            width, height, rotation, flipMirror
        )
    }

    /**
     * SessionState 变化时根据需要启停采集
     */
    override fun onSessionStateChanged(oldState: SessionState, newState: SessionState) {
        FlowLogger.info(TAG, "[onSessionStateChanged] $oldState -> $newState")
        // Leaving RUNNING fails a pending photo request. The state is read again from the session
        // because it may have moved back to RUNNING already.
        if (newState != SessionState.RUNNING) {
            // 会议不在 RUNNING 状态时，失败待处理的拍照请求
            val session = getSession()
            if (session?.getState() != SessionState.RUNNING) {
                cancelPendingCaptureForTag("session_not_running:" + newState)
            }
        }
        // Starting or stopping is decided on the main thread, after other posted work.
        MainThreadPoster.handler().post { updateCaptureState() }
    }

    /**
     * 暂停图片发送，不影响摄像头采集
     */
    fun pauseImageSending() {
        // Affects only the sending of images to the session. The camera, pipeline, photo and JPEG
        // captures keep running.
        FlowLogger.info(TAG, "[pauseImageSending] image sending paused")
        imageSendingPaused = true
    }

    /**
     * 重置视觉运行时状态：Pipeline 与 ConversationStateManager
     */
    private fun resetVisualRuntimeState(reason: String) {
        // Used only when a stop asks for resetState. It clears the pipeline's runtime state and
        // the ConversationStateManager's visual state.
        FlowLogger.info(TAG, "[resetVisualRuntimeState] reason=" + reason + ", pipeline=" + pipelineManager?.javaClass?.simpleName)
        pipelineManager?.resetRuntimeState(reason)
        // 重置 ConversationStateManager 视觉运行时状态
        val controller =
            SharpEyesMainUIController.getInstance()
        if (controller != null) {
            val conversationStateManager = controller.getConversationStateManager()
            if (conversationStateManager != null) {
                conversationStateManager.resetVisualRuntimeState(reason)
            }
        }
    }

    /**
     * 首帧超时自动恢复；最多自动触发一次，避免 watchdog 形成重启循环
     */
    private fun onFirstFrameTimeout() {
        // Runs on the main looper through watchdogHandler. Recovery is considered only while
        // capture should still be running. The watchdog state then chooses the action: ignore the
        // timeout, give up and fail a pending photo request, or restart capture once.
        watchdogTask = null
        val canRecover = captureRunning &&
            getSession()?.getState() == SessionState.RUNNING &&
                subStatus?.shouldEnableVideoCollection() == true
        when (firstFrameWatchdog.onWatchdogTimeout(canRecover)) {
            FirstFrameWatchdogState.TimeoutAction.NONE -> {
                FlowLogger.info(TAG, "[FIRST_FRAME_WATCHDOG] timeout ignored, canRecover=" + canRecover)
            }
            FirstFrameWatchdogState.TimeoutAction.GIVE_UP -> {
                FlowLogger.info(TAG, "[FIRST_FRAME_WATCHDOG] timeout after recovery, give up to avoid restart loop")
                cancelPendingCaptureForTag("camera_first_frame_timeout")
            }
            FirstFrameWatchdogState.TimeoutAction.RESTART -> {
                FlowLogger.info(TAG, "[FIRST_FRAME_WATCHDOG] timeout, restart capture once")
                // restartCapture keeps the spent recovery budget, so a second timeout after this
                // restart gets GIVE_UP rather than another restart.
                restartCapture()
            }
            else -> {
            }
        }
    }

    /** 恢复图片发送 */
    fun resumeImageSending() {
        FlowLogger.info(TAG, "[resumeImageSending] image sending resumed")
        // Sending starts again at the next frame, which then follows the usual send interval.
        imageSendingPaused = false
    }

    /**
     * VQA 拍照结束后恢复到普通采集链路
     */
    private fun restoreNormalResolution(reason: String, stopFirst: Boolean = true) {
        // Can be called from any thread and always continues on the main thread. It returns unless
        // the mode is VQA, so repeated calls are harmless, for example from emitJpeg's finally
        // after captureNextJpeg has already restored. With stopFirst=false, or on the
        // CameraManagerV2 route, only the mode and pipeline pause change and the camera keeps its
        // current resolution.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MainThreadPoster.handler().post { this.restoreNormalResolution(reason, stopFirst) }
            return
        }
        if (captureMode != CaptureMode.VQA) return
        captureMode = CaptureMode.NORMAL
        if (photoPipelineEnabled) {
            pipelinePaused = false
        }
        FlowLogger.info(TAG, "[VQA_CAPTURE] restore normal resolution, reason=" + reason)
        if (useCaptureService && stopFirst) {
            // Restarts synchronously so the capturer goes back to 320x240 at targetFps.
            // clearPendingCallback=false leaves a pending photo request alone.
            stopCaptureInternal(capturer, false, "exitVqaMode:$reason", restartWatchdog = false, clearPendingCallback = false, resetFrameIndex = false)
            startCapture(watchdogRestart = false)
        }
    }

    /** 在主线程异步启动采集 */
    @SuppressLint("NewApi")
    private fun startCaptureAsync(watchdogRestart: Boolean = false) {
        // Posted, so the start runs after any stop already queued and checks session state again
        // at that point.
        MainThreadPoster.handler().post { startCapture(watchdogRestart) }
    }

    /** 启动采集 */
    @SuppressLint("NewApi")
    private fun startCapture(watchdogRestart: Boolean) {
        // The same condition as updateCaptureState is checked again, because a posted start may
        // run after the session or SubStatus has changed. The VQA path calls this directly and
        // looks at captureRunning afterwards to see whether it was skipped.
        val session = getSession()
        val sessionState = session?.getState()
        val shouldCapture = sessionState == SessionState.RUNNING && subStatus?.shouldEnableVideoCollection() ?: false
        if (!shouldCapture) {
            FlowLogger.info(
                TAG,
                "[startCapture] skipped, watchdogRecovery=" + watchdogRestart +
                        ", sessionState=" + getSession()?.getState() + ", subStatus=" + subStatus
            )
            return
        }
        if (captureRunning) {
            FlowLogger.info(TAG, "[startCapture] skipped, already running")
            return
        }
        // Set before the watchdog, the pipeline and the camera start, so the first frames are not
        // dropped by the captureRunning checks in the frame callbacks.
        captureRunning = true
        FlowLogger.info(TAG, "[startCapture] watchdogRecovery=" + watchdogRestart)

        // 启动第一帧超时 watchdog
        scheduleFirstFrameWatchdog(watchdogRestart)

        // 启动视频产线
        attachPipelineIfReady()

        if (!useCaptureService) {
            // 降级: CameraManagerV2 直接通过 callback 接收帧
            CameraManagerV2.getInstance().openCamera(Doraemon.getContext(), "CameraCaptureHandler")
            // The CameraManagerV2 route always runs at 320x240 at targetFps, whatever the capture
            // mode. PHOTO and VQA resolutions only apply to the CaptureService capturer.
            CameraManagerV2.getInstance().startAnalysisStream(320, 240, targetFps, this)
        } else {
            // 通过 CaptureService 的 capturer 采集
            val currentCapturer = capturer
            if (currentCapturer != null) {
                // The resolution comes from the mode: PHOTO 1920x1080@20, VQA 1280x720@20, NORMAL
                // 320x240 at targetFps. High-quality mode is on only for the first two.
                when (captureMode) {
                    CaptureMode.PHOTO -> {
                        currentCapturer.setHighQualityMode(true)
                        currentCapturer.setResolution(VideoResolution(1920, 1080, 20))
                    }
                    CaptureMode.VQA -> {
                        currentCapturer.setHighQualityMode(true)
                        currentCapturer.setResolution(VideoResolution(1280, 720, 20))
                    }
                    CaptureMode.NORMAL -> {
                        currentCapturer.setHighQualityMode(false)
                        currentCapturer.setResolution(VideoResolution(320, 240, targetFps))
                    }
                }
                // Without a capturer nothing starts, but captureRunning stays true and the
                // watchdog keeps waiting for a frame.
                currentCapturer.startCapture()
                currentCapturer.getFrameDispatcher().addSink(true, this, true)
            }
        }
    }

    /** 挂载视频产线；pipeline 尚未就绪时等待 pipelineReady 回调 */
    @SuppressLint("NewApi")
    private fun attachPipelineIfReady() {
        // Starts the pipeline and, on the CaptureService route, builds the frame splitter. Does
        // nothing while the photo pipeline is paused, or while the controller has no pipeline yet.
        if (isPhotoPipelinePaused()) {
            FlowLogger.info(TAG, "[PHOTO_PIPELINE] attach skipped: photo mode")
            return
        }
        if (pipelineManager == null) {
            pipelineManager = SharpEyesMainUIController.getInstance().getPipelineManager()
        }
        val pipeline = pipelineManager
        if (pipeline == null) {
            FlowLogger.info(TAG, "[attachPipelineIfReady] pipeline not ready yet, will retry on pipelineReady")
            return
        }
        pipeline.start()
        // The splitter is built only once per capture run. stopCaptureInternal releases it and
        // sets it to null, so the next attach builds a new one with the current targetFps.
        if (useCaptureService && frameProcessor == null) {
            // Only a YoloPipelineManager offers a frame input. Any other pipeline gets no
            // splitter, and onFrame then skips splitting.
            val frameInput = (pipelineManager as? YoloPipelineManager)?.getFrameInput()
            if (frameInput != null) {
                val config = VideoFrameProcessor.Config.Builder()
                    .targetFps(targetFps)
                    .frameSplitEnabled(true)
                    .latencyCompensationEnabled(true)
                    .analysisSize(160)
                    .build()
                frameProcessor = VideoFrameProcessor(frameInput, config)
                FlowLogger.info(TAG, "[attachPipelineIfReady] VideoFrameProcessor created, targetFps=$targetFps")
            } else {
                FlowLogger.info(
                    TAG,
                    "[attachPipelineIfReady] skip VideoFrameProcessor: not YoloPipelineManager (type=" +
                            pipelineManager?.javaClass?.simpleName + ")"
                )
            }
        }
    }

    /**
     * 首帧超时后重启采集并重置产线运行时状态
     */
    @SuppressLint("NewApi")
    private fun restartCapture() {
        // restartWatchdog=true keeps the used recovery budget. clearPendingCallback=false keeps a
        // pending photo request alive across the restart, and frameIndex keeps counting.
        stopCaptureInternal(capturer, false, "first frame timeout", restartWatchdog = true, clearPendingCallback = false, resetFrameIndex = false)
        pipelineManager?.resetRuntimeState("first frame timeout")
        startCapture(watchdogRestart = true)
    }

    /**
     * 启动首帧 watchdog，首开和重启都复用同一套超时逻辑
     */
    private fun scheduleFirstFrameWatchdog(watchdogRestart: Boolean) {
        // Cancelling first makes sure only one timeout is queued, even when a start follows a
        // restart.
        cancelFirstFrameWatchdog("reschedule", restoreRecoveryBudget = false)
        // watchdogRestart tells the state whether this start is the automatic recovery. The "/1"
        // in the log matches the budget of one given to FirstFrameWatchdogState.
        firstFrameWatchdog.arm(watchdogRestart)
        watchdogStartedAt = SystemClock.elapsedRealtime()
        val task = Runnable { onFirstFrameTimeout() }
        watchdogTask = task
        watchdogHandler.postDelayed(task, TIMEOUT_MS)
        FlowLogger.info(
            TAG, "[FIRST_FRAME_WATCHDOG] scheduled " +
                    "timeout=" + TIMEOUT_MS + "ms" +
                    ", recovery=${firstFrameWatchdog.recoveryCount}/1"
        )
    }

    @SuppressLint("NewApi")
    private fun startPhotoCapture(request: PhotoRequest) {
        // Runs on the main thread. The request may already have been failed or replaced between
        // takePhoto and this post.
        if (photoRequest.get() !== request) {
            return
        }
        val requestSession = request.session
        // The first failing check gives the reason. For example, a destroyed handler reports
        // handler_destroyed even when the session is also gone.
        val failReason: String? = if (destroyed) {
            "handler_destroyed"
        } else if (requestSession == null || requestSession !== getSession() ||
            requestSession.getState() != SessionState.RUNNING
        ) {
            "session_not_ready"
        } else if (!captureRunning || subStatus?.shouldEnableVideoCollection() != true) {
            "camera_not_running"
        } else if (useCaptureService && capturer == null) {
            "camera_not_ready"
        } else if (captureMode == CaptureMode.VQA) {
            "capture_mode_busy"
        } else {
            null
        }
        if (failReason != null) {
            failPhotoRequest(request, failReason)
            return
        }

        // 5s 超时统一在主线程处理
        val timeoutTask = Runnable { failPhotoRequest(request, "photo_timeout") }
        request.watchdogTask = timeoutTask
        mainHandler.postDelayed(timeoutTask, 5000L)
        // Checked again in case another thread failed the request while the timeout was being
        // scheduled. The queued timeout is then removed.
        if (photoRequest.get() !== request) {
            mainHandler.removeCallbacks(timeoutTask)
            return
        }

        request.capturing = true

        // On the CaptureService route, the next onFrame decodes the photo from a conference frame.
        if (useCaptureService) {
            FlowLogger.info(TAG, "[SE_PHOTO] [takePhoto] waiting for conference frame")
            return
        }

        try {
            val manager = CameraManagerV2.getInstance()
            if (!manager.isCameraReady()) {
                failPhotoRequest(request, "camera_not_ready")
                return
            }
            // Rotation is read before the shot and applied to the JPEG without mirroring.
            val rotation = manager.getRotation()
            manager.takePhoto(object : CameraManagerV2.PhotoStreamCallback {
                override fun onPhotoTaken(jpegData: ByteArray, width: Int, height: Int) {
                    FlowLogger.info(
                        TAG,
                        "[SE_PHOTO] [takePhoto] jpeg received, size=" + width + "x" + height + ", bytes=" + jpegData.size
                    )
                    decodeAndDeliverPhoto(request, rotation, false) {
                        BitmapFactory.decodeByteArray(jpegData, 0, jpegData.size)
                    }
                }

                override fun onError(reason: String?) {
                    failPhotoRequest(request, "camera_error:" + reason)
                }
            })
        } catch (e: Exception) {
            failPhotoRequest(request, "photo_capture_failed:" + e.message)
        } catch (oom: OutOfMemoryError) {
            failPhotoRequest(request, "photo_capture_oom")
        }
    }

    /**
     * 取消待处理拍照后在主线程异步停止采集
     */
    @SuppressLint("NewApi")
    private fun stopCaptureAsync(resetState: Boolean, reason: String) {
        // The photo request and the watchdog are cancelled at once. The capturer is read now so
        // that the posted stop releases this capturer even if the field changes before it runs.
        cancelPendingCaptureForTag("camera_stopped:$reason")
        val currentCapturer = capturer
        cancelFirstFrameWatchdog("stop requested: $reason", restoreRecoveryBudget = true)
        MainThreadPoster.handler().post {
            stopCaptureInternal(currentCapturer, resetState, reason, restartWatchdog = false, clearPendingCallback = true, resetFrameIndex = true)
        }
    }

    /**
     * 停止采集的内部实现，必须在主线程调用
     */
    private fun stopCaptureInternal(
        capturer: ConfCameraCapturer?, resetState: Boolean,
        reason: String, restartWatchdog: Boolean,
        clearPendingCallback: Boolean, resetFrameIndex: Boolean
    ) {
        // Set to false first, so frame callbacks that arrive during teardown return early. The
        // watchdog budget is handed back unless this stop is part of the watchdog restart.
        captureRunning = false
        cancelFirstFrameWatchdog("stop: $reason", !restartWatchdog)
        if (clearPendingCallback) {
            cancelPendingCaptureForTag("camera_stopped:$reason")
        }
        FlowLogger.info(TAG, "[stopCapture] resetVisualState=" + resetState + ", reason=" + reason)
        // 释放拆帧调度器
        frameProcessor?.release()
        frameProcessor = null

        // Both routes are torn down whichever one is active, so stopping twice only repeats these
        // calls.
        if (capturer != null) {
            capturer.getFrameDispatcher()?.removeSink(this)
            capturer.stopCapture()
        }
        CameraManagerV2.getInstance().removeStreamCallback(this)
        CameraManagerV2.getInstance().closeCamera(TAG)
        // 停止视频产线
        pipelineManager?.stop()
        if (resetState) {
            resetVisualRuntimeState(reason)
        }
        // Only full stops reset the sequence. The restarts for VQA, mode changes and the watchdog
        // keep numbering.
        if (resetFrameIndex) {
            frameIndex = 0
        }
    }

    /** 取消所有待处理的 JPEG 抓拍 */
    private fun cancelPendingCaptures(reason: String, restoreResolution: Boolean) {
        // Both slots are emptied. The VQA callback is failed through pendingJpegCallback. A
        // pending NORMAL capture is failed through pendingCapture. A VQA entry in pendingCapture
        // is dropped without its own callback, so each callback gets onFailed only once.
        val jpegCapture = pendingCapture.getAndSet(null)
        val jpegSinkCallback = pendingJpegCallback.getAndSet(null)
        if (jpegSinkCallback != null) {
            // restoreResolution is passed on as stopFirst. false only flips VQA mode back without
            // restarting the camera.
            restoreNormalResolution(reason, restoreResolution)
            MainThreadPoster.handler().post { jpegSinkCallback.onFailed(reason) }
        }
        if (jpegCapture != null && jpegCapture.type === JpegCaptureType.NORMAL) {
            MainThreadPoster.handler().post { jpegCapture.callback.onFailed(reason) }
        }
    }

    /**
     * 取消正在进行的拍照请求
     */
    private fun cancelPendingCaptureForTag(reason: String) {
        // Works with whatever request is current. Any race with delivery is settled by
        // compareAndSet in failPhotoRequest.
        val pending = photoRequest.get()
        if (pending != null) {
            failPhotoRequest(pending, reason)
        }
    }

    private fun failPhotoRequest(request: PhotoRequest, reason: String) {
        // Only the caller that clears the slot reports an error. Later calls for the same request,
        // such as a timeout after delivery, do nothing.
        if (!photoRequest.compareAndSet(request, null)) {
            return
        }
        val timeoutTask = request.watchdogTask
        if (timeoutTask != null) {
            mainHandler.removeCallbacks(timeoutTask)
        }
        reportPhotoError(request.listener, reason)
    }

    /** 解码照片，按旋转/镜像处理后交付 */
    private fun decodeAndDeliverPhoto(request: PhotoRequest, rotation: Int, mirrorHorizontal: Boolean, decoder: () -> Bitmap?) {
        // Proceeds only for a current, capturing request that has not yet been decoded. The
        // completed flag stays set after a failed decode, so the request is never decoded twice.
        if (!request.capturing || photoRequest.get() !== request || !request.completed.compareAndSet(false, true)) {
            return
        }
        var decoded: Bitmap? = null
        var delivered = false
        try {
            val rawBitmap = decoder()
            if (rawBitmap == null) {
                failPhotoRequest(request, "photo_decode_failed")
                return
            }
            decoded = rawBitmap

            // 按 rotation 旋转，需要时再水平镜像
            if (rotation != 0 || mirrorHorizontal) {
                val matrix = Matrix()
                matrix.postRotate(rotation.toFloat())
                if (mirrorHorizontal) {
                    matrix.postScale(-1f, 1f, rawBitmap.width / 2f, rawBitmap.height / 2f)
                }
                val bitmap = AopBitmap.createBitmap(rawBitmap, 0, 0, rawBitmap.width, rawBitmap.height, matrix, true)
                decoded = bitmap
                // createBitmap may return the same instance. The source is recycled only when a
                // new bitmap was made.
                if (bitmap !== rawBitmap) {
                    rawBitmap.recycle()
                }
            }

            // Once handed over, the bitmap belongs to deliverPhotoBitmap, which either passes it
            // to the listener or recycles it.
            deliverPhotoBitmap(request, decoded)
            delivered = true
        } catch (e: Exception) {
            failPhotoRequest(request, "photo_decode_failed:" + e.message)
        } catch (oom: OutOfMemoryError) {
            failPhotoRequest(request, "photo_decode_oom")
        } finally {
            // Any bitmap that was not handed over is recycled here, whether decoding failed or an
            // exception was thrown.
            if (!delivered) {
                decoded?.recycle()
            }
        }
    }

    private fun failPendingCapture(capture: PendingCapture, reason: String) {
        // Runs on the main thread. A VQA callback is called only if this call wins
        // pendingJpegCallback. A cancelled capture therefore gets no onFailed here. The resolution
        // is restored even when the callback throws.
        MainThreadPoster.handler().post {
            if (capture.type == JpegCaptureType.VQA && !pendingJpegCallback.compareAndSet(capture.callback, null)) {
                return@post
            }
            try {
                capture.callback.onFailed(reason)
            } finally {
                if (capture.type == JpegCaptureType.VQA) {
                    restoreNormalResolution(reason)
                }
            }
        }
    }

    /** 在主线程回调拍照失败 */
    private fun reportPhotoError(listener: OnPhotoTakenListener, reason: String) {
        // Posted, so even the immediate "photo_busy" rejection reaches the listener on the main
        // thread.
        mainHandler.post {
            FlowLogger.info(TAG, "[SE_PHOTO] [takePhoto] failed, reason=$reason")
            listener.onPhotoError(reason)
        }
    }

    /** 在主线程校验会话与采集状态后交付照片 */
    private fun deliverPhotoBitmap(request: PhotoRequest, bitmap: Bitmap) {
        // Delivered only if, on the main thread, the handler is alive, the session is the same one
        // and still RUNNING, and capture is still running. Otherwise the request fails with
        // photo_capture_interrupted and the bitmap is recycled.
        mainHandler.post {
            if (!destroyed && request.session === getSession() &&
                getSession()?.getState() == SessionState.RUNNING && captureRunning
            ) {
                // The timeout or a cancel got there first. The listener already has its error, so
                // the bitmap is just freed.
                if (!photoRequest.compareAndSet(request, null)) {
                    bitmap.recycle()
                    return@post
                }
                val timeoutTask = request.watchdogTask
                if (timeoutTask != null) {
                    mainHandler.removeCallbacks(timeoutTask)
                }
                FlowLogger.info(TAG, "[SE_PHOTO] [takePhoto] success, size=" + bitmap.width + "x" + bitmap.height)
                request.listener.onPhotoTaken(bitmap)
                return@post
            }
            failPhotoRequest(request, "photo_capture_interrupted")
            bitmap.recycle()
        }
    }

    private fun emitJpeg(capture: PendingCapture, jpegData: ByteArray) {
        // The index is taken on the frame thread before posting, so it follows the order in which
        // captures happened.
        val idx = frameIndex++
        FlowLogger.info(TAG, "[onFrame] one-shot JPEG captured, type=" + capture.type + ", size=" + jpegData.size)
        MainThreadPoster.handler().post {
            // A VQA result is dropped when captureNextJpeg or cancelPendingCaptures already
            // cleared the callback. The finally block still restores NORMAL resolution after a
            // delivery.
            if (capture.type == JpegCaptureType.VQA && !pendingJpegCallback.compareAndSet(capture.callback, null)) {
                return@post
            }
            try {
                capture.callback.onCaptured(jpegData, idx)
            } finally {
                if (capture.type == JpegCaptureType.VQA) {
                    restoreNormalResolution("captured")
                }
            }
        }
    }

    /**
     * Returns null when the frame cannot be turned into a YuvImage or when compression fails.
     * Otherwise it returns the JPEG of the whole frame.
     */
    private fun encodeJpeg(frame: VideoFrame, quality: Int): ByteArray? {
        val image = YuvImageConverter.toYuvImage(frame)
        if (image == null) return null
        ByteArrayOutputStream().use { outputStream ->
            if (!image.compressToJpeg(Rect(0, 0, image.width, image.height), quality, outputStream)) {
                return null
            }
            return outputStream.toByteArray()
        }
    }

    /** VQA JPEG 阶梯质量编码，命中后只生成一次字节数组 */
    private fun encodeVqaJpeg(frame: VideoFrame): CaptureResult {
        // Decodes the frame to a bitmap, rotates it upright, then tries each quality in
        // JPEG_QUALITIES with one reused stream. For example, 85 giving a JPEG over the limit and
        // 75 fitting returns Success(quality=75, attempt=2). If even 60 is too large, TooLarge
        // reports that last size.
        val bitmap = decodeFrame(frame)
        if (bitmap == null) return CaptureResult.EncodeFailed
        var normalizedBitmap: Bitmap = bitmap
        return try {
            // Brings any rotation into 0..359. For example, -90 becomes 270 and 450 becomes 90.
            val rotation = (frame.rotation % 360 + 360) % 360
            if (rotation != 0) {
                val matrix = Matrix()
                matrix.postRotate(rotation.toFloat())
                val rotatedBitmap = AopBitmap.createBitmap(normalizedBitmap, 0, 0, normalizedBitmap.width, normalizedBitmap.height, matrix, true)
                if (rotatedBitmap !== normalizedBitmap) {
                    normalizedBitmap.recycle()
                }
                normalizedBitmap = rotatedBitmap
            }

            ByteArrayOutputStream().use { output ->
                JPEG_QUALITIES.forEachIndexed { index, quality ->
                    val attempt = index + 1
                    // Clears the stream so each attempt measures only its own JPEG.
                    output.reset()
                    if (!normalizedBitmap.compress(Bitmap.CompressFormat.JPEG, quality, output)) {
                        return CaptureResult.EncodeFailed
                    }
                    val size = output.size()
                    FlowLogger.info(TAG, "[VQA_JPEG] attempt=$attempt, quality=$quality, size=$size, max=$VQA_JPEG_MAX_BYTES")
                    if (size <= VQA_JPEG_MAX_BYTES) {
                        FlowLogger.info(TAG, "[VQA_JPEG] accepted, attempt=$attempt, quality=$quality, size=$size")
                        // A byte array is copied only for the accepted attempt. Rejected attempts
                        // just reset the stream.
                        return CaptureResult.Success(output.toByteArray(), quality, attempt)
                    }
                }
                CaptureResult.TooLarge(output.size(), JPEG_QUALITIES.last())
            }
        } finally {
            // Runs on every return path, including the early ones inside the loop, so the working
            // bitmap is always recycled.
            if (!normalizedBitmap.isRecycled) {
                normalizedBitmap.recycle()
            }
        }
    }

    private fun decodeFrame(frame: VideoFrame): Bitmap? {
        return decodeFrameInternal(frame)
    }

    /**
     * Turns a VideoFrame into a Bitmap by compressing its YUV image to JPEG at quality 80 and
     * decoding that. Returns null if conversion or compression fails.
     */
    private fun decodeFrameInternal(frame: VideoFrame): Bitmap? {
        val image: YuvImage? = YuvImageConverter.toYuvImage(frame)
        if (image == null) return null
        val outputStream = ByteArrayOutputStream()
        if (!image.compressToJpeg(Rect(0, 0, image.width, image.height), 80, outputStream)) {
            return null
        }
        val jpegBytes = outputStream.toByteArray()
        val requiredCapacity = jpegBytes.size
        var buffer: ByteBuffer? = reusableBuffer
        // The buffer is reallocated only when a JPEG is larger than its capacity, so it keeps the
        // largest size seen so far.
        if (buffer == null || buffer.capacity() < requiredCapacity) {
            buffer = ByteBuffer.allocate(requiredCapacity)
            reusableBuffer = buffer
        }
        buffer!!.clear()
        buffer.put(jpegBytes)
        return BitmapFactory.decodeByteArray(jpegBytes, 0, jpegBytes.size)
    }

    /**
     * pipelinePaused only counts when photoPipelineEnabled is true. Otherwise PHOTO and VQA modes
     * never pause the pipeline or the splitter.
     */
    private fun isPhotoPipelinePaused(): Boolean {
        return photoPipelineEnabled && pipelinePaused
    }
}
