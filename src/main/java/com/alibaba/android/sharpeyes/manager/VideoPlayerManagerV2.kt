/*
 * Chooses and plays the face animation for one SharpEyesVideoView, with an ImageView placeholder
 * for when no video runs. The choice comes from photo, scene, sub-status, sleep and expression
 * state, in that order. Any state change goes through onStateChanged and resolveTargetAnimator. A
 * running animator is then either stopped gently, by turning off looping and letting its onStop
 * start nextAnimator, or stopped hard, by clearing currentAnimator before forceStop so that its
 * late callbacks count as stale. One-shot videos run through startTransition, which has an
 * optional timeout and a completion that runs at most once and replays state queued while
 * uninterruptible. While the expression animator plays, main-thread handlers post random L1
 * interludes and L2 clips.
 */
package com.alibaba.android.sharpeyes.manager

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import com.alibaba.android.sharpeyes.controller.SharpEyesMainUIController
import com.alibaba.android.sharpeyes.manager.animv2.ResumeStrategy
import com.alibaba.android.sharpeyes.manager.animv2.SharpEyesAnimator
import com.alibaba.android.sharpeyes.manager.animv2.SharpEyesBaseAnimator
import com.alibaba.android.sharpeyes.manager.animv2.action.SharpEyesActionVideoPlayer
import com.alibaba.android.sharpeyes.scene.Scene
import com.alibaba.android.sharpeyes.session.handler.EmotionAnimConfig
import com.alibaba.android.sharpeyes.session.handler.ExpressionState
import com.alibaba.android.sharpeyes.session.handler.TransientExpression
import com.alibaba.android.sharpeyes.skin.SharpEyesSkinManager
import com.alibaba.dingtalk.dock.video.SharpEyesVideoView
import com.alibaba.wireless.security.aopsdk.replace.android.graphics.BitmapFactory
import unnamed.R
import unnamed.ExpressionAnimator
import unnamed.GuideAnimator
import unnamed.GuideVideoConfig
import unnamed.IdleAnimator
import unnamed.InterludeAnimator
import unnamed.InterludeItem
import unnamed.MainThreadPoster
import unnamed.HandlerObservable
import unnamed.PictureAnimator
import unnamed.SceneAnimator
import unnamed.SceneVideoConfig
import unnamed.SeLogger
import unnamed.SkinVideoUtils
import unnamed.TransitionAnimator
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlin.LazyThreadSafetyMode
import kotlin.random.Random

/**
 * V2 版本播放器管理器。
 */
class VideoPlayerManagerV2(
    private val videoView: SharpEyesVideoView,
    private val silentImageView: ImageView,
    actionPlayManager: ActionPlayManager? = null
) {
    /**
     * Set by playIntroAnim and cleared in onIntroComplete or suspendForBackground; while true,
     * onStateChanged and the photo, scene, sleep and sub-status setters only record state.
     */
    private var introPlaying: Boolean = false

    /**
     * Photo mode has the highest priority in resolveTargetAnimator and wins over any scene or
     * sub-status.
     */
    private var hasPhoto: Boolean = false

    /**
     * Holds only scenes that SceneVideoConfig accepts and whose loop video exists in the current
     * skin; setSceneAnim and onSkinChanged reset it to null otherwise.
     */
    private var activeScene: Scene? = null

    private var sleeping: Boolean = false

    /**
     * Compared against "none", "activate" and "companion"; "companion" together with sleeping
     * means companion sleep, which suppresses expressions and random actions.
     */
    private var subStatus: String = "none"

    /**
     * True while l2Runnable is posted: scheduleL2 sets it, cancelL2 and triggerL2 clear it.
     * scheduleRandomAction reads it so that restarting the expression animator does not push a
     * pending L2 further back.
     */
    private var isTransitionCallbackPending: Boolean = false

    /**
     * While true, start methods return early and setters only record state; resumeFromBackground
     * replays the recorded state through resolveTargetAnimator.
     */
    private var suspended: Boolean = false

    /**
     * Only updateBaseExpression writes this, which keeps the expression animator, the observable
     * and the ambiance light in step with it.
     */
    private var expressionState: ExpressionState = ExpressionState.NEUTRAL

    /**
     * Every "is this the current one" check compares by identity. Clearing this field before
     * forceStop makes the animator's own stop callback count as stale in onAnimatorStopped.
     */
    private var currentAnimator: SharpEyesBaseAnimator? = null

    /**
     * Queued animator that onAnimatorStopped starts once the current one reports its stop; it is
     * set only while another animator is still playing.
     */
    private var nextAnimator: SharpEyesBaseAnimator? = null

    /**
     * Set in onPrepared for the animator that just prepared and cleared whenever currentAnimator
     * is cleared; disableLoopingIfNeeded acts on it.
     */
    private var currentMediaPlayer: MediaPlayer? = null

    /**
     * Bumped on each start, placeholder and suspend; the deferred completion closure in
     * onCompletion compares its snapshot with this to drop callbacks from a clip that has since
     * been replaced.
     */
    private var generation: Int = 0

    /**
     * Nullable because stop() nulls it; after that the safe calls make scheduling and cancelling
     * L2 a no-op.
     */
    private var l2Handler: Handler? = Handler(Looper.getMainLooper())

    private val l2Runnable = Runnable {
        triggerL2()
    }

    /**
     * Posts randomActionRunnable for L1; like l2Handler, it is nulled by stop(), so no L1 can be
     * posted after that.
     */
    private var randomActionHandler: Handler? = Handler(Looper.getMainLooper())

    private val randomActionRunnable = Runnable {
        triggerL1()
    }

    /**
     * Runs the startTransition timeout; nulled by stop().
     */
    private var transitionHandler: Handler? = Handler(Looper.getMainLooper())

    /**
     * Only the timeout of the latest transition is kept, so cancelCurrentTransitionTimeout can
     * remove it before a new transition posts its own.
     */
    private var transitionTimeout: Runnable? = null

    /**
     * Latest sub-status requested while uninterruptible; earlier requests are overwritten, and
     * safeCallback replays it when the transition finishes.
     */
    private var pendingSubStatus: String? = null

    /**
     * Latest expression requested while uninterruptible, replayed after pendingSubStatus in
     * safeCallback.
     */
    private var pendingExpressionState: ExpressionState? = null

    /**
     * Set by startTransition for non-interruptible clips and cleared by safeCallback,
     * cancelCurrentTransition, suspendForBackground and stop.
     */
    private var uninterruptible: Boolean = false

    /**
     * Kept so that cancelEmotionTimeout can remove exactly the posted runnable; a new timeout
     * always cancels the old one first.
     */
    private var emotionTimeoutRunnable: Runnable? = null

    /**
     * Not nullable and not cleared by stop(), unlike the other handlers, so an emotion timeout can
     * still fire after stop() unless cancelEmotionTimeout is called.
     */
    private val emotionHandler = Handler(Looper.getMainLooper())

    /**
     * Receives every base expression passed through updateBaseExpression.
     */
    private val expressionStateFlow = HandlerObservable(ExpressionState.NEUTRAL, Handler(Looper.getMainLooper()))

    /**
     * Receives the transient expression from applyTransientExpression: SURPRISE while such a
     * transition is current, NONE when it stops.
     */
    private val transientExpressionFlow = HandlerObservable(TransientExpression.NONE, Handler(Looper.getMainLooper()))

    /**
     * LazyThreadSafetyMode.NONE does no locking, so the first access must not race between
     * threads.
     */
    private val ambianceLightManager by lazy(LazyThreadSafetyMode.NONE) {
        SharpEyesMainUIController.getInstance().getAmbianceLightManager()
    }

    /**
     * Null when no ActionPlayManager was given or the view had no context; every use is a safe
     * call, so playback falls back to the animator's own looping and completion.
     */
    private var actionVideoPlayer: SharpEyesActionVideoPlayer? = null

    /**
     * The four lazy animators are single shared instances for the manager's lifetime, which is
     * what the identity comparisons with currentAnimator rely on.
     */
    private val expressionAnimator by lazy { ExpressionAnimator(videoView) }

    private val pictureAnimator by lazy { PictureAnimator(videoView) }

    private val sceneAnimator by lazy { SceneAnimator(videoView) }

    private val idleAnimator by lazy { IdleAnimator(videoView) }

    /**
     * Caches only files that were found, keyed by skin-relative path, so a missing file is looked
     * up again on every call. A cached Uri is returned without checking that the file still
     * exists.
     */
    private val uriCache = ConcurrentHashMap<String, Uri>()

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this block and
     * the next run before statusListener below is initialized; neither may start an animator.
     */
    init {
        // The if/else yields the player, or null, and the trailing also stores that result in
        // actionVideoPlayer.
        if (actionPlayManager == null) {
            null
        } else {
            // A view with no context leaves actionVideoPlayer null even when a manager was passed.
            videoView.context?.let { context ->
                val player = SharpEyesActionVideoPlayer(context, actionPlayManager)
                SeLogger.info(
                    "VideoPlayerManagerV2",
                    "[init] SharpEyesActionVideoPlayer created"
                )
                player
            }
        }.also {
            actionVideoPlayer = it
        }
    }

    /**
     * Hooks the view's MediaPlayer callbacks first and then shows the skin placeholder until the
     * first animator reports onStart.
     */
    init {
        attachPlayerListeners()
        applySilentPlaceholder()
    }

    /**
     * A single listener shared by every animator that this manager starts; setting it to null on
     * an animator detaches that animator from the manager's state machine.
     */
    private val statusListener = object : SharpEyesAnimator.StatusListener {
        override fun onStart(animator: SharpEyesAnimator) {
            SeLogger.info("VideoPlayerManagerV2", "[onStart] animator=${animator.javaClass.simpleName}")
            // Only a transition that is still current may raise a transient expression, so a late
            // onStart from a replaced transition cannot light SURPRISE.
            if (animator === currentAnimator && animator is TransitionAnimator) {
                applyTransientExpression(animator.transientExpression)
            }
            // Swapping visibility only on onStart keeps the placeholder on screen until a frame is
            // actually playing.
            videoView.visibility = View.VISIBLE
            silentImageView.visibility = View.INVISIBLE
        }

        override fun onStop(animator: SharpEyesAnimator) {
            SeLogger.info(
                "VideoPlayerManagerV2",
                "[onStop] animator=${animator.javaClass.simpleName}, current=${currentAnimator?.javaClass?.simpleName}"
            )
            // Clears SURPRISE only when the stopping animator is current; resetTransientExpression
            // itself ignores everything but transitions that set a transient expression.
            if (animator === currentAnimator) {
                resetTransientExpression(animator)
            }
            onAnimatorStopped(animator)
        }
    }

    /**
     * Each listener is a thin bridge to the matching private handler, which routes the event to
     * currentAnimator.
     */
    private fun attachPlayerListeners() {
        videoView.setOnPreparedListener { player ->
            onPrepared(player)
        }
        videoView.setOnCompletionListener { player ->
            onCompletion(player)
        }
        videoView.setOnErrorListener { player, what, extra ->
            onError(player, what, extra)
        }
    }

    /**
     * 应用静默占位图（可在皮肤切换时重新加载）。
     *
     * - 显示交由 onStart() 控制：显示 videoView 隐藏 silentImageView
     */
    private fun applySilentPlaceholder() {
        // With no context the method returns before any fallback, so the image is left unchanged.
        val context = silentImageView.getContext() ?: return

        // Any exception while reading the skin, including a decode failure, falls through to the
        // built-in drawable below.
        try {
            val skinManager = SharpEyesSkinManager
            val skinId = skinManager.getCurrentSkinId()
            val skinDir = skinManager.getSkinDir(context, skinId)
            val pngFile = File(skinDir, "icons/idle_placeholder.png")
            // Only a non-empty regular file is decoded; a missing or zero-length file skips
            // straight to the fallback.
            if (pngFile.exists() && pngFile.isFile && pngFile.length() > 0) {
                val bitmap: Bitmap? = BitmapFactory.decodeFile(pngFile.getAbsolutePath())
                if (bitmap != null) {
                    silentImageView.setImageBitmap(bitmap)
                    SeLogger.info(
                        "VideoPlayerManagerV2",
                        "[applySilentPlaceholder] skin=$skinId, ${pngFile.getAbsolutePath()}"
                    )
                    // Returns early so that the successful skin bitmap is not overwritten by the
                    // default drawable below.
                    return
                }
            }
            SeLogger.info(
                "VideoPlayerManagerV2",
                "[applySilentPlaceholder] not found for skin=$skinId, fallback default"
            )
        } catch (e: Exception) {
            SeLogger.info("VideoPlayerManagerV2", "[applySilentPlaceholder] error: ${e.message}")
        }

        // Reached when there is no skin file, when it cannot be decoded, or when an exception
        // occurs.
        silentImageView.setImageResource(R.drawable.sharpeyes_active)
    }

    private fun onPrepared(player: MediaPlayer) {
        val snapshotGeneration = generation
        val animator = currentAnimator
        SeLogger.info(
            "VideoPlayerManagerV2",
            "[onPrepared] animator=${animator?.javaClass?.simpleName}, gen=$snapshotGeneration"
        )
        if (snapshotGeneration != generation) {
            SeLogger.info(
                "VideoPlayerManagerV2",
                "[onPrepared] stale callback (gen=$snapshotGeneration, current=$generation), ignored"
            )
            return
        }

        if (animator == null) {
            SeLogger.info("VideoPlayerManagerV2", "[onPrepared] currentAnimator is null, ignored")
            return
        }

        // Recorded so that a later gentle stop can turn looping off on the clip now playing.
        currentMediaPlayer = player
        // The action video player, when present, may override the animator's looping wish; without
        // it the animator decides alone.
        val shouldLoop: Boolean = actionVideoPlayer?.resolveLooping(animator.shouldLoop()) ?: animator.shouldLoop()
        SeLogger.info("VideoPlayerManagerV2", "[onPrepared] isLooping=$shouldLoop")
        player.isLooping = shouldLoop
        // The view is told before the action player and the animator, so both see a prepared view.
        videoView.onVideoPrepared()
        actionVideoPlayer?.onPrepared()
        animator.onPrepared()
    }

    private fun onCompletion(player: MediaPlayer) {
        // The snapshot matters mainly for the deferred closure below, which can run after a new
        // animator has started.
        val snapshotGeneration = generation
        val animator = currentAnimator
        SeLogger.info(
            "VideoPlayerManagerV2",
            "[onCompletion] animator=${animator?.javaClass?.simpleName}, stopRequested=${animator?.isStopRequested}, gen=$snapshotGeneration"
        )
        if (snapshotGeneration != generation) {
            SeLogger.info(
                "VideoPlayerManagerV2",
                "[onCompletion] stale callback (gen=$snapshotGeneration, current=$generation), ignored"
            )
            return
        }

        animator ?: return
        // deferCompletion returns null when it does not take the callback, and then the animator
        // completes at once; otherwise completion waits on the action player.
        val deferred = actionVideoPlayer?.deferCompletion {
            // The deferred closure checks both the generation and the animator identity, so a
            // completion that arrives after a switch or suspend is dropped.
            if (snapshotGeneration != generation || animator !== currentAnimator) {
                SeLogger.info("VideoPlayerManagerV2", "[onCompletion] deferred callback stale, ignored")
                return@deferCompletion
            }
            animator.onCompletion()
        }
        if (deferred == null) {
            animator.onCompletion()
        }
    }

    /**
     * Forwards the error to the current animator, which decides whether to retry or stop with a
     * reason that onAnimatorStopped reads.
     */
    private fun onError(player: MediaPlayer, what: Int, extra: Int): Boolean {
        val snapshotGeneration = generation
        SeLogger.info(
            "VideoPlayerManagerV2",
            "[onError] what=$what, extra=$extra, animator=${currentAnimator?.javaClass?.simpleName}, gen=$snapshotGeneration"
        )
        if (snapshotGeneration != generation) {
            SeLogger.info(
                "VideoPlayerManagerV2",
                "[onError] stale callback (gen=$snapshotGeneration, current=$generation), ignored"
            )
            return true
        }

        currentAnimator?.onError(what, extra)
        // Returns true in every case, reporting the error as handled to the view.
        return true
    }

    /**
     * 检查指定场景是否有对应视频文件。
     *
     * @param scene 目标场景
     * @return true 表示本地存在对应场景视频，false 表示缺失
     */
    private fun isSceneAvailable(scene: Scene): Boolean {
        val context = videoView.getContext() ?: return false
        // Only the first loop filename decides availability; later entries in the array are not
        // checked.
        val filenames: Array<String> = SceneVideoConfig.loopVideos(scene)
        val firstFilename: String? = filenames.firstOrNull()
        return firstFilename != null && SkinVideoUtils.hasVideo(context, firstFilename)
    }

    /**
     * 检查指定情绪目录下是否存在对应的入场视频。
     * 存在时从头播放表情动画，否则直接从循环开始。
     *
     * @param state 目标情绪状态（HAPPY / SAD / ANGRY）
     * @return true 表示对应视频存在，false 表示缺失
     */
    private fun hasEmotionTransition(state: ExpressionState): Boolean {
        val context = videoView.getContext() ?: return false
        val skinId = SharpEyesSkinManager.getCurrentSkinId()
        // A state with no configured entrance animation counts as having none, and the expression
        // animator then starts from its loop.
        val filename = EmotionAnimConfig.animationFor(state) ?: return false
        return findVideoFile(context, skinId, state.getDirName(), filename) != null
    }

    private fun showPlaceholder() {
        // Stops L1 and L2 and bumps generation so that any callback from the clip still playing is
        // ignored, then releases the video behind the placeholder.
        clearScheduledCallbacks()
        generation++
        actionVideoPlayer?.reset()
        applySilentPlaceholder()
        videoView.visibility = View.INVISIBLE
        silentImageView.visibility = View.VISIBLE
        videoView.releaseVideo()
    }

    private fun startAnimator(animator: SharpEyesBaseAnimator?) {
        SeLogger.info("VideoPlayerManagerV2", "[startAnimator] animator=${animator?.javaClass?.simpleName}")
        // In the background nothing starts and generation is not bumped; resumeFromBackground
        // picks the target again later.
        if (suspended) {
            SeLogger.info("VideoPlayerManagerV2", "[startAnimator] suspended for background, skip")
            return
        }

        // Bumped before start() so that the new animator's callbacks carry the newest generation.
        generation++
        currentAnimator = animator
        // A null target clears the screen to the placeholder and schedules no random actions.
        if (animator == null) {
            actionVideoPlayer?.reset()
            videoView.visibility = View.INVISIBLE
            silentImageView.visibility = View.VISIBLE
            return
        }

        // The listener and action player are attached before start(), because start may report
        // onStart or onStop straight away.
        animator.setStatusListener(statusListener)
        animator.setActionPlayer(actionVideoPlayer)
        animator.start()
        // Schedules L1 and L2 only when the expression animator was started; for any other
        // animator it just cancels a pending L1.
        scheduleRandomAction()
    }

    private fun onAnimatorStopped(animator: SharpEyesAnimator) {
        // Stops from animators that were detached or replaced are ignored here, which is how
        // forced switches avoid starting a second animator.
        if (animator !== currentAnimator) {
            SeLogger.info("VideoPlayerManagerV2", "[onAnimatorStopped] stale callback, ignored")
            return
        }

        actionVideoPlayer?.reset()
        val finishedAnimator = currentAnimator
        var animatorToStart: SharpEyesBaseAnimator? = null
        currentAnimator = null
        currentMediaPlayer = null
        // A queued animator, set by a gentle stop, a replaced transition or an interlude request,
        // always wins over recomputing the target.
        val pendingAnimator = nextAnimator
        nextAnimator = null

        if (pendingAnimator != null) {
            SeLogger.info(
                "VideoPlayerManagerV2",
                "[onAnimatorStopped] starting next animator=${pendingAnimator.javaClass.simpleName}"
            )
            startAnimator(pendingAnimator)
            return
        }

        // When a transition ends, the state machine resumes through its completion callback rather
        // than directly, except that RESTORE_PREVIOUS first brings back the snapshotted
        // expression.
        if (finishedAnimator is TransitionAnimator) {
            val transition = finishedAnimator
            SeLogger.info("VideoPlayerManagerV2", "[onAnimatorStopped] transition complete, resume=${transition.resumeStrategy}")
            if (transition.resumeStrategy == ResumeStrategy.RESTORE_PREVIOUS) {
                // A null snapshot falls back to NEUTRAL; the expression animator then restarts
                // from its loop, skipping its entrance.
                val prevState = transition.resumeState ?: ExpressionState.NEUTRAL
                SeLogger.info("VideoPlayerManagerV2", "[onAnimatorStopped] RESTORE_PREVIOUS, restoring to $prevState")
                updateBaseExpression(prevState)
                startAnimatorFromLoop(expressionAnimator)
            }
            // Posted rather than run inline so that safeCallback and onStateChanged run after this
            // stop handling returns. With RESUME_BY_STATE currentAnimator is still null, so
            // onStateChanged then starts the resolved target.
            MainThreadPoster.getHandler().post(transition.onComplete)
            return
        }

        animatorToStart = resolveTargetAnimator()
        SeLogger.info(
            "VideoPlayerManagerV2",
            "[onAnimatorStopped] resolving target=${animatorToStart?.javaClass?.simpleName}, stopped=${finishedAnimator?.javaClass?.simpleName}"
        )
        // The finished animator is itself the target, for example pictureAnimator ending while
        // hasPhoto is still true.
        if (animatorToStart === finishedAnimator) {
            // Only a missing video or a playback error turns the screen to the placeholder; other
            // stop reasons leave the last frame showing.
            val shouldDisplayPlaceholder = finishedAnimator?.stopReason == SharpEyesBaseAnimator.StopReason.VIDEO_UNAVAILABLE
                    || finishedAnimator?.stopReason == SharpEyesBaseAnimator.StopReason.PLAYBACK_ERROR
            if (shouldDisplayPlaceholder) {
                SeLogger.info(
                    "VideoPlayerManagerV2",
                    "[onAnimatorStopped] current-skin video unavailable, showing placeholder"
                )
                showPlaceholder()
                return
            }

            // currentAnimator stays null here, so the next onStateChanged sees a different target
            // and starts it fresh.
            SeLogger.info("VideoPlayerManagerV2", "[onAnimatorStopped] same animator instance, staying on last frame")
            scheduleRandomAction()
            return
        }

        // After an interlude the target resumes from its loop, so the interrupted expression does
        // not replay its entrance.
        if (finishedAnimator is InterludeAnimator) {
            SeLogger.info("VideoPlayerManagerV2", "[onAnimatorStopped] interlude finished, resuming loop")
            startAnimatorFromLoop(animatorToStart)
            return
        }

        startAnimator(animatorToStart)
    }

    /**
     * Identical to startAnimator except that it calls startFromLoop, which is used after
     * interludes, restores and transitions to states without an entrance video.
     */
    internal fun startAnimatorFromLoop(animator: SharpEyesBaseAnimator?) {
        SeLogger.info("VideoPlayerManagerV2", "[startAnimatorFromLoop] animator=${animator?.javaClass?.simpleName}")
        if (suspended) {
            SeLogger.info("VideoPlayerManagerV2", "[startAnimatorFromLoop] suspended for background, skip")
            return
        }

        generation++
        currentAnimator = animator
        if (animator == null) {
            actionVideoPlayer?.reset()
            videoView.visibility = View.INVISIBLE
            silentImageView.visibility = View.VISIBLE
            return
        }

        animator.setStatusListener(statusListener)
        animator.setActionPlayer(actionVideoPlayer)
        animator.startFromLoop()
        scheduleRandomAction()
    }

    /**
     * 释放所有视频控制器资源并重置状态。
     * 包含：Handler回调清除、Handler置空等。
     */
    fun stop() {
        SeLogger.info("VideoPlayerManagerV2", "[stop] releasing all resources")
        // Cancels L1, L2 and the transition timeout while the handlers still exist, because they
        // are nulled just below.
        clearScheduledCallbacks()
        cancelCurrentTransitionTimeout()

        actionVideoPlayer?.release()
        randomActionHandler = null
        transitionHandler = null
        l2Handler = null
        nextAnimator = null
        // Runs before currentMediaPlayer is cleared below, since it needs the player reference.
        disableLoopingIfNeeded()

        videoView.visibility = View.INVISIBLE
        silentImageView.visibility = View.VISIBLE
        videoView.releaseVideo()

        // Resets transient and base expression outputs, so observers and the ambiance light return
        // to NEUTRAL with no SURPRISE.
        applyTransientExpression(TransientExpression.NONE)
        currentAnimator = null
        currentMediaPlayer = null
        hasPhoto = false
        activeScene = null
        sleeping = false
        subStatus = "none"
        pendingSubStatus = null
        pendingExpressionState = null
        updateBaseExpression(ExpressionState.NEUTRAL)
        uninterruptible = false

        if (suspended) {
            suspended = false
        }
    }

    /**
     * 皮肤切换后强制重启当前动画，保证使用新皮肤的资源。
     */
    fun onSkinChanged() {
        SeLogger.info("VideoPlayerManagerV2", "[onSkinChanged] forcing animator restart, current=${currentAnimator?.javaClass?.simpleName}")
        // In the background the restart is skipped; resumeFromBackground later reloads the
        // placeholder and resolves the target against the current skin.
        if (suspended) {
            SeLogger.info("VideoPlayerManagerV2", "[onSkinChanged] suspended for background, defer until resume")
            return
        }
        applySilentPlaceholder()
        // A scene whose video is missing in the new skin is dropped, so resolveTargetAnimator
        // falls back to sub-status.
        activeScene = activeScene?.takeIf { isSceneAvailable(it) }
        // With nothing playing, only the placeholder and the scene are refreshed.
        val animator = currentAnimator ?: return

        clearScheduledCallbacks()
        disableLoopingIfNeeded()
        resetTransientExpression(animator)
        animator.setStatusListener(null)
        currentAnimator = null
        currentMediaPlayer = null
        nextAnimator = null
        // currentAnimator was cleared first, so this forced stop reaches onAnimatorStopped as
        // stale and does not start anything itself.
        animator.forceStop()

        // Recomputed after the scene check, so a dropped scene moves the target to the expression
        // or idle animator.
        val targetAnimator = resolveTargetAnimator()
        SeLogger.info(
            "VideoPlayerManagerV2",
            "[onSkinChanged] restarting animator=${targetAnimator?.javaClass?.simpleName}"
        )
        startAnimator(targetAnimator)
    }

    /**
     * 清除所有延迟回调（L1/L2）。
     */
    private fun clearScheduledCallbacks() {
        cancelRandomAction()
        cancelL2()
    }

    private fun onStateChanged() {
        if (suspended) {
            SeLogger.info("VideoPlayerManagerV2", "[onStateChanged] suspended for background, skip")
            return
        }

        // During the intro, state changes are only recorded; onIntroComplete calls onStateChanged
        // once to apply them.
        if (introPlaying) {
            SeLogger.info("VideoPlayerManagerV2", "[onStateChanged] blocked by intro anim, skip")
            return
        }

        // During an uninterruptible transition nothing switches; safeCallback calls onStateChanged
        // when the transition ends.
        if (uninterruptible) {
            SeLogger.info("VideoPlayerManagerV2", "[onStateChanged] blocked by uninterruptible transition, skip")
            return
        }

        val target = resolveTargetAnimator()
        SeLogger.info("VideoPlayerManagerV2", "[onStateChanged] target=${target?.javaClass?.simpleName}, current=${currentAnimator?.javaClass?.simpleName}")
        // Comparison by identity: the same shared instance is left playing, so a repeated state
        // update does not restart the clip.
        if (target === currentAnimator) {
            SeLogger.info("VideoPlayerManagerV2", "[onStateChanged] same animator instance, skip")
            return
        }

        // Stored before any stop so that onAnimatorStopped can find it, whether the stop is forced
        // or the gentle one below.
        nextAnimator = target
        clearScheduledCallbacks()
        val runningAnimator = currentAnimator
        if (runningAnimator?.isPlaying == true) {
            // Switches at once only when the next animator asks to start immediately and the
            // running one is the expression animator; otherwise the current clip is allowed to
            // finish.
            if (nextAnimator?.shouldImmediateStart() == true && isIdleAnimator(runningAnimator)) {
                SeLogger.info("VideoPlayerManagerV2", "[onStateChanged] core animator switch, force stopping current")
                runningAnimator.forceStop()
            } else {
                SeLogger.info("VideoPlayerManagerV2", "[onStateChanged] stopping current animator, will start next on onStop")
                // Turning off looping lets the current clip reach onCompletion, after which the
                // animator stops and onStop starts nextAnimator.
                disableLoopingIfNeeded()
                runningAnimator.stop()
            }
        } else {
            // Nothing is playing, so the queued target is taken back out of nextAnimator and
            // started directly.
            val pending = nextAnimator
            nextAnimator = null
            startAnimator(pending)
        }
    }

    /**
     * True only for the shared expression animator instance, not for idleAnimator.
     */
    private fun isIdleAnimator(animator: SharpEyesBaseAnimator): Boolean {
        return animator === expressionAnimator
    }

    /**
     * 是否处于 SLEEP+COMPANION 状态。
     */
    private fun isCompanionSleep(): Boolean = sleeping && subStatus == "companion"

    /**
     * 禁用当前 MediaPlayer 的循环模式，使当前视频播完后触发 onCompletion。
     * 无 MediaPlayer 时为空操作；若 MediaPlayer 处于非法状态（IllegalStateException）
     * 仅记录日志，不抛出异常。
     */
    fun disableLoopingIfNeeded() {
        // No-op before any clip has prepared or after the player reference was cleared.
        val mp = currentMediaPlayer ?: return
        try {
            if (mp.isLooping) {
                SeLogger.info("VideoPlayerManagerV2", "[disableLoopingIfNeeded] disabling isLooping on currentMediaPlayer")
                mp.isLooping = false
            }
        } catch (e: IllegalStateException) {
            // MediaPlayer 处于非法状态时访问 isLooping 会抛出，记录日志后忽略。
            SeLogger.info("VideoPlayerManagerV2", "[disableLoopingIfNeeded] MediaPlayer in invalid state, ignoring: ${e.message}")
        }
    }

    /**
     * 设置场景动画。
     *
     * @param scene 目标场景，传 null 表示清除当前场景
     */
    fun setSceneAnim(scene: Scene?) {
        // A scene that is not a video scene, or whose loop file is missing in the current skin, is
        // treated like null.
        val normalized = scene?.takeIf { SceneVideoConfig.isVideoScene(it) && isSceneAvailable(it) }
        SeLogger.info("VideoPlayerManagerV2", "[setSceneAnim] $activeScene -> $normalized (req=$scene)")
        // The same normalized scene is ignored, including repeated null requests.
        if (activeScene == normalized) return
        activeScene = normalized

        // The scene is stored on the animator even when suspended, so a later start plays the
        // right scene.
        normalized?.let { sceneAnimator.setScene(it) }
        if (suspended) return
        if (introPlaying) return

        // When the scene is cleared or the scene animator is not the one playing, the normal
        // target resolution decides.
        if (activeScene == null || currentAnimator != sceneAnimator) {
            onStateChanged()
            return
        }

        // The scene animator is already current but the scene changed, so it is restarted, because
        // onStateChanged would skip the same instance.
        startSceneAnimator()
    }

    private fun startSceneAnimator() {
        clearScheduledCallbacks()
        disableLoopingIfNeeded()
        actionVideoPlayer?.reset()
        // Detached and cleared before forceStop so its stop does not run onAnimatorStopped, then
        // started anew with the new scene.
        sceneAnimator.setStatusListener(null)
        currentAnimator = null
        currentMediaPlayer = null
        nextAnimator = null
        sceneAnimator.forceStop()
        startAnimator(sceneAnimator)
    }

    private fun resolveTargetAnimator(): SharpEyesBaseAnimator? {
        // Priority order, for example: hasPhoto=true with activeScene=FLASH gives pictureAnimator;
        // no photo, no scene and subStatus "companion" gives expressionAnimator; subStatus "none"
        // gives idleAnimator. Every branch returns a non-null animator.
        return when {
            hasPhoto -> pictureAnimator
            activeScene != null -> sceneAnimator
            subStatus == "activate" || subStatus == "companion" -> expressionAnimator
            else -> idleAnimator
        }
    }

    /**
     * App切换回前台后恢复动画播放。
     * 根据当前状态重新启动对应的动画器。
     */
    fun resumeFromBackground() {
        // Calls that arrive while not suspended are ignored, so repeated resumes do not restart
        // the animation.
        if (!suspended) return
        SeLogger.info(
            "VideoPlayerManagerV2",
            "[resumeFromBackground] subStatus=$subStatus, expression=$expressionState"
        )
        suspended = false
        applySilentPlaceholder()
        // The companion-sleep flag is synced before the start, since sleep or sub-status may have
        // changed while in the background.
        expressionAnimator.setCompanionSleep(isCompanionSleep())
        startAnimator(resolveTargetAnimator())
    }

    /**
     * 进入后台时立即停止当前动画并显示占位图，状态仅记录，待恢复时重新启动。
     */
    fun suspendForBackground() {
        if (suspended) return
        SeLogger.info(
            "VideoPlayerManagerV2",
            "[suspendForBackground] current=${currentAnimator?.javaClass?.simpleName}"
        )
        // Set before forceStop, so any start reached from a late callback returns early.
        suspended = true
        clearScheduledCallbacks()
        cancelCurrentTransitionTimeout()
        // The intro and uninterruptible flags and the queued states are dropped rather than
        // replayed; on resume only the recorded sub-status, sleep, photo, scene and expression
        // count.
        introPlaying = false
        uninterruptible = false
        pendingSubStatus = null
        pendingExpressionState = null
        nextAnimator = null

        // Bumped so that any deferred completion from the clip being killed is ignored.
        generation++
        actionVideoPlayer?.reset()

        disableLoopingIfNeeded()
        applyTransientExpression(TransientExpression.NONE)
        val animator = currentAnimator
        // Detached and cleared before forceStop so that its stop does not start nextAnimator or
        // the target while in the background.
        animator?.setStatusListener(null)
        currentAnimator = null
        currentMediaPlayer = null
        animator?.forceStop()
        applySilentPlaceholder()

        videoView.visibility = View.INVISIBLE
        silentImageView.visibility = View.VISIBLE
        videoView.releaseVideo()
    }

    // ─── L2 定时器管理 ─────────────────────────────────────────────────────────────

    private fun cancelL2() {
        l2Handler?.removeCallbacks(l2Runnable)
        isTransitionCallbackPending = false
    }

    /**
     * Random.nextLong has an exclusive upper bound, so the default delay is 30,000 to 90,000 ms
     * inclusive.
     */
    private fun scheduleL2(delayMs: Long = Random.nextLong(30_000L, 90_001L)) {
        // Any previously posted L2 is removed first, so at most one L2 is pending at a time.
        l2Handler?.removeCallbacks(l2Runnable)
        SeLogger.info("VideoPlayerManagerV2", "[scheduleL2] scheduling L2 in ${delayMs}ms, expression=$expressionState")
        isTransitionCallbackPending = true
        l2Handler?.postDelayed(l2Runnable, delayMs)
    }

    /**
     * L2 动作：从当前情绪的 l2 目录随机选取一个视频播放。
     */
    private fun triggerL2() {
        isTransitionCallbackPending = false
        SeLogger.info("VideoPlayerManagerV2", "[triggerL2] currentAnimator=${currentAnimator?.javaClass?.simpleName}, expression=$expressionState")
        // L2 plays only over the expression animator; otherwise it retries every 3 s until that
        // animator is current again.
        if (currentAnimator !== expressionAnimator) {
            SeLogger.info("VideoPlayerManagerV2", "[triggerL2] not in expressionAnimator, defer L2 by 3000ms")
            scheduleL2(3000L)
            return
        }

        val l2Files = listL2Files(expressionState)
        // With no usable clips for this expression, a fresh 30–90 s delay is chosen rather than
        // retrying at once.
        if (l2Files.isEmpty()) {
            SeLogger.info("VideoPlayerManagerV2", "[triggerL2] L2 pool empty for $expressionState, reschedule")
            scheduleL2()
            return
        }

        val pick = l2Files.random(Random.Default)
        // The name is relative to the skin's videos folder and has no extension, for example
        // "<dir>/l2/wave" for the file wave.mp4 in that expression's l2 folder.
        val videoName = "${expressionState.getDirName()}/l2/${pick.name.removeSuffix(".mp4")}"
        SeLogger.info("VideoPlayerManagerV2", "[triggerL2] picked: $videoName")
        // Played as an interruptible one-shot; when it ends, onStateChanged resolves the target
        // again, which is normally the expression animator.
        playVideo(videoName, OneShotOptions(resumeStrategy = ResumeStrategy.RESUME_BY_STATE))
    }

    // ─── 主状态机核心 ──────────────────────────────────────────────────────────────

    /**
     * 设置情绪状态（NEUTRAL/HAPPY/SAD/ANGRY）。
     * SLEEP+COMPANION 状态下忽略；相同状态指令跳过；不可打断的转场期间排队。
     * 高优先级动画播放期间仅记录最新状态。
     */
    fun setExpressionState(targetState: ExpressionState) {
        // Same test as isCompanionSleep: in companion sleep the face stays NEUTRAL, and even the
        // queued path is skipped.
        if (sleeping && subStatus == "companion") {
            SeLogger.info("VideoPlayerManagerV2", "[setExpressionState] in SLEEP+COMPANION, ignored: $targetState")
            return
        }
        SeLogger.info("VideoPlayerManagerV2", "[setExpressionState] target=$targetState, current=$expressionState, subStatus=$subStatus")
        // Queued before the same-state check, so the latest queued value is replayed even if it
        // equals the current state.
        if (uninterruptible) {
            SeLogger.info("VideoPlayerManagerV2", "[setExpressionState] queued during uninterruptible: $targetState")
            pendingExpressionState = targetState
            return
        }
        val fromState = expressionState
        // Repeating the current state does nothing, so no transition is replayed.
        if (fromState == targetState) return
        // The base expression is updated before any playback decision, so a later start of the
        // expression animator uses the new state.
        updateBaseExpression(targetState)
        if (suspended) {
            SeLogger.info("VideoPlayerManagerV2", "[setExpressionState] suspended for background, state recorded")
            return
        }
        // Transitions play only over the expression animator or an interlude; over idle the
        // manager switches straight to the expression animator.
        if (currentAnimator != expressionAnimator && currentAnimator !is InterludeAnimator) {
            if (currentAnimator === idleAnimator) {
                SeLogger.info("VideoPlayerManagerV2", "[setExpressionState] switching from idle to expressionAnimator")
                clearScheduledCallbacks()
                val prevAnimator = currentAnimator
                // The idle animator is detached and cleared before forceStop so its stop does not
                // start another animator.
                prevAnimator?.setStatusListener(null)
                currentAnimator = null
                prevAnimator?.forceStop()
                startAnimator(expressionAnimator)
                return
            }

            // Over a photo, scene, guide or transition, only the recorded state changes; it shows
            // when the expression animator next starts.
            SeLogger.info("VideoPlayerManagerV2", "[setExpressionState] high-priority animator in progress, recorded for later")
            return
        }

        // A transition clip lives in the source state's folder and is named after the target, for
        // example "<from dir>/to_<target dir>".
        val transitionVideoName = "to_${targetState.getDirName()}"
        val hasTransition = findTransitionVideo(fromState, transitionVideoName) != null
        // Only emotion targets can have an entrance clip; NEUTRAL or a missing file makes the
        // expression animator start from its loop.
        val hasToFile = targetState.isEmotion() && hasEmotionTransition(targetState)

        if (hasTransition) {
            val videoName = "${fromState.getDirName()}/${transitionVideoName}"
            SeLogger.info("VideoPlayerManagerV2", "[setExpressionState] playing transition: $videoName")
            clearScheduledCallbacks()
            // Interruptible, with a 15 s timeout; onTransitionComplete then starts the expression
            // animator from its entrance or its loop.
            playTransition(
                videoName = videoName,
                holdLastFrame = false,
                onComplete = Runnable { onTransitionComplete(hasToFile, this) }
            )
        } else {
            SeLogger.info("VideoPlayerManagerV2", "[setExpressionState] no transition video, direct switch")
            clearScheduledCallbacks()
            // The running animator is stopped without being detached first; the expression
            // animator is then started over it.
            currentAnimator?.forceStop()
            if (hasToFile) {
                startAnimator(expressionAnimator)
            } else {
                startAnimatorFromLoop(expressionAnimator)
            }
        }
    }

    /**
     * 设置情绪；若为情绪状态，在指定时长后回落到 NEUTRAL。
     */
    fun setEmotionWithTimeout(target: ExpressionState, timeoutMs: Long) {
        // The timer below is set even when setExpressionState ignored the request, for example in
        // companion sleep.
        setExpressionState(target)
        cancelEmotionTimeout()
        // NEUTRAL and any other non-emotion state only cancel the previous timer and set no new
        // one.
        if (target.isEmotion()) {
            emotionTimeoutRunnable = Runnable { onEmotionTimeout(this) }
            // For example, setEmotionWithTimeout(HAPPY, 30000) shows HAPPY and about 30 s later
            // calls setExpressionState(NEUTRAL).
            emotionHandler.postDelayed(emotionTimeoutRunnable!!, timeoutMs)
        }
    }

    /**
     * 设置情绪，默认 30 秒后回落到 NEUTRAL。
     */
    fun setEmotionTimeoutOnly(target: ExpressionState) {
        setEmotionWithTimeout(target, 30_000L)
    }

    /**
     * 手动取消情绪超时倒计时。
     * 调用后不会执行任何回落动作。
     */
    fun cancelEmotionTimeout() {
        emotionTimeoutRunnable?.let { emotionHandler.removeCallbacks(it) }
        emotionTimeoutRunnable = null
    }

    /**
     * 设置拍照状态。拍照状态禁用所有随机动作。
     */
    fun setPhotoState(active: Boolean) {
        SeLogger.info("VideoPlayerManagerV2", "[setPhotoState] active=$active, hasPhoto=$hasPhoto")
        // A repeated value does nothing; the photo flag outranks all other state in
        // resolveTargetAnimator.
        if (hasPhoto == active) return
        hasPhoto = active
        // While suspended or during the intro the flag is only recorded and applied later by
        // resume or onIntroComplete.
        if (suspended) return
        if (introPlaying) return
        onStateChanged()
    }

    /**
     * 设置睡眠状态，必要时播放入睡/唤醒转场。
     */
    fun setSleepState(sleep: Boolean) {
        SeLogger.info("VideoPlayerManagerV2", "[setSleepState] active=$sleep, hasSleep=$sleeping")
        // Repeated values are ignored, so the sleep transitions play only on a real change.
        if (sleeping == sleep) return
        sleeping = sleep
        // Falling asleep cancels any emotion timeout and forces NEUTRAL, so the sleep face never
        // carries an emotion.
        if (sleep) {
            cancelEmotionTimeout()
            updateBaseExpression(ExpressionState.NEUTRAL)
        }
        expressionAnimator.setCompanionSleep(isCompanionSleep())
        if (suspended) return
        if (introPlaying) return
        // Waking while "activate" plays no wake clip, because in SLEEP the activate state never
        // played the sleep start clip.
        if (!sleep && subStatus == "activate") return
        val transition = if (sleep) "sharpeyes_sleep_start" else "sharpeyes_sleep_end"
        playSleepTransition(transition)
    }

    /**
     * 设置闪光状态。通过场景动画（Scene.FLASH）驱动。
     */
    fun setFlashActive(active: Boolean) {
        // Turning flash off clears the scene only if flash is the active scene, so another scene
        // stays in place.
        if (active) {
            setSceneAnim(Scene.FLASH)
        } else if (activeScene == Scene.FLASH) {
            setSceneAnim(null)
        }
    }

    /**
     * 设置睡眠状态，仅记录，不触发转场动画。
     */
    fun setSleepStateQuiet(active: Boolean) {
        SeLogger.info("VideoPlayerManagerV2", "[setSleepStateQuiet] active=$active, hasSleep=$sleeping")
        // Updates the same state as setSleepState but plays no sleep transition.
        if (sleeping == active) return
        sleeping = active
        if (active) {
            cancelEmotionTimeout()
            updateBaseExpression(ExpressionState.NEUTRAL)
        }
        expressionAnimator.setCompanionSleep(isCompanionSleep())
    }

    /**
     * 设置子状态（none / activate / companion）。
     */
    fun setSubStatus(status: String) {
        SeLogger.info("VideoPlayerManagerV2", "[setSubStatus] status=$status, current=$subStatus, hasSleep=$sleeping")
        // Queued during an uninterruptible transition; safeCallback applies it through this method
        // once the transition ends.
        if (uninterruptible) {
            SeLogger.info("VideoPlayerManagerV2", "[setSubStatus] uninterruptible transition in progress, queue status=$status")
            pendingSubStatus = status
            return
        }
        // The same status is ignored, which also keeps pending replays from restarting animation.
        if (subStatus == status) return
        val prev = subStatus
        subStatus = status
        // In the background a switch to companion still forces NEUTRAL, so a resume in companion
        // sleep shows no emotion.
        if (suspended) {
            // 后台暂停期间仅记录状态，不触发动画，但同步表情动画器的 companion 标志
            if (status == "companion") {
                cancelEmotionTimeout()
                updateBaseExpression(ExpressionState.NEUTRAL)
            }
            expressionAnimator.setCompanionSleep(isCompanionSleep())
            SeLogger.info("VideoPlayerManagerV2", "[setSubStatus] suspended for background, state recorded")
            return
        }
        if (introPlaying) {
            SeLogger.info("VideoPlayerManagerV2", "[setSubStatus] intro anim in progress, status recorded, will apply after intro")
            return
        }
        // While sleeping, only a change between "companion" and "activate" plays a sleep clip;
        // other changes, such as to "none", just resolve the target again.
        if (sleeping) {
            // For example, prev "companion" to "activate" plays sharpeyes_sleep_end after a reset
            // to NEUTRAL, and the reverse plays sharpeyes_sleep_start.
            val wakeFromNap = prev == "companion" && status == "activate"
            val sleepFromWake = prev == "activate" && status == "companion"
            if (!wakeFromNap && !sleepFromWake) {
                expressionAnimator.setCompanionSleep(isCompanionSleep())
                onStateChanged()
                return
            }
            SeLogger.info("VideoPlayerManagerV2", "[setSubStatus] SLEEP internal switch: $prev → $status")
            cancelEmotionTimeout()
            if (wakeFromNap) updateBaseExpression(ExpressionState.NEUTRAL)
            expressionAnimator.setCompanionSleep(isCompanionSleep())
            val transition = if (wakeFromNap) "sharpeyes_sleep_end" else "sharpeyes_sleep_start"
            playSleepTransition(transition)
            return
        }
        when (status) {
            "none" -> onStateChanged()
            "companion" -> {
                cancelEmotionTimeout()
                // Companion forces NEUTRAL through setExpressionState, which may play a transition
                // back to neutral first.
                setExpressionState(ExpressionState.NEUTRAL)
                // If the expression animator is not playing yet, for example from idle, target
                // resolution switches to it.
                if (currentAnimator != expressionAnimator) onStateChanged()
            }
            "activate" -> {
                if (currentAnimator != expressionAnimator) onStateChanged()
            }
        }
    }

    // ─── 状态机私有方法 ────────────────────────────────────────────────────────────

    fun refreshAnimator() {
        onStateChanged()
    }

    /**
     * Public hook to reload the skin placeholder image without restarting animation.
     */
    fun reloadSilentPlaceholder() {
        applySilentPlaceholder()
    }

    private fun findTransitionVideo(fromState: ExpressionState, transitionVideoName: String): Uri? {
        val context = videoView.getContext() ?: return null
        return findVideoFile(
            context,
            SharpEyesSkinManager.getCurrentSkinId(),
            fromState.getDirName(),
            transitionVideoName
        )
    }

    private fun findVideoFile(context: Context, skinId: String, dirName: String, videoName: String): Uri? {
        // The key mirrors the relative path, for example "<skin>/videos/<dir>/<name>.mp4", so the
        // same name under different skins or folders is cached separately.
        val cacheKey = "$skinId/videos/$dirName/$videoName.mp4"
        uriCache[cacheKey]?.let { return it }
        val skinDir = SharpEyesSkinManager.getSkinDir(context, skinId)
        val videoFile = File(skinDir, "videos/$dirName/$videoName.mp4")
        // Only non-empty regular files count as present; anything else returns null and is not
        // cached.
        if (videoFile.exists() && videoFile.isFile && videoFile.length() > 0) {
            SeLogger.info("VideoPlayerManagerV2", "[findVideoFile] found: ${videoFile.absolutePath}")
            return Uri.fromFile(videoFile).also { uriCache[cacheKey] = it }
        }
        return null
    }

    /**
     * 在皮肤根目录（videos/）下查找视频文件。
     *
     * @param context  上下文
     * @param skinId   皮肤 ID
     * @param videoName 视频文件名（不含扩展名）
     * @return 视频 Uri，不存在时返回 null
     */
    private fun findVideoFileInRoot(context: Context, skinId: String, videoName: String): Uri? {
        // Same lookup as findVideoFile but without a state folder; both methods share uriCache,
        // and the key shapes keep root files apart from folder files.
        val cacheKey = "$skinId/videos/$videoName.mp4"
        uriCache[cacheKey]?.let { return it }
        val skinDir = SharpEyesSkinManager.getSkinDir(context, skinId)
        val videoFile = File(skinDir, "videos/$videoName.mp4")
        if (videoFile.exists() && videoFile.isFile && videoFile.length() > 0) {
            SeLogger.info("VideoPlayerManagerV2", "[findVideoFileInRoot] found: ${videoFile.absolutePath}")
            return Uri.fromFile(videoFile).also { uriCache[cacheKey] = it }
        }
        return null
    }

    private fun listL1Files(state: ExpressionState): List<File> {
        val context = videoView.getContext() ?: return emptyList()
        val skinManager = SharpEyesSkinManager
        val skinDir = skinManager.getSkinDir(context, skinManager.getCurrentSkinId())
        val l1Dir = File(skinDir, "videos/${state.getDirName()}/l1")
        // A missing folder gives an empty list, and so does a null result from listFiles.
        if (!l1Dir.isDirectory) return emptyList()
        // Only regular, non-empty files with the mp4 extension are kept.
        return l1Dir.listFiles { file ->
            file.isFile && file.extension == "mp4" && file.length() > 0
        }?.toList() ?: emptyList()
    }

    private fun listL2Files(state: ExpressionState): List<File> {
        val context = videoView.getContext() ?: return emptyList()
        val skinManager = SharpEyesSkinManager
        val skinDir = skinManager.getSkinDir(context, skinManager.getCurrentSkinId())
        val l2Dir = File(skinDir, "videos/${state.getDirName()}/l2")
        if (!l2Dir.isDirectory) return emptyList()
        // Same filter as the L1 listing, over the l2 folder of the expression.
        return l2Dir.listFiles { file ->
            file.isFile && file.extension == "mp4" && file.length() > 0
        }?.toList() ?: emptyList()
    }

    /**
     * Generates Java overloads for the default arguments; the transient expression is always NONE
     * here and the timeout is fixed at 15 s.
     */
    @JvmOverloads
    fun playTransition(
        videoName: String,
        holdLastFrame: Boolean,
        interruptible: Boolean = true,
        resumeStrategy: ResumeStrategy = ResumeStrategy.RESUME_BY_STATE,
        resumeState: ExpressionState? = null,
        onComplete: Runnable
    ) {
        startTransition(
            videoName = videoName,
            holdLastFrame = holdLastFrame,
            interruptible = interruptible,
            resumeStrategy = resumeStrategy,
            resumeState = resumeState,
            transientExpression = TransientExpression.NONE,
            explicitTimeoutMs = 15000L,
            onComplete = onComplete
        )
    }

    fun playVideo(videoName: String, options: OneShotOptions) {
        // Only RESTORE_PREVIOUS snapshots the current base expression; onAnimatorStopped restores
        // it when the clip ends.
        val snapshot = if (options.resumeStrategy == ResumeStrategy.RESTORE_PREVIOUS) expressionState else null
        startTransition(
            videoName = videoName,
            holdLastFrame = options.holdLastFrame,
            interruptible = options.interruptible,
            resumeStrategy = options.resumeStrategy,
            resumeState = snapshot,
            transientExpression = options.transientExpression,
            explicitTimeoutMs = 15000L,
            onComplete = Runnable {
                options.onComplete?.invoke()
                // Resolves the target again unless the caller asked to hold the last frame or to
                // restore the previous expression; safeCallback also calls onStateChanged after
                // this.
                if (options.resumeStrategy == ResumeStrategy.RESUME_BY_STATE && !options.holdLastFrame) {
                    onStateChanged()
                }
            }
        )
    }

    private fun startTransition(
        videoName: String,
        holdLastFrame: Boolean,
        interruptible: Boolean,
        resumeStrategy: ResumeStrategy,
        resumeState: ExpressionState?,
        transientExpression: TransientExpression,
        explicitTimeoutMs: Long,
        onComplete: Runnable
    ) {
        SeLogger.info("VideoPlayerManagerV2", "[playTransition] videoName=$videoName, holdLastFrame=$holdLastFrame, interruptible=$interruptible, resume=$resumeStrategy, timeoutMs=$explicitTimeoutMs")
        // In the background the clip is skipped and the callback runs at once, so callers waiting
        // on it, such as the intro, are not left hanging.
        if (suspended) {
            SeLogger.info("VideoPlayerManagerV2", "[playTransition] suspended for background, skip video=$videoName")
            onComplete.run()
            return
        }

        // A transition still playing is about to be replaced; its completion runs first, so its
        // caller and the intro flag are not left waiting.
        (currentAnimator as? TransitionAnimator)?.takeIf { it.isPlaying }?.onComplete?.run()
        clearScheduledCallbacks()
        cancelCurrentTransitionTimeout()
        // Non-interruptible transitions block onStateChanged and queue sub-status and expression
        // requests until safeCallback runs.
        if (!interruptible) {
            uninterruptible = true
        }

        // Lets the callback run at most once, although a replacing transition, the timeout and the
        // animator's stop can each invoke it.
        var called = false
        val safeCallback = Runnable {
            if (!called) {
                called = true
                cancelCurrentTransitionTimeout()
                uninterruptible = false
                // The sub-status is replayed before the expression, because a switch to companion
                // forces NEUTRAL and a queued emotion must still be applied after that.
                pendingSubStatus?.let {
                    pendingSubStatus = null
                    SeLogger.info("VideoPlayerManagerV2", "[playTransition] applying pendingSubStatus=$it")
                    setSubStatus(it)
                }
                pendingExpressionState?.let {
                    pendingExpressionState = null
                    SeLogger.info("VideoPlayerManagerV2", "[playTransition] applying pendingExpressionState=$it")
                    setExpressionState(it)
                }
                // The caller's callback runs after the queued state has been replayed and before
                // the final target resolution.
                onComplete.run()
                onStateChanged()
            }
        }

        // A zero timeout, as used by playVideoWithCallback, posts no timer, so the callback
        // depends only on the clip stopping.
        if (explicitTimeoutMs > 0) {
            transitionTimeout = Runnable {
                SeLogger.info("VideoPlayerManagerV2", "[playTransition] TIMEOUT after ${explicitTimeoutMs}ms, forcing callback")
                val animator = currentAnimator
                // If the transition is still current it is force-stopped, so the normal stop path
                // posts its callback; otherwise the callback is run directly.
                if (animator is TransitionAnimator) {
                    animator.forceStop()
                } else {
                    safeCallback.run()
                }
            }
            transitionHandler?.postDelayed(transitionTimeout!!, explicitTimeoutMs)
        }

        val animator = TransitionAnimator(
            videoView,
            videoName,
            safeCallback,
            holdLastFrame,
            resumeStrategy,
            resumeState,
            transientExpression
        )
        // A playing animator is force-stopped with this transition queued, and onAnimatorStopped
        // starts it; otherwise it starts at once.
        val running = currentAnimator
        if (running != null && running.isPlaying) {
            nextAnimator = animator
            running.forceStop()
        } else {
            nextAnimator = null
            startAnimator(animator)
        }
    }

    fun cancelCurrentTransition() {
        // Does nothing unless a transition is current.
        val transition = currentAnimator as? TransitionAnimator ?: return
        SeLogger.info("VideoPlayerManagerV2", "[cancelCurrentTransition] force stop current transition")
        cancelCurrentTransitionTimeout()
        uninterruptible = false
        // Queued sub-status and expression requests are dropped, not replayed, and this method
        // does not itself run the transition's completion callback.
        pendingSubStatus = null
        pendingExpressionState = null
        nextAnimator = null
        actionVideoPlayer?.reset()
        resetTransientExpression(transition)
        transition.setStatusListener(null)
        // Cleared before forceStop so that the stop reaches onAnimatorStopped as stale, then
        // target resolution runs directly.
        currentAnimator = null
        currentMediaPlayer = null
        transition.forceStop()
        onStateChanged()
    }

    private fun cancelCurrentTransitionTimeout() {
        transitionTimeout?.let { transitionHandler?.removeCallbacks(it) }
        transitionTimeout = null
    }

    private fun resetTransientExpression(animator: SharpEyesAnimator) {
        val transitionAnimator = animator as? TransitionAnimator ?: return
        // Transitions without a transient expression leave the current transient output as it is.
        if (transitionAnimator.transientExpression != TransientExpression.NONE) {
            applyTransientExpression(TransientExpression.NONE)
        }
    }

    /**
     * Single writer of the base expression, which updates the expression animator, the observable
     * and the ambiance light together.
     */
    private fun updateBaseExpression(expressionState: ExpressionState) {
        this.expressionState = expressionState
        expressionAnimator.setExpression(expressionState)
        expressionStateFlow.set(expressionState)
        ambianceLightManager.setEmotion(expressionState.toAmbianceEmotion())
        SeLogger.debug(
            TAG,
            "[AmbianceLight][EmotionBridge] base expression=$expressionState"
        )
    }

    private fun resolveTransientVideo(expression: TransientExpression): String? {
        return when (expression) {
            TransientExpression.NONE -> null
            TransientExpression.SURPRISE -> {
                // The special/surprise candidates come from the current skin; the config picks one
                // of them, or null if none is usable.
                val filenames = SkinVideoUtils.listVideos(videoView.getContext(), "special", "surprise")
                val selected = EmotionAnimConfig.chooseAvailableSpecialOneShot(filenames)
                SeLogger.info(
                    TAG,
                    "[resolveTransientExpressionVideo] expression=$expression, skin=${SharpEyesSkinManager.getCurrentSkinId()}, " +
                        "available=$filenames, selected=$selected"
                )
                selected
            }
        }
    }

    private fun applyTransientExpression(expression: TransientExpression) {
        transientExpressionFlow.set(expression)
        // Every transient other than SURPRISE maps to NONE on the light.
        ambianceLightManager.setTransientEmotion(
            if (expression == TransientExpression.SURPRISE) {
                SharpEyesAmbianceLightManager.TransientEmotion.SURPRISE
            } else {
                SharpEyesAmbianceLightManager.TransientEmotion.NONE
            }
        )
        SeLogger.debug(
            TAG,
            "[AmbianceLight][EmotionBridge] transient expression=$expression"
        )
    }

    /**
     * Covers each ExpressionState constant, so the when needs no else branch.
     */
    private fun ExpressionState.toAmbianceEmotion(): SharpEyesAmbianceLightManager.Emotion {
        return when (this) {
            ExpressionState.NEUTRAL -> SharpEyesAmbianceLightManager.Emotion.NEUTRAL
            ExpressionState.HAPPY -> SharpEyesAmbianceLightManager.Emotion.HAPPY
            ExpressionState.SAD -> SharpEyesAmbianceLightManager.Emotion.SAD
            ExpressionState.ANGRY -> SharpEyesAmbianceLightManager.Emotion.ANGRY
        }
    }

    private fun onTransitionComplete(hasToFile: Boolean, manager: VideoPlayerManagerV2) {
        if (hasToFile) {
            SeLogger.info("VideoPlayerManagerV2", "[setExpressionState] transition complete, starting target from start")
            // The transition ends with currentAnimator null, and this starts the expression
            // animator; the onStateChanged that follows in safeCallback then finds the same
            // instance and skips.
            manager.startAnimator(manager.expressionAnimator)
        } else {
            SeLogger.info("VideoPlayerManagerV2", "[setExpressionState] transition complete, starting target loop")
            manager.startAnimatorFromLoop(manager.expressionAnimator)
        }
    }

    private fun onEmotionTimeout(manager: VideoPlayerManagerV2) {
        // Cleared first so that cancelEmotionTimeout does not try to remove a runnable that has
        // already run.
        emotionTimeoutRunnable = null
        SeLogger.info("VideoPlayerManagerV2", "[emotionTimeout] expired, returning to NEUTRAL")
        manager.setExpressionState(ExpressionState.NEUTRAL)
    }

    private fun playSleepTransition(videoName: String) {
        val exists = videoView.getContext()?.let { context ->
            SkinVideoUtils.findVideo(context, videoName)
        }
        // Without the clip in the current skin, the expression animator is restarted from its loop
        // so it picks up the new sleep flag; any other animator goes through target resolution.
        if (exists == null) {
            SeLogger.info("VideoPlayerManagerV2", "[playSleepOneShotOrRefresh] '$videoName' not found, skip transition")
            if (currentAnimator === expressionAnimator) startAnimatorFromLoop(expressionAnimator)
            else onStateChanged()
            return
        }
        playVideo(
            videoName,
            OneShotOptions(
                interruptible = true,
                resumeStrategy = ResumeStrategy.RESUME_BY_STATE
            )
        )
    }

    // ─── 随机动作调度器 ──────────────────────────────────────────────────────────

    /**
     * 取消已安排的 L1 回调，并在表情动画器播放时重新调度 L1/L2。
     */
    private fun scheduleRandomAction() {
        // L1 is always cancelled first, so no more than one L1 is pending.
        cancelRandomAction()

        // In companion sleep both L1 and L2 are cancelled and nothing is scheduled.
        if (isCompanionSleep()) {
            SeLogger.info("VideoPlayerManagerV2", "[scheduleRandomActionIfNeeded] in SLEEP+COMPANION, skip L1/L2")
            cancelL2()
            return
        }

        if (currentAnimator === expressionAnimator) {
            // The exclusive upper bound makes the L1 delay 5,000 to 15,000 ms inclusive.
            val l1DelayMs = Random.nextLong(5_000L, 15_001L)
            SeLogger.info("VideoPlayerManagerV2", "[scheduleRandomActionIfNeeded] scheduling L1 in ${l1DelayMs}ms, expression=$expressionState")
            randomActionHandler?.postDelayed(randomActionRunnable, l1DelayMs)

            // A pending L2 keeps its original deadline, so frequent animator restarts cannot keep
            // L2 from firing.
            if (!isTransitionCallbackPending) {
                val l2DelayMs = Random.nextLong(30_000L, 90_001L)
                scheduleL2(l2DelayMs)
            } else {
                SeLogger.info("VideoPlayerManagerV2", "[scheduleRandomActionIfNeeded] L2 already pending, keep it ticking")
            }
        }
    }

    /**
     * 取消已安排的 L1 随机动作回调。
     */
    private fun cancelRandomAction() {
        randomActionHandler?.removeCallbacks(randomActionRunnable)
    }

    /**
     * L1 碎片动作：从当前情绪的 l1 目录随机选取视频作为插曲播放。
     */
    private fun triggerL1() {
        SeLogger.info("VideoPlayerManagerV2", "[triggerL1] currentAnimator=${currentAnimator?.javaClass?.simpleName}, expression=$expressionState")
        // 仅在表情动画器播放时触发 L1
        if (currentAnimator !== expressionAnimator) {
            SeLogger.info("VideoPlayerManagerV2", "[triggerL1] not in expressionAnimator, skip")
            return
        }

        val pickedItems = buildL1Items()
        if (pickedItems.isEmpty()) {
            SeLogger.info("VideoPlayerManagerV2", "[triggerL1] L1 pool empty for $expressionState, reschedule")
            // With no L1 clips, the check is repeated in another 5–15 s.
            scheduleRandomAction()
            return
        }

        SeLogger.info("VideoPlayerManagerV2", "[triggerL1] picked ${pickedItems.size} items: ${pickedItems.map { it.name }}")
        // Hands the items to an interlude animator; when the interlude ends, the target resumes
        // from its loop.
        requestInterludeItems(pickedItems)
    }

    private fun buildL1Items(): List<InterludeItem> {
        val l1Files = listL1Files(expressionState)
        if (l1Files.isEmpty()) return emptyList()

        val firstFile = l1Files.random(Random.Default)
        // The first item starts with no delay.
        val firstItem = InterludeItem(
            "${expressionState.getDirName()}/l1/${firstFile.name.removeSuffix(".mp4")}",
            Uri.fromFile(firstFile),
            0L
        )
        if (Random.Default.nextFloat() >= 0.0f || l1Files.size < 2) {
            return listOf(firstItem)
        }

        val secondFile = l1Files.minus(firstFile).random(Random.Default)

        // Picked from the list without the first file, so the two clips differ, and delayed by 100
        // to 300 ms.
        val secondItem = InterludeItem(
            "${expressionState.getDirName()}/l1/${secondFile.name.removeSuffix(".mp4")}",
            Uri.fromFile(secondFile),
            Random.Default.nextLong(100L, 301L)
        )

        return listOf(firstItem, secondItem)
    }

    private fun requestInterludeItems(items: List<InterludeItem>) {
        if (items.isEmpty()) {
            SeLogger.info("VideoPlayerManagerV2", "[requestInterludeItems] no items, skip")
            return
        }

        if (isCompanionSleep()) {
            SeLogger.info("VideoPlayerManagerV2", "[requestInterludeItems] in SLEEP+COMPANION, skip")
            return
        }
        SeLogger.info("VideoPlayerManagerV2", "[requestInterludeItems] items=${items.map { it.name }}, currentAnimator=${currentAnimator?.javaClass?.simpleName}")

        // The pending L1 is cancelled; the next start of the expression animator schedules a new
        // one.
        cancelRandomAction()
        val interludeAnimator = InterludeAnimator(videoView, items)
        val running = currentAnimator
        // A playing animator is stopped gently, with looping turned off, so the current clip
        // finishes before the interlude starts from onAnimatorStopped.
        if (running != null && running.isPlaying) {
            nextAnimator = interludeAnimator
            disableLoopingIfNeeded()
            running.stop()
        } else {
            startAnimator(interludeAnimator)
        }
    }

    /**
     * 播放视频，播完后执行回调。
     *
     * @param videoName 视频文件名（不含 .mp4 扩展名）
     */
    fun playVideoWithCallback(videoName: String, onComplete: Runnable) {
        // Non-interruptible and with no timeout, so state requests stay queued until the clip
        // actually stops.
        startTransition(
            videoName = videoName,
            holdLastFrame = false,
            interruptible = false,
            resumeStrategy = ResumeStrategy.RESUME_BY_STATE,
            resumeState = null,
            transientExpression = TransientExpression.NONE,
            explicitTimeoutMs = 0,
            onComplete = onComplete
        )
    }

    /**
     * 播放闭嘴动画，播完后切换到目标动画器。
     */
    fun playShutUp() {
        // Non-interruptible; onMouthShutComplete starts the resolved target afterwards.
        playTransition(
            "special/shut_up",
            holdLastFrame = false,
            interruptible = false,
            onComplete = Runnable { onMouthShutComplete(this) }
        )
    }

    /**
     * 播放自我介绍视频，视频不存在时直接执行回调。
     *
     * @param videoName 视频文件名（不含 .mp4 扩展名）
     * @param afterIntro 播放完成后执行的回调
     */
    fun playIntroAnim(videoName: String, afterIntro: (() -> Unit)?) {
        SeLogger.info("VideoPlayerManagerV2", "[playIntroAnim] videoName=$videoName")
        // In the background the intro is skipped without running afterIntro.
        if (suspended) {
            SeLogger.info("VideoPlayerManagerV2", "[playIntroAnim] suspended for background, skip")
            return
        }

        val exists = videoView.getContext()?.let { context ->
            SkinVideoUtils.findVideo(context, videoName)
        }
        // A missing intro clip runs afterIntro at once and resolves the target; introPlaying is
        // never set.
        if (exists == null) {
            SeLogger.info("VideoPlayerManagerV2", "[playIntroAnim] '$videoName' not found, skip intro")
            afterIntro?.invoke()
            onStateChanged()
            return
        }

        // Set before the transition starts, so that state changes made during the intro are only
        // recorded until onIntroComplete.
        introPlaying = true
        playTransition(
            "$videoName",
            holdLastFrame = false,
            interruptible = false,
            onComplete = Runnable { onIntroComplete(this, afterIntro) }
        )
    }

    /**
     * 播放后台任务视频。
     *
     * @param isEnd true=任务结束，false=任务开始
     */
    fun playBackgroundTaskVideo(isEnd: Boolean) {
        SeLogger.info("VideoPlayerManagerV2", "[playBackgroundTaskVideo] isEnd=$isEnd, expressionState=$expressionState, currentAnimator=${currentAnimator?.javaClass?.simpleName}")
        // Task clips are skipped in the "none" sub-status.
        if (subStatus == "none") {
            SeLogger.info("VideoPlayerManagerV2", "[playBackgroundTaskVideo] in NONE state, skip")
            return
        }

        playTransition(
            if (isEnd) "special/task_end" else "special/task_start",
            holdLastFrame = false,
            interruptible = false,
            onComplete = Runnable { onBackgroundTaskComplete(isEnd) }
        )
    }

    /**
     * 播放引导视频序列；当前皮肤缺少任一视频时跳过。
     */
    fun playGuideVideo(config: GuideVideoConfig) {
        SeLogger.info(
            "VideoPlayerManagerV2",
            "[playGuideVideo] videos=${config.videos.size}, loopLast=${config.loopLast}"
        )
        if (suspended) {
            SeLogger.info("VideoPlayerManagerV2", "[playGuideVideo] suspended for background, skip")
            return
        }
        val context = videoView.getContext() ?: return
        val skinId = SharpEyesSkinManager.getCurrentSkinId()
        // An empty dirName looks in the skin's videos root; otherwise it looks in that folder.
        val sequence = config.videos.map { item ->
            if (item.dirName.isEmpty()) {
                findVideoFileInRoot(context, skinId, item.videoName)
            } else {
                findVideoFile(context, skinId, item.dirName, item.videoName)
            }
        }
        // An empty config or any missing clip skips the whole guide rather than playing part of
        // it.
        if (sequence.isEmpty() || sequence.any { it == null }) {
            val missing = config.videos.filterIndexed { index, _ -> sequence[index] == null }
            SeLogger.info(
                "VideoPlayerManagerV2",
                "[playGuideVideo] incomplete current-skin sequence, skin=$skinId, missing=$missing, skip"
            )
            return
        }

        clearScheduledCallbacks()
        cancelCurrentTransitionTimeout()
        val guideAnimator = GuideAnimator(
            videoView,
            sequence.filterNotNull(),
            config.loopLast
        )
        val running = currentAnimator
        // The running animator is detached and cleared before forceStop, so its stop cannot start
        // anything, and the guide starts directly.
        if (running != null) {
            resetTransientExpression(running)
            running.setStatusListener(null)
            currentAnimator = null
            currentMediaPlayer = null
            nextAnimator = null
            running.forceStop()
        }
        startAnimator(guideAnimator)
    }

    /**
     * 触发临时表情动画（如惊讶）。
     */
    fun triggerTransient(expression: TransientExpression) {
        if (expression == TransientExpression.NONE) return
        // Does nothing when the skin offers no usable clip for the expression.
        val videoName = resolveTransientVideo(expression) ?: return
        triggerSpecialExpression(videoName, expression)
    }

    fun triggerSpecialExpression(videoName: String) {
        triggerSpecialExpression(videoName, TransientExpression.NONE)
    }

    private fun triggerSpecialExpression(videoName: String, transientExpression: TransientExpression) {
        // Special clips play only over the expression, idle or interlude animators; photo, scene,
        // guide and transitions are not interrupted.
        if (currentAnimator === expressionAnimator || currentAnimator === idleAnimator || currentAnimator is InterludeAnimator) {
            // Uninterruptible, and the expression in place when the clip started is restored after
            // it.
            playVideo(
                videoName,
                OneShotOptions(
                    interruptible = false,
                    resumeStrategy =
                        ResumeStrategy.RESTORE_PREVIOUS,
                    transientExpression = transientExpression
                )
            )
        } else {
            SeLogger.info("VideoPlayerManagerV2", "[triggerSpecialExpression] high-priority animator, skip: $videoName")
        }
    }

    // ─── 播放结束后的回调处理 ────────────────────────────────────────────────────

    private fun onBackgroundTaskComplete(isEnd: Boolean) {
        SeLogger.info("VideoPlayerManagerV2", "[playBackgroundTaskVideo] complete, isEnd=$isEnd")
    }

    private fun onIntroComplete(manager: VideoPlayerManagerV2, afterIntro: (() -> Unit)?) {
        SeLogger.info("VideoPlayerManagerV2", "[playIntroAnim] complete, restoring state")
        // Cleared before afterIntro runs, so that any state change made by the callback is applied
        // rather than blocked.
        manager.introPlaying = false
        afterIntro?.invoke()
        manager.onStateChanged()
    }

    private fun onMouthShutComplete(manager: VideoPlayerManagerV2) {
        SeLogger.info("VideoPlayerManagerV2", "[playMouthShutAnimation] complete, subStatus=$subStatus")
        val target = manager.resolveTargetAnimator()
        // The Elvis fallback is kept for a null target, though resolveTargetAnimator as written
        // returns one of the four animators.
        manager.startAnimator(target ?: manager.expressionAnimator)
    }

    /**
     * Options for playVideo; by default the clip is interruptible, resumes by state and shows no
     * transient expression.
     */
    data class OneShotOptions(
        val holdLastFrame: Boolean = false,
        val interruptible: Boolean = true,
        val resumeStrategy: ResumeStrategy = ResumeStrategy.RESUME_BY_STATE,
        val transientExpression: TransientExpression = TransientExpression.NONE,
        val onComplete: (() -> Unit)? = null
    )

    /**
     * Owner 情绪状态推断结果。
     */
    enum class OwnerEmotion { NEUTRAL, HAPPY, SAD, ANGRY, SURPRISE, BORED }

    companion object {
        private const val TAG = "VideoPlayerManagerV2"
    }

    /**
     * A single-method interface, so that Kotlin callers can pass a lambda to receive an
     * OwnerEmotion.
     */
    fun interface OnOwnerEmotionDetected {
        fun onEmotionDetected(emotion: OwnerEmotion)
    }
}
