/*
 * Drives a character video view and a full-screen frame animation for the main UI. A
 * VideoPlayerManagerV2 receives scene, flash ASR, sub status, sleep, photo and expression changes,
 * while a FrameAnimationController shows or pauses the listening glow. The player exists only
 * between start (or toggleVideoPlayer) and release. Every player call is null-safe, so calls made
 * outside that window are dropped, but scene, flashAsrState and contentCompressed stay cached
 * here. A VideoStateTracker, primed in start, decides whether background entry suspends and
 * whether resume or sleep restore may proceed. destroy tears down the player, the frame animator
 * and the action manager in that order.
 */
package unnamed

import android.widget.ImageView
import com.alibaba.android.sharpeyes.controller.SharpEyesMainUIController
import com.alibaba.android.sharpeyes.controller.SubStatus
import com.alibaba.android.sharpeyes.fragment.main.SharpEyesMainDebugAnimationActions
import com.alibaba.android.sharpeyes.manager.ActionPlayManager
import com.alibaba.android.sharpeyes.manager.ModeStateManager
import com.alibaba.android.sharpeyes.manager.VideoPlayerManagerV2
import com.alibaba.android.sharpeyes.scene.Scene
import com.alibaba.android.sharpeyes.session.handler.ExpressionState
import com.alibaba.android.sharpeyes.session.handler.FlashAsrState
import com.alibaba.android.sharpeyes.session.handler.ReminderEmoji
import com.alibaba.android.sharpeyes.session.handler.TransientExpression
import com.alibaba.dingtalk.dock.video.SharpEyesVideoView

/**
 * 视频控制组件，封装 VideoPlayerManagerV2 + ActionPlayManager 的生命周期。
 * 负责：前后台暂停恢复、帧动画播放、场景/拍照状态联动。
 */
class SharpEyesVideoController(
    private val uiController: SharpEyesMainUIController,
    private val videoView: SharpEyesVideoView,
    private val silentImageView: ImageView,
    private val fullscreenFrameView: ImageView
) : SharpEyesMainDebugAnimationActions {

    /**
     * Null before start and after release or a debug toggle-off, which makes every forwarded call
     * a no-op during those periods.
     */
    private var videoPlayer: VideoPlayerManagerV2? = null
    /**
     * Fetched from uiController on the first build and reused across release and rebuild. Only
     * destroy releases it.
     */
    private var actionPlayManager: ActionPlayManager? = null

    /** 当前 subStatus 缓存 */
    private var subStatus: SubStatus? = null

    /**
     * Cached so that it can be applied when the scene becomes FLASH, when content compression
     * changes, or at the end of start.
     */
    private var flashAsrState: FlashAsrState? = null
    /**
     * When true, flash is reported as not working even if the ASR state is Active.
     */
    private var contentCompressed: Boolean = false
    /** 帧动画播放管理 */
    private var frameAnimator: FrameAnimationController? = FrameAnimationController(fullscreenFrameView)

    /** 前后台状态判定 */
    private val videoStateTracker = VideoStateTracker()

    /** 当前 scene */
    private var scene: Scene = Scene.NONE

    /**
     * NONE clears the scene animation. FLASH delegates to the cached flash ASR state, which only
     * toggles setFlashActive, or clears the animation if no state has arrived. Every other scene
     * is passed straight to the player.
     */
    fun applySceneState() {
        when (scene) {
            Scene.NONE -> videoPlayer?.setSceneAnim(null)
            Scene.FLASH -> {
                val state = flashAsrState
                if (state != null) applyFlashAsrState(state) else videoPlayer?.setSceneAnim(null)
            }
            else -> videoPlayer?.setSceneAnim(scene)
        }
    }

    // ──────────────────── Video Player Lifecycle ────────────────────

    /**
     * 初始化并启动视频播放器。
     *
     * @param appMode         初始应用模式（睡眠/唤醒）
     */
    fun start(
        isIntroMode: Boolean,
        finishAfterPlay: Boolean,
        initialSubStatus: SubStatus?,
        appMode: ModeStateManager.AppMode
    ) {
        // Calling start while a player exists does nothing, so a restart needs release first.
        if (videoPlayer != null) return

        val actionManager = actionPlayManager ?: uiController.getActionPlayManager().also {
            actionPlayManager = it
        }

        videoPlayer = VideoPlayerManagerV2(videoView, silentImageView, actionManager)

        // Background is assumed only when the device capability is supported and the initial sub
        // status is BACK_GROUND. Otherwise the tracker starts in the foreground.
        val isBackground = DeviceCapability.isSupported() &&
            initialSubStatus == SubStatus.BACK_GROUND
        videoStateTracker.setBackgroundFlag(isBackground)

        // Sets the sleep flag quietly on the new player before any sub status or animation is
        // applied.
        setAppModeQuiet(appMode)

        if (initialSubStatus != null) {
            subStatus = initialSubStatus

            // If the tracker reports suspended, frames pause, the player suspends, and start
            // returns early. The intro, the refresh and the flash ASR reapply are all skipped.
            if (videoStateTracker.isSuspended()) {
                frameAnimator?.pause()
                videoPlayer?.suspendForBackground()
                return
            }

            applySubStatus(initialSubStatus)
        }

        // Without intro mode, and in intro mode with finishAfterPlay, start only refreshes the
        // animator. The intro animation plays only in intro mode when finishAfterPlay is false.
        if (isIntroMode) {
            if (finishAfterPlay) {
                refreshByState()
            } else {
                videoPlayer?.playIntroAnim("special/stained", null)
            }
        } else {
            refreshByState()
        }

        // 如果此时已经有 flash asr 状态，应用到内部组件
        flashAsrState?.let { applyFlashAsrState(it) }
    }

    /**
     * Keeps frameAnimator and actionPlayManager so that a later start can rebuild the player
     * around them.
     */
    fun release() {
        videoPlayer?.stop()
        videoPlayer = null
    }

    /**
     * release runs first so the player stops before the action manager it was built with is freed.
     */
    fun destroy() {
        release()
        frameAnimator?.release()
        frameAnimator = null
        actionPlayManager?.release()
        actionPlayManager = null
    }

    // ──────────────────── State Setters ────────────────────

    override fun setAppModeQuiet(mode: ModeStateManager.AppMode) {
        // Affects only an existing player, which is why start calls this after constructing it.
        videoPlayer?.setSleepStateQuiet(mode == ModeStateManager.AppMode.SLEEP)
    }

    fun setCompanionState(isCompanion: Boolean) {
        val currentStatus = subStatus
        // During guide-flow statuses, companion changes are ignored entirely. Otherwise companion
        // hides the glow and sends "companion", and non-companion shows it and sends "activate".
        // The cached subStatus is left unchanged.
        val isGuideStatus = currentStatus != null && currentStatus.isGuideFlowStatus()
        if (!isGuideStatus) {
            val companionState = if (isCompanion) "companion" else "activate"
            setListeningGlowVisible(!isCompanion)
            videoPlayer?.setSubStatus(companionState)
        }
    }

    fun setFlashAsrState(state: FlashAsrState) {
        flashAsrState = state
        applyFlashAsrState(state)
    }

    fun updateScene(scene: Scene) {
        this.scene = scene
        applySceneState()
    }

    fun applyFlashAsrState(state: FlashAsrState) {
        // 仅在 FLASH 场景下生效
        if (scene != Scene.FLASH) return
        // For example, Active with uncompressed content gives true, while Active with compressed
        // content, or any other state, gives false.
        val isWorking = state == FlashAsrState.Active && !contentCompressed
        videoPlayer?.setFlashActive(isWorking)
    }

    override fun setContentCompressed(compressed: Boolean) {
        contentCompressed = compressed
        // 内容区切换时重新评估 flash asr 状态，确保视频与当前内容一致
        flashAsrState?.let { applyFlashAsrState(it) }
    }

    override fun setListeningGlowVisible(visible: Boolean) {
        // While suspended, the glow is paused whatever the requested visibility.
        if (videoStateTracker.isSuspended()) {
            frameAnimator?.pause()
            return
        }
        if (visible) {
            frameAnimator?.show()
        } else {
            frameAnimator?.pause()
        }
    }

    fun setVideoPaused(paused: Boolean) {
        videoPlayer?.playBackgroundTaskVideo(paused)
    }

    // ──────────────────── Background / Foreground ────────────────────

    /**
     * 进入后台时暂停视频播放与帧动画。
     */
    fun onEnterBackground() {
        // The status is cached even when the tracker declines to suspend the player.
        subStatus = SubStatus.BACK_GROUND
        if (!videoStateTracker.shouldSuspend()) return

        videoPlayer?.suspendForBackground()
        frameAnimator?.pause()
    }

    /**
     * 从后台恢复视频播放，按需恢复帧动画。
     */
    fun onResumeVideo() {
        // The tracker decides both whether playback resumes at all and whether the frame animation
        // resumes with it.
        val decision = videoStateTracker.evaluateResume()
        if (!decision.canResume()) return

        videoPlayer?.resumeFromBackground()
        if (decision.needsFrame()) {
            frameAnimator?.resume()
        }
    }

    // ──────────────────── Animation / Refresh ────────────────────

    /**
     * 重新加载资源 + 恢复帧动画。
     * 视频资源通过 reloadPlaceholder/onSkinChanged，无需重启 player。
     */
    fun restoreFromSleep() {
        // When not refreshable, only the silent placeholder is reloaded. The skin, scene and frame
        // animation are left untouched.
        if (!videoStateTracker.isRefreshable()) {
            videoPlayer?.reloadSilentPlaceholder()
            return
        }
        videoPlayer?.onSkinChanged()
        applySceneState()
        frameAnimator?.resume()
    }

    override fun refreshByState() {
        videoPlayer?.refreshAnimator()
    }

    fun applyConfig(config: GuideVideoConfig) {
        videoPlayer?.playGuideVideo(config)
    }

    // ──────────────────── Visibility ────────────────────

    fun hideFrameAnimation() {
        frameAnimator?.hide()
    }

    // ──────────────────── Transition ────────────────────

    /** 播放瞬时表情 */
    fun playTransientExpression(emoji: TransientExpression) {
        videoPlayer?.triggerTransient(emoji)
    }

    fun playExpression(state: ExpressionState) {
        videoPlayer?.setExpressionState(state)
    }

    fun playReminder(reminder: ReminderEmoji) {
        videoPlayer?.triggerSpecialExpression(reminder.videoPath)
    }

    /** 直接播放指定视频 */
    fun playVideo(videoName: String) {
        playOneShot(videoName)
    }

    /** 播放指定视频并在完成后回调 */
    override fun playMotorTemperatureStressTransition(videoName: String, onComplete: Runnable) {
        videoPlayer?.playVideoWithCallback(videoName, onComplete)
    }

    // ──────────────────── Debug APIs ────────────────────

    override fun toggleVideoPlayer(): Boolean {
        // Acts as a toggle. An existing player is released and false is returned. Otherwise a bare
        // player is built and refreshed, skipping start's background, mode and sub-status setup,
        // and true is returned.
        if (videoPlayer != null) {
            release()
            return false
        }

        val actionManager = actionPlayManager ?: uiController.getActionPlayManager().also {
            actionPlayManager = it
        }
        videoPlayer = VideoPlayerManagerV2(videoView, silentImageView, actionManager)
        refreshByState()
        return true
    }

    override fun isVideoReady(): Boolean = videoPlayer != null

    override fun playOneShot(videoName: String) {
        videoPlayer?.playVideo(videoName, VideoPlayerManagerV2.OneShotOptions())
    }

    override fun playTransition(videoName: String, showFrameOnComplete: Boolean, suspendForeground: Boolean, onComplete: Runnable?) {
        // A null completion is replaced with an empty Runnable, because the player takes a
        // non-null one.
        videoPlayer?.playTransition(videoName, showFrameOnComplete, suspendForeground, onComplete = onComplete ?: Runnable { })
    }

    override fun playMouthShutAnimation() {
        videoPlayer?.playShutUp()
    }

    override fun cancelCurrentTransition() {
        videoPlayer?.cancelCurrentTransition()
    }

    override fun setSleepState(isSleep: Boolean) {
        videoPlayer?.setSleepState(isSleep)
    }

    override fun setSleepStateQuiet(isSleep: Boolean) {
        videoPlayer?.setSleepStateQuiet(isSleep)
    }

    override fun setPhotoState(isPhotoMode: Boolean) {
        videoPlayer?.setPhotoState(isPhotoMode)
    }

    /**
     * Acts as a toggle. While frameAnimator is null, every show, pause, resume and hide request is
     * dropped.
     */
    override fun toggleFrameAnimation(): Boolean {
        val current = frameAnimator
        if (current != null) {
            current.release()
            frameAnimator = null
            return false
        }

        frameAnimator = FrameAnimationController(fullscreenFrameView)
        return true
    }

    override fun enterTemporaryEmotion(state: ExpressionState, time: Long) {
        videoPlayer?.setEmotionWithTimeout(state, time)
    }

    // ──────────────────── Sub Status ────────────────────

    /**
     * 设置对话子状态。
     * COMPANION_ACTIVE 会触发 activate 视频，COMPANION_IDLE / SLEEP 使用 companion 视频。
     */
    fun applySubStatus(status: SubStatus) {
        // The status is cached before dispatch. Statuses other than the three listed are only
        // cached and send nothing to the player.
        subStatus = status
        when (status) {
            SubStatus.COMPANION_ACTIVE -> {
                videoPlayer?.setSubStatus("activate")
            }
            SubStatus.COMPANION_IDLE, SubStatus.SLEEP -> {
                videoPlayer?.setSubStatus("companion")
            }
            else -> { /* no-op */ }
        }
    }
}
