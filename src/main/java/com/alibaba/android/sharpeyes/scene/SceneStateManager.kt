/*
 * Tracks which scene is running, which is being started and which is being ended, keeping each in
 * its own observable, and moves between them. enterScene gates a request, then either makes a
 * plain scene current at once or enters loading and asks the flash controller to start forwarding.
 * Flash status callbacks then promote the loading scene on Active or clear it on Ended or Default.
 * Exiting a transcription scene goes through beginEnding, and the final reset waits for the
 * controller's runAfterEnding callback; other scenes drop straight to NONE. A loading timeout
 * turns a stuck start into a failure, captureSessionRebuildState and restoreAfterSessionRebuild
 * bracket a session rebuild, and inside this class only setScene writes the current scene and
 * broadcasts it.
 */
package com.alibaba.android.sharpeyes.scene

import android.widget.Toast
import com.alibaba.android.dingtalk.userbase.UserEngineInterface
import com.alibaba.android.sharpeyes.communication.view.IViewControl
import com.alibaba.android.sharpeyes.controller.SharpEyesMainUIController
import com.alibaba.android.sharpeyes.idl.SharpEyesRpc
import com.alibaba.android.sharpeyes.manager.ModeStateManager
import com.alibaba.android.sharpeyes.session.SharpEyesSessionManager
import com.alibaba.android.sharpeyes.session.handler.FlashAsrState
import com.alibaba.android.sharpeyes.session.handler.FlashSessionRebindResult
import com.alibaba.android.sharpeyes.session.handler.ResumeTemplateRecognitionHandler
import com.alibaba.dingtalk.dock.common.IObservable
import com.alibaba.doraemon.Doraemon
import unnamed.BaseHandler
import unnamed.ClientInfoHandler
import unnamed.FeatureFlags4
import unnamed.FlashAsrController
import unnamed.FlashSessionService
import unnamed.SceneRebuildPolicy
import unnamed.SceneRecoveryState
import unnamed.SceneStateObservable
import unnamed.SeLogger
import unnamed.TaskScheduler2
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 场景状态管理器
 */
class SceneStateManager : BaseHandler(), IViewControl {

    // ════════════════════════════════════════════════════════════
    // 1. Properties / State
    // ════════════════════════════════════════════════════════════

    /** 当前正式场景（运行时真相）。 */
    val sceneObservable: IObservable<Scene> = SceneStateObservable(Scene.NONE)

    /** 是否已 destroy；用来保护异步 callback 不触碰已释放资源。 */
    @Volatile
    private var destroyed: Boolean = false

    /** loading 超时任务，销毁时需要取消。 */
    private var loadingTimeoutTask: Runnable? = null

    /** Mock 面试清理标志：beginEnding() 已清理后，setScene() 不再重复清理。 */
    private var mockCleanupDone = false

    /**
     * Reads NONE when the observable holds null, so callers never handle a null scene.
     */
    val currentScene: Scene get() = sceneObservable.get() ?: Scene.NONE

    /** UI loading 候选场景 */
    val loadingObservable: IObservable<Scene> = SceneStateObservable(Scene.NONE)

    val loadingScene: Scene get() = loadingObservable.get() ?: Scene.NONE

    /** ending 中候选场景 */
    val endingObservable: IObservable<Scene> = SceneStateObservable(Scene.NONE)

    val endingScene: Scene get() = endingObservable.get() ?: Scene.NONE

    /** The last scene found unavailable when asked for; the scene list redraws on it. */
    private val availableScenesObservable: IObservable<Scene> = SceneStateObservable(Scene.NONE)

    fun getCurrentSceneObservable(): IObservable<Scene> = sceneObservable

    fun getEndingSceneObservable(): IObservable<Scene> = endingObservable

    fun getAvailableScenesObservable(): IObservable<Scene> = availableScenesObservable

    /** The scene now running. */
    fun sceneChangedObservable(): IObservable<Scene> = sceneObservable

    /** The scene being started. */
    fun sceneStartedObservable(): IObservable<Scene> = loadingObservable

    /** The scene being ended. */
    fun sceneStoppedObservable(): IObservable<Scene> = endingObservable

    /** A scene is being started (loading). */
    fun isStarting(): Boolean = isLoading()

    /**
     * Scene whose flash start came through beginLoading, including FLASH for an agent-pushed
     * Starting. handleFlashStatus uses it to pick its target and needsEnding uses it to decide
     * whether exit must wait for release; it is cleared on Ended or Default, on release and on
     * every reset.
     */
    private var transcribingScene: Scene = Scene.NONE

    /** 已播放开场语的场景；结束时用于播放对应的结束语。 */
    private var speechScene: Scene = Scene.NONE

    // ════════════════════════════════════════════════════════════
    // 2. Lifecycle
    // ════════════════════════════════════════════════════════════

    override fun onSessionCreate() {
        // Registering is what routes flash status into onChangeFlashStatus; if the service is not
        // found, nothing is registered and no status arrives here.
        SharpEyesSessionManager.getInstance()
            .findService(FlashSessionService::class.java)
            ?.registerViewControl(this)
    }

    override fun onDestroy() {
        // Set first so an ending-release callback that fires after teardown returns early in
        // onEndingReleased instead of touching released state.
        destroyed = true
        cancelLoadingTimeout()

        // 从 FlashSessionService 注销
        SharpEyesSessionManager.getInstance()
            .findService(FlashSessionService::class.java)
            ?.unregisterViewControl(this)

        // Loading and ending are cleared before setScene broadcasts NONE, so observers reacting to
        // the scene change see no leftover candidate.
        loadingObservable.set(Scene.NONE)
        endingObservable.set(Scene.NONE)
        transcribingScene = Scene.NONE
        speechScene = Scene.NONE
        setScene(Scene.NONE)
    }

    override fun onChangeFlashStatus(status: FlashAsrState) {
        handleFlashStatus(status)
    }

    // ════════════════════════════════════════════════════════════
    // 3. Public API
    // ════════════════════════════════════════════════════════════

    @JvmOverloads
    fun enterScene(scene: Scene, fromUserSelection: Boolean = false) {
        // Asking for NONE is treated as a request to leave whatever is running.
        if (scene == Scene.NONE) {
            exitCurrentScene()
            return
        }
        // Requests during a session rebuild are dropped, not queued; the caller must ask again
        // afterwards.
        if (SharpEyesSessionManager.getInstance().isRebuilding()) {
            SeLogger.b(TAG, "[enterScene] session rebuilding, ignore $scene")
            return
        }
        if (!isSceneAvailable(scene)) {
            SeLogger.b(TAG, "[enterScene] $scene disabled by gray, ignore")
            // Publishing the refused scene lets the scene list redraw its availability.
            availableScenesObservable.set(scene)
            return
        }
        // Only one scene at a time: with FLASH loading, enterScene(MENTOR) is dropped, and the
        // running scene must be exited first.
        if (hasCurrentScene() || isBusy()) {
            SeLogger.b(
                TAG,
                "[enterScene] not idle (cur=$currentScene loading=$loadingScene ending=$endingScene), ignore $scene",
            )
            return
        }

        // Only a user pick leaves do-not-disturb or sleep mode; automated entries start the scene
        // without touching the mode.
        if (fromUserSelection) {
            val modeStateManager = SharpEyesMainUIController.getInstance().modeStateManager
            val currentMode = modeStateManager.mode
            if (currentMode == ModeStateManager.AppMode.DO_NOT_DISTURB ||
                currentMode == ModeStateManager.AppMode.SLEEP
            ) {
                SeLogger.b(
                    TAG,
                    "[enterScene] user selected $scene, switch $currentMode to companion before starting",
                )
                modeStateManager.resetMode()
            }
        }

        SeLogger.b(TAG, "[enterScene] $scene fromUserSelection=$fromUserSelection ${stateSummary()}")
        startScene(scene)
    }

    fun isSceneAvailable(scene: Scene): Boolean {
        // Scenes that are not gray-gated are always available; among gated ones only MENTOR reads
        // a feature flag, and any other gated scene passes.
        if (!scene.grayGated) return true
        return when (scene) {
            Scene.MENTOR -> FeatureFlags4.isSharpEyesSceneMentorEnabled()
            else -> true
        }
    }

    /** Leaves the current scene (or cancels one being started), as [enterScene] with NONE does. */
    fun exitScene() {
        exitCurrentScene()
    }

    /** 退出 / 取消当前场景：需要结束流程的走结束语，否则直接退回 Idle；已在结束中或 Idle 时忽略。 */
    private fun exitCurrentScene() {
        // A second exit while ending returns here, so the release callback is never registered
        // twice.
        if (isEnding()) {
            // 已在结束语播放中，重复退出天然幂等
            SeLogger.b(TAG, "[exitCurrentScene] already ending $endingScene, ignore")
            return
        }

        val scene = currentScene
        // Idle with no loading means there is nothing to exit.
        if (scene == Scene.NONE && !isLoading()) return

        SeLogger.b(TAG, "[exitCurrentScene] ${stateSummary()}")
        // The page is hidden using the scene that is still current, before any reset clears it.
        notifyHideScenePage(scene)

        // Also true for a non-transcription current scene while an agent-pushed flash is running.
        // beginEnding keeps currentScene set, and the reset to NONE happens only when the
        // controller invokes the runAfterEnding callback.
        if (needsEnding(scene)) {
            beginEnding(scene)
            findFlashController()?.runAfterEnding { onEndingReleased() }
        } else {
            // 非转写场景：取消 loading，退回 Idle
            cancelLoadingTimeout()
            // Plain scenes have no release step, so loading, transcription and the current scene
            // are cleared together right here.
            loadingObservable.set(Scene.NONE)
            transcribingScene = Scene.NONE
            setScene(Scene.NONE)
        }
    }

    /**
     * Failure path used by the loading timeout. State is cleared before the controller is stopped,
     * so an Ended or Default it reports afterwards finds no loading (no second toast) and no
     * matching scene to clear.
     */
    private fun stopScene() {
        showStartFailedToast()
        notifyHideScenePage(currentScene)
        cancelLoadingTimeout()
        loadingObservable.set(Scene.NONE)
        endingObservable.set(Scene.NONE)
        transcribingScene = Scene.NONE
        speechScene = Scene.NONE
        setScene(Scene.NONE)
        findFlashController()?.stop()
    }

    // ════════════════════════════════════════════════════════════
    // 4. Session Rebuild
    // ════════════════════════════════════════════════════════════

    /** Session rebuild 前记录当前场景落点。 */
    fun captureSessionRebuildState(): SceneRecoveryState {
        val scene = currentScene
        val loading = loadingScene
        val ending = endingScene
        // Without a controller the flash phase is taken as Default.
        val flashState = findFlashController()?.asrState ?: FlashAsrState.Default
        // The phase combines the four inputs into one value that restoreAfterSessionRebuild later
        // maps to an action.
        val phase = SceneRebuildPolicy.resolveRuntimePhase(scene, loading, ending, flashState)
        val state = SceneRecoveryState(scene, phase)
        SeLogger.b(TAG, "[captureSessionRebuildState] $state ${stateSummary()}")
        return state
    }

    /** Session 级兜底失败时，Scene 不直接启动，只统一回到 Idle。 */
    fun handleSessionRebuildFailure(reason: String) {
        // Already idle and not loading or ending: nothing to undo.
        if (!hasCurrentScene() && !isBusy()) return
        SeLogger.b(TAG, "[handleSessionRebuildFailure] reason=$reason ${stateSummary()}")
        resetScene()
    }

    /** Flash 状态变化内部消化处理。 */
    private fun handleFlashStatus(status: FlashAsrState) {
        // Falls back to FLASH when nothing was started from here, which covers a flash the agent
        // pushed on its own.
        val target = transcribingScene.takeIf { it != Scene.NONE } ?: Scene.FLASH
        SeLogger.b(TAG, "[handleFlashStatus] status=$status target=$target ${stateSummary()}")
        when (status) {
            FlashAsrState.Starting -> {
                // A start made by startScene has already set transcribingScene, so only an
                // external start enters loading here.
                if (transcribingScene == Scene.NONE) {
                    SeLogger.b(TAG, "[handleFlashStatus] Starting(agent-push) → beginLoading(FLASH)")
                    beginLoading(Scene.FLASH)
                }
            }
            FlashAsrState.Active -> {
                SeLogger.b(TAG, "[handleFlashStatus] Active → setScene($target) + clearLoading")
                // Checked before loading is cleared; the start speech plays only when Active ends
                // a loading of this same target, so a repeated Active plays nothing.
                val hasStartSpeech = loadingScene == target
                if (currentScene != target) {
                    setScene(target)
                }
                cancelLoadingTimeout()
                loadingObservable.set(Scene.NONE)
                if (hasStartSpeech) {
                    // Remembered so onEndingReleased can play the matching end speech.
                    speechScene = target
                    playSceneSpeech(target, target.startSpeechRes, "start")
                }
            }
            FlashAsrState.Ended, FlashAsrState.Default -> {
                // During ending, onEndingReleased does the teardown; clearing here would drop the
                // end speech.
                if (isEnding()) {
                    SeLogger.b(TAG, "[handleFlashStatus] $status during ending, ignore (release callback owns teardown)")
                    return
                }
                // Default while still loading means the start failed, so the user sees a toast;
                // Ended, or Default after Active, stays silent.
                if (status == FlashAsrState.Default && isLoading()) {
                    showStartFailedToast()
                }
                // Only the scene flash belongs to is cleared, so a plain scene set directly by
                // startScene survives an unrelated Ended.
                val willClear = currentScene == target
                SeLogger.b(TAG, "[handleFlashStatus] $status → clearLoading; willClearScene=$willClear")
                cancelLoadingTimeout()
                loadingObservable.set(Scene.NONE)
                if (willClear) {
                    setScene(Scene.NONE)
                }
                transcribingScene = Scene.NONE
                speechScene = Scene.NONE
            }
            else -> {}
        }
    }

    // ════════════════════════════════════════════════════════════
    // 5. Scene Transition
    // ════════════════════════════════════════════════════════════

    private fun startScene(scene: Scene) {
        // Scenes without transcription become current at once, with no loading state and no
        // timeout.
        if (!scene.needsTranscription) {
            setScene(scene)
            return
        }
        // Loading begins before the controller is asked to start, so its Starting status finds
        // transcribingScene set and does not enter loading a second time.
        beginLoading(scene)
        val title = buildMinutesTitle(scene)
        SeLogger.b(
            TAG,
            "[startScene] $scene → startFlashForward(${scene.audioMode}, templateId=${scene.templateId}, title=$title)",
        )
        // With no controller found, loading stays set until the timeout fails it.
        findFlashController()?.startFlashForward(scene.audioMode, scene.templateId, title)
    }

    /** Flash 播放中的退出：调用原流程收尾；播报完成或失败收口后进入普通退出收敛。 */
    private fun beginEnding(scene: Scene) {
        // currentScene is left unchanged through ending; only loading and its timeout are dropped.
        SeLogger.b(TAG, "[beginEnding] $scene ${stateSummary()}")
        cancelLoadingTimeout()
        loadingObservable.set(Scene.NONE)
        endingObservable.set(scene)
        // Mock interview resources are freed as ending starts, and the flag stops setScene from
        // freeing them again when the scene later leaves MOCK_INTERVIEW.
        if (scene == Scene.MOCK_INTERVIEW) {
            // 清理 Mock 面试场景资源
            clearSceneResources()
            mockCleanupDone = true
        }
    }

    /** 进入 Loading：记录转写场景、切换场景并启动超时保护。 */
    private fun beginLoading(scene: Scene) {
        SeLogger.b(TAG, "[beginLoading] $scene ${stateSummary()}")
        // Order of effects: transcription target, current scene, loading candidate, then the
        // timeout that fails the start if Active never clears loading.
        transcribingScene = scene
        setScene(scene)
        loadingObservable.set(scene)
        scheduleLoadingTimeout()
    }

    /** 结束流程释放后的终点：清状态、切回 Idle，并播放结束语。 */
    private fun onEndingReleased() {
        // The release callback can arrive after onDestroy has already reset everything.
        if (destroyed) {
            SeLogger.b(TAG, "[onEndingReleased] destroyed, skip")
            return
        }
        SeLogger.b(TAG, "[onEndingReleased] released ${stateSummary()}")
        // Read before the reset below clears it; the end speech plays after state is back to idle.
        val finishedScene = speechScene
        endingObservable.set(Scene.NONE)
        transcribingScene = Scene.NONE
        speechScene = Scene.NONE
        setScene(Scene.NONE)
        playSceneSpeech(finishedScene, finishedScene.endSpeechRes, "end")
    }

    private fun playSceneSpeech(scene: Scene, textRes: Int?, reason: String) {
        // Scenes with no speech resource or an empty string play nothing.
        val resId = textRes ?: return
        val text = Doraemon.getContext().getString(resId)
        if (text.isEmpty()) return
        val uid = UserEngineInterface.getInstance().getCurrentUid()
        SeLogger.b(TAG, "[playSceneSpeech] reason=$reason scene=$scene uid=$uid resId=$resId")
        SharpEyesRpc.playContent(uid, "common", "", 0, text, null, true)
    }

    // ════════════════════════════════════════════════════════════
    // 6. Loading / Start
    // ════════════════════════════════════════════════════════════

    private fun buildMinutesTitle(scene: Scene): String? {
        val titleRes = scene.minutesTitleRes ?: return null
        // Month and day as two digits each, joined by a hyphen, in the device locale, are passed
        // as the format argument of the title resource.
        val dateText = SimpleDateFormat("MM-dd", Locale.getDefault()).format(Date())
        return Doraemon.getContext().getString(titleRes, dateText)
    }

    // ════════════════════════════════════════════════════════════
    // 7. Reset
    // ════════════════════════════════════════════════════════════

    /** 切会话：重置场景状态，清场景资源和上游会话状态，并通知页面隐藏。 */
    fun resetForNewConversation() {
        SeLogger.b(TAG, "[resetForNewConversation] ${stateSummary()}")
        // Notified before the reset, which would otherwise leave NONE as the scene to hide.
        notifyHideScenePage(currentScene)
        resetScene()
        // Runs whatever the previous scene was, and the flag is then reset so the next mock
        // interview starts with its cleanup pending.
        clearSceneResources()
        // 重置面试标志
        mockCleanupDone = false
    }

    /** session rebuild 收尾：按快照收口当前场景。 */
    fun restoreAfterSessionRebuild(
        state: SceneRecoveryState?,
        flashRebindResult: FlashSessionRebindResult?,
    ) {
        // No snapshot means nothing to restore; after destroy, state has already been reset.
        if (state == null || destroyed) return
        val scene = state.scene
        SeLogger.b(
            TAG,
            "[restoreAfterSessionRebuild] state=$state, flashRebindResult=$flashRebindResult ${stateSummary()}",
        )

        // 快照与当前不一致 → 旧快照无效
        if (scene != currentScene) {
            SeLogger.b(
                TAG,
                "[restoreAfterSessionRebuild] scene changed during rebuild, snapshot=$scene current=$currentScene, skip",
            )
            return
        }

        // The policy maps the captured phase and the rebind result to an action; any other action
        // leaves state untouched.
        when (SceneRebuildPolicy.resolveRebuildAction(state.phase, flashRebindResult)) {
            SceneRebuildAction.COMPLETE_ENDING -> completeEndingForSessionRebuild()
            // The rebound flash keeps running, so the scene state stays as it is.
            SceneRebuildAction.REUSE_FLASH -> SeLogger.b(
                TAG,
                "[restoreAfterSessionRebuild] reuse existing flash for $scene, phase=${state.phase}",
            )
            SceneRebuildAction.FINISH_MISSING_FLASH -> {
                SeLogger.b(
                    TAG,
                    "[restoreAfterSessionRebuild] existing flash unavailable, finish scene=$scene, result=$flashRebindResult",
                )
                resetScene()
            }
            else -> Unit
        }
    }

    /** Loading 超时保护：超时仍在 loading 则按启动失败处理，强制恢复 Idle。 */
    private fun scheduleLoadingTimeout() {
        // Cancelling first keeps at most one pending timeout.
        cancelLoadingTimeout()
        val task = Runnable {
            // Cleared on firing so a later cancel does not target a task that has already run.
            loadingTimeoutTask = null
            // Active or an exit may have cleared loading in the meantime, in which case the
            // timeout does nothing.
            if (!isLoading()) return@Runnable
            SeLogger.b(TAG, "[loadingTimeout] $loadingScene create timeout, fail")
            stopScene()
        }
        loadingTimeoutTask = task
        TaskScheduler2.getInstance().postDelayed(task, LOADING_TIMEOUT_MS)
    }

    /** 唯一场景状态变更入口：更新 currentScene，并通知外部观察者。 */
    private fun setScene(scene: Scene) {
        val previousScene = currentScene
        // Setting the same scene is a no-op, so observers and services are not notified twice.
        if (previousScene == scene) return
        SeLogger.b(TAG, "[setScene] $previousScene -> $scene")
        // 场景离开 Mock 面试时清理场景资源；
        // 但 beginEnding() 已做过的清理用 mockCleanupDone 标志跳过，避免重复执行
        if (previousScene == Scene.MOCK_INTERVIEW && scene != Scene.MOCK_INTERVIEW) {
            if (!mockCleanupDone) {
                clearSceneResources()
            }
            mockCleanupDone = false
        } else if (scene == Scene.MOCK_INTERVIEW) {
            // 进入新面试，重置标志
            mockCleanupDone = false
        }
        // The conversation state gets the converted scene before observers of sceneObservable see
        // the change.
        SharpEyesMainUIController.getInstance().conversationStateManager.updateScene(
            SceneRebuildPolicy.toConversationScene(scene),
        )
        sceneObservable.set(scene)
        val sessionManager = SharpEyesSessionManager.getInstance()
        // At most one practice flag is true, chosen by the new scene; NONE and other scenes clear
        // all three.
        sessionManager.findService(ClientInfoHandler::class.java)?.updateScenePractice(
            newAiTranscription = scene == Scene.FLASH,
            newSpeakingPractice = scene == Scene.ENGLISH_COACH,
            newInterviewPractice = scene == Scene.MOCK_INTERVIEW,
        )
        // Every registered view control is told, this instance included.
        sessionManager.findService(FlashSessionService::class.java)?.viewControls?.forEach { (_, vc) ->
            vc.onSceneChanged(scene)
        }
    }

    /** 面试场景退出时清理场景资源和上游会话状态。 */
    private fun clearSceneResources() {
        val sessionManager = SharpEyesSessionManager.getInstance()
        sessionManager.findService(ResumeTemplateRecognitionHandler::class.java)?.onSceneExit()
        sessionManager.findService(ClientInfoHandler::class.java)?.clearResumeTaskId()
    }

    /** 取消 loading 超时任务。 */
    private fun cancelLoadingTimeout() {
        // Safe to call with nothing pending; the reference is cleared either way.
        loadingTimeoutTask?.let { TaskScheduler2.getInstance().cancel(it) }
        loadingTimeoutTask = null
    }

    /**
     * Rebuild found the ending already finished: same reset as onEndingReleased, but without the
     * end speech.
     */
    private fun completeEndingForSessionRebuild() {
        SeLogger.b(TAG, "[completeEndingForSessionRebuild] ${stateSummary()}")
        // ending 已完成，等同于 onEndingReleased，但不播结束语
        cancelLoadingTimeout()
        loadingObservable.set(Scene.NONE)
        endingObservable.set(Scene.NONE)
        transcribingScene = Scene.NONE
        speechScene = Scene.NONE
        setScene(Scene.NONE)
    }

    /** 兜底重置：直接清空场景状态，回到 Idle。 */
    private fun resetScene() {
        // Same teardown as onDestroy, used for rebuild failures and new conversations.
        cancelLoadingTimeout()
        loadingObservable.set(Scene.NONE)
        endingObservable.set(Scene.NONE)
        transcribingScene = Scene.NONE
        speechScene = Scene.NONE
        setScene(Scene.NONE)
    }

    // ════════════════════════════════════════════════════════════
    // 8. UI Notify
    // ════════════════════════════════════════════════════════════

    /** 有详情页的场景退出时通知页面隐藏。 */
    private fun notifyHideScenePage(scene: Scene) {
        // Only scenes with a detail page need a hide notice.
        if (!scene.hasDetailPage) return
        SharpEyesSessionManager.getInstance()
            .findService(FlashSessionService::class.java)
            ?.viewControls
            ?.forEach { (_, vc) -> vc.onHideScenePage(scene) }
    }

    /** loading 或 ending 期间 enterScene 直接忽略。 */
    private fun isBusy(): Boolean = isLoading() || isEnding()

    /** 是否处于结束语阶段。 */
    fun isEnding(): Boolean = endingScene != Scene.NONE

    /** 是否有正式场景。 */
    private fun hasCurrentScene(): Boolean = currentScene != Scene.NONE

    /** UI loading 是 Controller 的等待态，外部重复操作直接忽略。 */
    private fun isLoading(): Boolean = loadingScene != Scene.NONE

    /** 转写场景或仍在转写中时，退出需要走结束流程。 */
    private fun needsEnding(scene: Scene): Boolean {
        // True for a transcription scene, and also when a flash started from here or by the agent
        // is still tied to a non-transcription scene.
        return scene.needsTranscription || transcribingScene != Scene.NONE
    }

    private fun showStartFailedToast() {
        // Posted through the scheduler, with any failure caught, so a toast problem cannot break
        // the state reset that called it.
        TaskScheduler2.getInstance().post(Runnable {
            try {
                val context = Doraemon.getContext()
                Toast.makeText(
                    context,
                    context.getString(unnamed.R.string.sharpeyes_scene_start_failed),
                    Toast.LENGTH_SHORT,
                ).show()
            } catch (e: Exception) {
                SeLogger.b(TAG, "toastStartFailed error: $e")
            }
        })
    }

    // ════════════════════════════════════════════════════════════
    // 9. Helper
    // ════════════════════════════════════════════════════════════

    private fun stateSummary(): String =
        "cur=$currentScene loading=$loadingScene ending=$endingScene transcribing=$transcribingScene thread=" +
            Thread.currentThread().name

    private fun findFlashController(): FlashAsrController? =
        SharpEyesSessionManager.getInstance().findService(FlashAsrController::class.java)

    // ════════════════════════════════════════════════════════════
    // 10. Companion
    // ════════════════════════════════════════════════════════════

    companion object {
        private const val TAG = "SceneStateManager"
        // 15 000 ms, so a start is failed after 15 seconds without Active.
        private const val LOADING_TIMEOUT_MS = 15_000L
    }
}
