/*
 * Tracks the app mode (normal, do-not-disturb, sleep) and turns each change into UI effects: card
 * dismissal, the DND overlay, transition videos and the sleep state. init must run before
 * setAppMode has any effect. setAppMode stores the mode at once, bumps a generation counter and
 * posts the transition to the main handler. The posted callback and the asynchronous transition
 * callbacks compare the generation they captured against the current one and drop stale work.
 * bumpGeneration and destroy bump the counter to cancel that work; syncAppMode only clears the
 * pending flag.
 */
package unnamed

import android.content.Context

import com.alibaba.android.sharpeyes.controller.MainStatus
import com.alibaba.android.sharpeyes.controller.SharpEyesMainUIController
import com.alibaba.android.sharpeyes.controller.SubStatus
import com.alibaba.android.sharpeyes.fragment.main.SharpEyesMainAnimationEffects
import com.alibaba.android.sharpeyes.fragment.main.SharpEyesMainModeView
import com.alibaba.android.sharpeyes.fragment.main.SharpEyesMainPanelActions
import com.alibaba.android.sharpeyes.manager.ModeStateManager.AppMode
import com.alibaba.android.sharpeyes.session.SharpEyesSessionManager
import com.alibaba.android.sharpeyes.session.handler.AgentUIHandler

class SharpEyesModeController(
    context: Context,
    val uiController: SharpEyesMainUIController,
    val animationEffects: SharpEyesMainAnimationEffects,
    val panelActions: SharpEyesMainPanelActions,
    val modeView: SharpEyesMainModeView,
) {

    /**
     * Only the application context is kept; it is used for the DndOverlayStyle and
     * TransitionVideos lookups.
     */
    val appContext: Context = context.applicationContext
    /**
     * The last mode seen. It is null before init and after destroy, and setAppMode passes it on as
     * the previous mode.
     */
    var appMode: AppMode? = null
        private set
    /**
     * Incremented by each setAppMode and bumpGeneration; callbacks capture the value and do
     * nothing once it has moved on.
     */
    var generation = 0
    /**
     * Set by setAppMode and cleared when its posted callback runs, or earlier by syncAppMode or
     * bumpGeneration.
     */
    var transitionPending = false
    var active = false

    fun init() {
        // A repeated init is ignored, so the mode is read only once per activation.
        if (active) return
        active = true
        // 只读初始模式，不触发任何视觉效果。
        appMode = uiController.modeStateManager.mode
    }

    /**
     * 当前 UI 是否允许触发各种模式切换动画：
     * 模式 UI 与视频均已就绪，处于主界面，且子状态不是后台或忙碌。
     */
    fun isReadyForModeChange(): Boolean =
        modeView.isModeUiReady() && animationEffects.isVideoReady()
            && uiController.mainStatusObservable.get() == MainStatus.MAIN
            && (uiController.subStatusObservable.get() as SubStatus).let {
                it != SubStatus.BACK_GROUND && it != SubStatus.BUSY
            }

    /** 进入专注模式：原生遮罩入场，或视频转场 + DND 遮罩 */
    fun enterDnd(gen: Int) {
        // The native enter style returns at once, skipping the video and overlay paths.
        if (DndOverlayStyle.useNativeEnter(appContext)) {
            modeView.playDndOverlayEnter()
            return
        }
        // A video plays only when effects are ready and the named file exists; otherwise the
        // overlay appears immediately.
        if (animationEffects.isVideoReady() && hasVideo(TRANSITION_DISTURB_IN)) {
            animationEffects.playTransition(TRANSITION_DISTURB_IN, true, false) {
                // Example: setAppMode(DND) runs with gen 3, and setAppMode(NORMAL) makes it 4
                // before the video ends; the callback sees 3 != 4 and shows no overlay.
                if (!isExpectedState(gen, AppMode.DO_NOT_DISTURB)) return@playTransition
                if (uiController.mainStatusObservable.get() == MainStatus.MAIN
                    && uiController.subStatusObservable.get() == SubStatus.DO_NOT_DISTURB
                ) {
                    modeView.showDndOverlay()
                }
            }
        } else {
            modeView.showDndOverlay()
        }
    }

    /**
     * 退出专注模式：优先播放原生遮罩退场，否则回退到视频转场。
     */
    fun exitDnd(gen: Int) {
        // Shared finishing step. It is handed to the native exit and guarded like the video
        // callbacks, so a newer generation or a non-NORMAL model mode skips it.
        val finishTransition = Runnable {
            if (!isExpectedState(gen, AppMode.NORMAL)) return@Runnable
            modeView.hideDndOverlay()
            animationEffects.refreshByState()
        }
        // The native exit counts only if playDndOverlayExit returns true; otherwise the overlay is
        // hidden right away and the video path follows.
        if (DndOverlayStyle.useNativeExit(appContext) && modeView.playDndOverlayExit(finishTransition)) {
            return
        }
        modeView.hideDndOverlay()
        if (animationEffects.isVideoReady() && hasVideo(TRANSITION_DISTURB_OUT)) {
            animationEffects.playTransition(TRANSITION_DISTURB_OUT, false, false) {
                if (!isExpectedState(gen, AppMode.NORMAL)) return@playTransition
                animationEffects.refreshByState()
            }
        } else {
            animationEffects.refreshByState()
        }
    }

    /** New mode invalidates pending interaction cards. */
    fun dismissCardsForMode(previousMode: AppMode?, newMode: AppMode) {
        // The first notification (no previous mode) and repeats of the same mode leave cards
        // untouched.
        if (previousMode == null || previousMode == newMode) return
        when (newMode) {
            // Entering DND closes every panel card and aborts the agent UI handler with reason
            // enter_dnd; sleep closes only the current card.
            AppMode.DO_NOT_DISTURB -> {
                panelActions.dismissAll()
                SharpEyesSessionManager.getInstance().findService(AgentUIHandler::class.java)
                    ?.abort("enter_dnd")
            }
            AppMode.SLEEP -> panelActions.dismissCard()
            else -> {}
        }
    }

    /** 根据新增的模式变化应用视频转场效果 */
    fun applyModeTransition(previousMode: AppMode?, newMode: AppMode, gen: Int) {
        // Cards are dismissed before the readiness check, so they go away even when no animation
        // follows.
        dismissCardsForMode(previousMode, newMode)

        if (!isReadyForModeChange() || previousMode == null || previousMode == newMode) {
            // Startup sync, equal-mode notifications and off-screen transitions only
            // reconcile the overlay state.
            updateDndOverlay(newMode)
            return
        }
        // Only animated transitions dismiss the pre-active card.
        panelActions.dismissPreActiveCard()
        when (newMode) {
            AppMode.DO_NOT_DISTURB -> {
                // The quiet setter clears sleep here and when leaving DND, while the SLEEP
                // branches use setSleepState.
                animationEffects.setSleepStateQuiet(false)
                enterDnd(gen)
            }
            AppMode.SLEEP -> {
                modeView.hideDndOverlay()
                animationEffects.setSleepState(true)
            }
            AppMode.NORMAL -> {
                when (previousMode) {
                    AppMode.DO_NOT_DISTURB -> {
                        animationEffects.setSleepStateQuiet(false)
                        exitDnd(gen)
                    }
                    AppMode.SLEEP -> {
                        modeView.hideDndOverlay()
                        animationEffects.setSleepState(false)
                    }
                    else -> updateDndOverlay(newMode)
                }
            }
            else -> {}
        }
    }

    /**
     * Calls before init or after destroy are ignored.
     */
    fun setAppMode(mode: AppMode) {
        if (!active) return
        // The mode is captured before it is overwritten. Example: from NORMAL, setAppMode(DND)
        // then setAppMode(SLEEP) before either post runs: the first callback is stale, and the
        // second applies DND to SLEEP.
        val previous = appMode
        appMode = mode

        val gen = ++generation
        transitionPending = true

        MainHandler2.getInstance().post {
            // Only the latest call's callback gets past this check.
            if (gen != generation) return@post
            transitionPending = false
            applyModeTransition(previous, mode, gen)
        }
    }

    /** 从模型同步当前模式 */
    fun syncAppMode() {
        // Reads the model directly. The generation is left unchanged, so an already posted
        // setAppMode callback still runs.
        val mode = uiController.modeStateManager.mode
        appMode = mode
        transitionPending = false
        animationEffects.setAppModeQuiet(mode)
        // The overlay is never shown here, only hidden when the mode is not DND.
        if (mode != AppMode.DO_NOT_DISTURB) {
            modeView.hideDndOverlay()
        }
    }

    /**
     * 使待执行的 setAppMode 回调失效。
     */
    fun bumpGeneration() {
        transitionPending = false
        generation++
    }

    /**
     * The overlay is shown only on the main screen with the DND sub-status in DND mode; in DND
     * mode elsewhere it is left as it is.
     */
    fun updateDndOverlay(mode: AppMode) {
        animationEffects.setAppModeQuiet(mode)
        if (uiController.mainStatusObservable.get() == MainStatus.MAIN
            && uiController.subStatusObservable.get() == SubStatus.DO_NOT_DISTURB
            && mode == AppMode.DO_NOT_DISTURB
        ) {
            modeView.showDndOverlay()
        } else if (mode != AppMode.DO_NOT_DISTURB) {
            modeView.hideDndOverlay()
        }
    }

    fun destroy() {
        active = false
        appMode = null
        // Bumping the generation makes every outstanding posted or transition callback fail its
        // check.
        bumpGeneration()
    }

    fun isExpectedState(expectedGeneration: Int, expectedMode: AppMode): Boolean {
        // Both must match: the captured generation and the model's current mode, not the appMode
        // field.
        return expectedGeneration == generation && uiController.modeStateManager.mode == expectedMode
    }

    fun hasVideo(videoName: String): Boolean {
        return TransitionVideos.exists(appContext, videoName)
    }

    fun isTransitionPending(): Boolean = transitionPending

    companion object {
        /**
         * These names are passed as they stand to hasVideo and playTransition.
         */
        private const val TRANSITION_DISTURB_IN = "sharpeyes_distrub_in"
        private const val TRANSITION_DISTURB_OUT = "sharpeyes_distrub_out"
    }
}
