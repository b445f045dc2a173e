/*
 * Wires the main SharpEyes screen together. The constructor builds a set of sub-controllers around
 * one shared video controller. This class then routes gestures, lifecycle calls, Agent events from
 * IViewControl and observed status changes to those sub-controllers. Callers are expected to call
 * attach to register the observers and the skin listener, call startUi and stopUi around showing
 * the animation, and call destroy at the end. The closed, attached and subscribed flags make
 * attach and destroy run at most once, and they guard callbacks that arrive late. Sub-status,
 * main-status, network and skin callbacks are posted through MainHandler2's handler and end up in
 * applyStatus or startSessionIfReady, which re-read the current observable values instead of
 * trusting the value that triggered them.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.sharpeyes.communication.view.IViewControl
import com.alibaba.android.sharpeyes.controller.MainStatus
import com.alibaba.android.sharpeyes.controller.NetworkStatus
import com.alibaba.android.sharpeyes.controller.SharpEyesMainUIController
import com.alibaba.android.sharpeyes.controller.SubStatus
import com.alibaba.android.sharpeyes.fragment.main.SharpEyesMainPanelController
import com.alibaba.android.sharpeyes.fragment.main.SharpEyesMainView
import com.alibaba.android.sharpeyes.fragment.setting.SharpEyesSetting
import com.alibaba.android.sharpeyes.idl.sync.model.PermissionPushModel
import com.alibaba.android.sharpeyes.manager.ModeStateManager
import com.alibaba.android.sharpeyes.scene.Scene
import com.alibaba.android.sharpeyes.scene.SceneStateManager
import com.alibaba.android.sharpeyes.session.SharpEyesSessionManager
import com.alibaba.android.sharpeyes.session.handler.AgentUIHandler
import com.alibaba.android.sharpeyes.session.handler.ExpressionState
import com.alibaba.android.sharpeyes.session.handler.FlashAsrState
import com.alibaba.android.sharpeyes.session.handler.ReminderEmoji
import com.alibaba.android.sharpeyes.session.handler.TransientExpression
import com.alibaba.android.sharpeyes.skin.SharpEyesSkinManager
import com.alibaba.dingtalk.dock.common.IObserver
import com.alibaba.dingtalk.dock.video.SharpEyesVideoView

/**
 * 视图层主控制器
 *
 * 负责连接 [SharpEyesMainUIController]（状态宿主）与 [SharpEyesMainView]（UI 容器）。
 * 监听 SubStatus 变化，将其映射到：
 *   - 帧动画状态：[SharpEyesVideoController]
 *   - 底部文字状态：[MainStatusController]
 *   - 教学演示序列：[SharpEyesMainPageFlow]
 *   - 会话生命周期：[SharpEyesMainSession]
 *
 * 实现 [IViewControl]，接收 SDK 推送的所有 Agent 事件；卡片展示委托给 [SharpEyesMainPanelController]。
 */
class SharpEyesMainController(
    context: Context,
    rootView: View,
    fragmentManager: FragmentManager,
    private val uiController: SharpEyesMainUIController,
    videoView: SharpEyesVideoView,
    silentImageView: ImageView,
    fullscreenFrameView: ImageView,
    private val mainView: SharpEyesMainView
) : IViewControl {

    /**
     * The debug presenter and the mode controller get this application context, while the photo,
     * power-saving and session controllers get the original context.
     */
    private val appContext = context.applicationContext

    /**
     * Created first because most controllers below take it as a constructor argument; destroy
     * tears it down last.
     */
    private val videoController =
        SharpEyesVideoController(uiController, videoView, silentImageView, fullscreenFrameView)

    private val statusController = MainStatusController(uiController, videoController, mainView)

    /**
     * Owns the cards and setting pages. The same instance is handed to the photo, mode, page-flow
     * and session controllers, so their flows and the gestures here act on one shared card state.
     */
    private val panelController =
        SharpEyesMainPanelController(fragmentManager, uiController.modeStateManager, videoController, mainView)

    private val photoController = SharpEyesPhotoController(
        context, videoController, panelController
    )

    private val interactionController =
        InteractionController(uiController, videoController, statusController)

    private val debugController = SharpEyesDebugPresenter(
        appContext, uiController, videoController, mainView
    )

    private val modeController =
        SharpEyesModeController(appContext, uiController, videoController, panelController, mainView)

    private val powerSavingController = PowerSavingController(context, uiController, mainView)

    private val redPacketController = SharpEyesRedPacketPresenter(mainView)

    private val pageFlowController =
        SharpEyesMainPageFlow(uiController, videoController, panelController, modeController, statusController, mainView, mainView)

    /**
     * Receives this controller itself, along with the panel and debug controllers. It is started
     * only from startSessionIfReady and stopped in destroy.
     */
    private val sessionController =
        SharpEyesMainSession(context, rootView, this, panelController, debugController)

    private val transientController = TransientController(uiController, mainView)

    /**
     * Becomes true on the first startUi and is never cleared, so only that first call passes
     * firstStart = true to the video controller.
     */
    private var animationStarted = false
    /**
     * True while the sub-status observer is registered. unsubscribeStatus clears it early, which
     * also makes startSessionIfReady return without starting a session.
     */
    private var subscribed = false
    /**
     * Set by attach and cleared by destroy. destroy unregisters the observers only when this is
     * true, so calling destroy without attach skips unregistering.
     */
    private var attached = false
    /**
     * Once destroy sets this it is never cleared. attach, startUi, applyStatus,
     * startSessionIfReady and the skin refresh all return early on it.
     */
    private var closed = false

    /**
     * The observers are kept in fields so that the same instances can be passed to unregist in
     * destroy and unsubscribeStatus.
     */
    private val mainStatusObserver = IObserver<MainStatus> { onMainStatusChanged(it) }
    private val subStatusObserver = IObserver<SubStatus> { onSubStatusChanged(it) }
    private val modeObserver = IObserver<ModeStateManager.AppMode> { onModeChanged(it) }
    private val networkObserver = IObserver<NetworkStatus> { onNetworkStatus(it) }

    /** 皮肤变化监听：刷新动画、底部图片和面板 */
    private val skinChangeListener = object : SharpEyesSkinManager.OnSkinChangeListener {
        override fun onSkinChanged(oldSkinId: String, newSkinId: String) {
            // The refresh is posted, and it checks closed and UI readiness when it runs. The skin
            // can change before the main UI is ready, and a post queued before destroy may run
            // after it.
            MainHandler2.getHandler().post {
                if (closed || !mainView.isMainUiReady()) return@post
                videoController.restoreFromSleep()
                mainView.invalidateSceneBottomImage()
                panelController.renderBottomImage()
            }
        }
    }

    /**
     * 处理屏幕左滑手势。
     * 条件：当前子状态允许进入设置，且卡片面板尚未展开。
     */
    fun handleSwipeLeft(): Boolean {
        // With no current sub-status the swipe is not consumed.
        val status = uiController.subStatusObservable.get() ?: return false
        // Both conditions must hold: the sub-status must allow settings and no card may be
        // showing. Otherwise the method returns false.
        if (!status.isSettingAccessible() || panelController.currentCard() != null) {
            return false
        }
        UiAnalytics.trackEvent("sharpeyes_ui_main_swipe_left")
        panelController.showSettingPage()
        return true
    }

    /**
     * 主体区域单击处理：已有卡片或设置页时将其关闭，否则交给交互控制器处理。
     * @return 是否已处理点击事件
     */
    fun onMainAreaTap(): Boolean {
        // While the onboarding guide is active, taps are not consumed here and no card is
        // dismissed.
        if (mainView.isOnboardingGuideActive()) {
            return false
        }

        val currentPage = panelController.currentCard()
        val activeSetting = panelController.currentSettingFragment()
        // && binds tighter than ||, so this reads as (card shown and keepCardOnTap off) or a
        // setting page open. For example, a shown card with keepCardOnTap on and no setting page
        // falls through to the interaction controller.
        if (currentPage != null && !SharpEyesSetting.keepCardOnTap.get() || activeSetting != null) {
            UiAnalytics.trackEvent("sharpeyes_ui_main_click_hide_card")
            panelController.dismissCard()
            // Both the card and the setting page are dismissed whichever one matched, and this
            // branch returns false.
            panelController.dismissSetting()
            return false
        }

        // Reached only when nothing needed closing. A false result is logged with the current
        // sub-status.
        if (!interactionController.handleTap()) {
            Logger3.log("MainFragmentController", "[onMainAreaTap] ignored: subStatus=${uiController.subStatusObservable.get()}")
            return false
        }
        return true
    }

    /**
     * 暂停：隐藏帧动画、暂停省电计时、暂停红包检测。
     */
    fun pause() {
        // Only the frame animation is hidden here. resume restarts power-saving and red-packet
        // work but makes no call on the video controller.
        videoController.hideFrameAnimation()
        powerSavingController.pause()
        redPacketController.pause()
    }

    /**
     * 恢复：恢复省电计时、恢复红包检测。
     */
    fun resume() {
        powerSavingController.resume()
        redPacketController.resume()
    }

    /**
     * 处理右滑手势：隐藏卡片面板。
     * @return true 表示事件已处理，false 表示当前没有卡片
     */
    fun handleSwipeRight(): Boolean {
        if (mainView.isOnboardingGuideActive()) {
            return false
        }
        if (!panelController.hasAnyCard()) {
            return false
        }
        UiAnalytics.trackEvent("sharpeyes_ui_main_swipe_right_hide_panel")
        panelController.dismissCard()
        panelController.dismissSetting()
        return true
    }

    /**
     * 启动帧动画并同步当前状态、场景与模式。
     */
    fun startUi() {
        // After destroy, startUi does nothing, so a late lifecycle call cannot restart the
        // animation on released controllers.
        if (closed) return
        // stopUi cancels this delayed start.
        statusController.scheduleDelayedStart()
        val status = uiController.subStatusObservable.get()
        // The status is applied before the video controller starts, and only when the main status
        // is MAIN. applyStatus checks again and also returns if the UI is not ready.
        if (uiController.mainStatusObservable.get() == MainStatus.MAIN && status != null) {
            applyStatus(status)
        }
        val firstStart = !animationStarted
        animationStarted = true
        // Deferral is true only for initializing or guide-flow statuses. A null status gives null
        // == true, which is false.
        val deferUntilReady = status?.let { shouldDeferStatus(it) } == true
        val currentMode = uiController.modeStateManager.mode
        videoController.start(firstStart, deferUntilReady, status, currentMode)

        // The scene manager is looked up as a service and may be missing or have no current scene;
        // in either case the scene update is skipped.
        val sceneDesc = SharpEyesSessionManager.getInstance().findService(
            SceneStateManager::class.java
        )?.currentScene
        if (sceneDesc != null) {
            videoController.updateScene(sceneDesc)
        }

        // The mode is synced last, after the video controller has been started with the current
        // mode.
        modeController.syncAppMode()
    }

    /**
     * 停止帧动画。
     */
    fun stopUi() {
        // Cancels the delayed start pending from startUi, releases the video and bumps the mode
        // generation. animationStarted is not reset, so a later startUi passes firstStart = false.
        statusController.cancelDelayedStart()
        videoController.release()
        modeController.bumpGeneration()
    }

    /**
     * 用户交互入口，转交给交互控制器。
     */
    fun onInteraction(t: Int) {
        interactionController.onInteraction(t)
    }

    /**
     * 重新展示使用场景引导。
     */
    fun refreshPageFlow() {
        pageFlowController.showUsageSceneGuideAgain()
    }

    /**
     * 展示指定场景的详情页。
     * @param sceneObj 目标场景对象
     */
    fun showScene(sceneObj: Scene) {
        panelController.onSceneClick(sceneObj)
    }

    /**
     * 调试用：播放指定视频动画。
     * @param videoPath       视频文件路径
     * @param actionAssetPath 动作资源路径
     */
    fun playDebugVideo(videoPath: String, actionAssetPath: String) {
        debugController.testAnimationBinding(videoPath, actionAssetPath)
    }

    /**
     * 应用配置到教学演示序列。
     */
    fun applyConfig(config: GuideVideoConfig) {
        pageFlowController.applyConfig(config)
    }

    /**
     * 调试用：播放指定视频并在完成后执行回调。
     * @param videoPath       视频路径
     * @param actionAssetPath 动作资源路径
     * @param completion      完成后的回调
     * @return 是否成功触发播放
     */
    fun playDebugVideoWithCallback(videoPath: String, actionAssetPath: String, completion: Runnable): Boolean {
        return debugController.playMotorTemperatureStress(videoPath, actionAssetPath, completion)
    }

    /**
     * 按当前子状态刷新界面。
     */
    fun refreshStatus() {
        val status = uiController.subStatusObservable.get() ?: return
        applyStatus(status)
    }

    /**
     * 释放所有资源。
     * 解绑状态与皮肤监听、释放各控制器，设置 [closed] 标志
     */
    fun destroy() {
        // Guarded by closed, so a second destroy returns at once and each controller is released
        // only once.
        if (closed) return
        closed = true

        // Observers and the skin listener are removed before the controllers are released, so no
        // new callback reaches them. Work that was already posted still checks closed.
        if (attached) {
            uiController.mainStatusObservable.unregist(mainStatusObserver)
            // The sub-status observer may already have been removed by unsubscribeStatus, which is
            // why subscribed is checked.
            if (subscribed) {
                uiController.subStatusObservable.unregist(subStatusObserver)
            }
            uiController.networkStatusObservable.unregist(networkObserver)
            uiController.modeStateManager.appMode.unregist(modeObserver)
            SharpEyesSkinManager.removeOnSkinChangeListener(skinChangeListener)
        }
        subscribed = false
        attached = false

        powerSavingController.release()
        redPacketController.release()
        pageFlowController.pauseFlow()
        sessionController.stop()
        modeController.destroy()
        panelController.release()
        photoController.release()
        debugController.release()
        statusController.detach()
        // The video controller is destroyed after the controllers here that use it and have a
        // release step.
        videoController.destroy()

        UiAnalytics.trackEvent("sharpeyes_ui_main_close")
    }

    /**
     * 绑定各控制器并注册状态与皮肤监听；仅在未绑定且未关闭时生效。
     */
    fun attach() {
        // A closed controller cannot be attached again, because destroy sets closed permanently.
        if (attached || closed) return
        attached = true
        // The session manager is initialised before any status observer is registered.
        SharpEyesSessionManager.getInstance().initAndRegisterObserver()
        statusController.attach()
        panelController.register()
        modeController.init()
        debugController.attachDevice()
        powerSavingController.start()
        uiController.mainStatusObservable.regist(mainStatusObserver)
        uiController.subStatusObservable.regist(subStatusObserver)
        // subscribed is set right after the sub-status observer is registered; unsubscribeStatus
        // and destroy rely on it.
        subscribed = true
        uiController.networkStatusObservable.regist(networkObserver)
        uiController.modeStateManager.appMode.regist(modeObserver)
        SharpEyesSkinManager.addOnSkinChangeListener(skinChangeListener)
        UiAnalytics.trackEvent("sharpeyes_ui_main_show")
    }

    /**
     * 取消子状态与网络状态的监听。
     */
    fun unsubscribeStatus() {
        // After the first call, repeated calls do nothing. The main-status and mode observers and
        // the skin listener stay registered until destroy.
        if (subscribed) {
            uiController.subStatusObservable.unregist(subStatusObserver)
            uiController.networkStatusObservable.unregist(networkObserver)
            subscribed = false
        }
    }

    /**
     * 刷新教学演示序列的动画。
     */
    fun advancePageFlow() {
        pageFlowController.refreshAnimation()
    }

    // ========== IViewControl ==========

    override fun onToolPush(command: String, bundle: Bundle?) {
        // The IViewControl callbacks below mostly forward to a single sub-controller and do not
        // check closed. onSceneChanged, onMute and onChangeFlashStatus each update two
        // controllers.
        panelController.showCommandCard(command, bundle)
    }

    override fun onShowNotificationToast(type: IViewControl.NotificationType, content: String) {
        transientController.showNotificationToast(type, content)
    }

    override fun onBackgroundTask(isRunning: Boolean) {
        videoController.setVideoPaused(isRunning)
    }

    override fun onSceneChanged(current: Scene) {
        videoController.updateScene(current)
        panelController.onSceneUpdated(current)
    }

    override fun onExpressionStateChanged(state: ExpressionState) {
        videoController.playExpression(state)
    }

    override fun onSpecialExpressionTriggered(event: TransientExpression) {
        videoController.playTransientExpression(event)
    }

    override fun onReminderSpecialExpression(event: ReminderEmoji) {
        videoController.playReminder(event)
    }

    override fun onOneShotEvent(videoName: String) {
        videoController.playVideo(videoName)
    }

    override fun onShowAgentText(text: String) {
        statusController.setAgentText(text)
    }

    override fun onAgentError(error: String) {
        transientController.showError(error)
    }

    override fun onAgentTextComplete() {
        statusController.onAgentTextComplete()
    }

    /**
     * This overload, which takes a duration, calls a different status-controller method than the
     * one-argument onShowAgentText.
     */
    override fun onShowAgentText(text: String, duration: Int) {
        statusController.setAgentTextWithDuration(text, duration)
    }

    override fun onShowPermissionDialog(
        model: PermissionPushModel,
        timeoutMs: Long,
        handler: AgentUIHandler,
        onResponse: Function2<String, Boolean, Unit>
    ) {
        panelController.showAgentPermissionRequest(model, timeoutMs, handler, onResponse)
    }

    override fun onShowAskHumanDialog(
        sessionId: String, toolCallId: String, question: String, options: String,
        questionType: String, taskName: String, timeoutMs: Long,
        handler: AgentUIHandler, onResponse: Function2<String, Boolean, Unit>
    ) {
        panelController.showAgentSelectionRequest(
            sessionId, toolCallId, question, options,
            questionType, taskName, timeoutMs, handler, onResponse
        )
    }

    override fun onUpdateFlashView(state: Int, time: Long) {
    }

    override fun onShowIncoming(session: IConfSession) {
        transientController.showIncoming(session)
    }

    override fun onMute(muted: Boolean) {
        // The pending listening-glow reset is cancelled before the companion state changes to the
        // mute value.
        statusController.cancelListeningGlowReset()
        videoController.setCompanionState(muted)
    }

    override fun onChangeAgentStatus(status: String) {
        statusController.changeAgentStatus(status)
    }

    override fun onChangeFlashStatus(state: FlashAsrState) {
        // The flash ASR state goes to both the animation and the panel, so the two stay
        // consistent.
        videoController.setFlashAsrState(state)
        panelController.setFlashStatus(state)
    }

    override fun onShowScenePage() {
        panelController.openCurrentScene()
    }

    override fun onEnterSecondPage(pageType: Int, args: Bundle?) {
        panelController.showSceneListOrSettingTask(pageType, args)
    }

    override fun onHideScenePage(currentScene: Scene) {
        panelController.dismissSceneDetail(currentScene)
    }

    override fun onTakePhoto() {
        photoController.takePhoto()
    }

    override fun onCallPhone(args: Bundle?) {
        panelController.showCallPhoneCard(args)
    }

    override fun onUpdateTaskInfo() {
        panelController.updateState()
    }

    override fun onCallConference(args: Bundle?) {
        panelController.showCallConfCard(args)
    }

    // ========== 内部处理 ==========

    private fun onSubStatusChanged(status: SubStatus?) {
        // The callback only posts. The value is carried along, but the refresh re-reads the
        // sub-status that is current when the post runs.
        MainHandler2.getHandler().post { handleSubStatusOnMain(status) }
    }

    private fun handleSubStatusOnMain(status: SubStatus?) {
        // DO_NOT_DISTURB also cancels any pending tap sequence before the refresh.
        if (status == SubStatus.DO_NOT_DISTURB) {
            mainView.cancelPendingTapSequence()
        }
        refreshStatus()
        // Power saving is notified after the refresh, even when refreshStatus returned early
        // because there was no sub-status.
        powerSavingController.onSubStatusChanged()
    }

    /**
     * 应用子状态到各控制器（帧动画、文字、演示序列、会话）。
     *
     * - 已关闭或主界面未就绪时忽略
     * - BACK_GROUND：仅在设备能力允许时让帧动画进入后台状态
     * - 主状态不是 MAIN 时忽略
     * - 需要会话的状态或 ONBOARDING：会话可用时挂载红包检测
     */
    private fun applyStatus(status: SubStatus) {
        // A status that arrives before the main UI is ready is dropped, not queued. startUi
        // applies the current status again when it runs.
        if (closed || !mainView.isMainUiReady()) return

        // BACK_GROUND is handled before the main-status check, so it applies even outside MAIN. It
        // returns without touching the text, the page flow or the session.
        if (status == SubStatus.BACK_GROUND) {
            if (DeviceCapability.isSupported()) {
                videoController.onEnterBackground()
            }
            return
        }

        val mainStatus = uiController.mainStatusObservable.get()
        if (mainStatus != MainStatus.MAIN) return

        // The order is: video state, resume video, bottom text, debug label, red-packet attach,
        // and page flow last.
        videoController.applySubStatus(status)
        videoController.onResumeVideo()
        statusController.onSubStatusChanged(status)
        mainView.setDebugSubStatus(status.name)

        // The red-packet handler is attached only for statuses that start a session, or for
        // ONBOARDING, and only while the session controller reports itself active.
        if (status.shouldStartSession() || status == SubStatus.ONBOARDING) {
            if (sessionController.isActive()) {
                redPacketController.attachHandler()
            }
        }

        pageFlowController.onSubStatusChanged(status)
    }

    private fun shouldDeferStatus(status: SubStatus): Boolean {
        // Used only by startUi, to tell the video controller to defer until it is ready.
        return status.isInitializing() || status.isGuideFlowStatus()
    }

    // ========== 状态监听 ==========

    private fun onModeChanged(mode: ModeStateManager.AppMode?) {
        // A null mode is ignored.
        val current = mode ?: return
        modeController.setAppMode(current)
    }

    private fun onMainStatusChanged(status: MainStatus?) {
        // The main-status value is not used; any change re-applies the current sub-status after
        // posting.
        MainHandler2.getHandler().post { refreshSubStatus() }
    }

    private fun refreshSubStatus() {
        refreshStatus()
    }

    private fun onNetworkStatus(networkStatus: NetworkStatus?) {
        // Only CONNECTED triggers any work. Other network states do not stop a running session
        // here.
        if (networkStatus == NetworkStatus.CONNECTED) {
            MainHandler2.getHandler().post { startSessionIfReady() }
        }
    }

    /**
     * 网络连通且进入 MAIN 且 subStatus 允许时，
     * 触发会话启动。
     */
    private fun startSessionIfReady() {
        // Every condition is read again when the post runs, because any of them may have changed
        // since CONNECTED arrived. The controller must not be closed and must be subscribed, the
        // UI must be ready, foreground sources must be present, the network must still be
        // connected, the main status must be MAIN, and the sub-status's shouldStartSession must be
        // true.
        if (closed || !subscribed) return
        if (!mainView.isMainUiReady()) return
        if (!uiController.hasForegroundSources()) return
        if (uiController.networkStatusObservable.get() != NetworkStatus.CONNECTED) return
        if (uiController.mainStatusObservable.get() != MainStatus.MAIN) return
        val status = uiController.subStatusObservable.get() ?: return
        if (!status.shouldStartSession()) return
        sessionController.start()
    }

    /**
     * 刷新省电控制器。
     */
    fun refreshPowerSaving() {
        powerSavingController.refresh()
    }

    /**
     * 更新听写状态指示。
     *
     * @param listening true=正在听写，false=停止听写
     */
    fun setListening(listening: Boolean) {
        statusController.setListening(listening)
    }

    /**
     * 重置教学序列界面。
     */
    fun pausePageFlow() {
        pageFlowController.resetUi()
    }

    /**
     * 展示教学序列引导。
     */
    fun showPageFlowGuide() {
        pageFlowController.showOnboardingGuide()
    }

    /**
     * 刷新会话卡片。
     */
    fun stopSession() {
        // Calls refreshCard on the session controller and nothing else.
        sessionController.refreshCard()
    }

    /**
     * 关闭教学序列中的设置。
     */
    fun dismissPageFlow() {
        pageFlowController.dismissSettings()
    }

    /**
     * 退出指定场景。
     */
    fun updateScene(sceneDesc: Scene) {
        panelController.exitScene(sceneDesc)
    }

    /**
     * 调试用：动作序列测试。
     */
    fun debugOpenPanel() {
        debugController.testActionSequence()
    }

    /**
     * 调试用：动画测试。
     */
    fun debugClosePanel() {
        debugController.testAnimation()
    }

    /**
     * 调试用：取消过渡。
     */
    fun debugStartRecording() {
        debugController.cancelTransition()
    }

    /**
     * 调试用：切换调试帧动画。
     */
    fun debugStopRecording() {
        debugController.toggleDebugFrameAnimation()
    }

    /**
     * 调试用：切换调试麦克风。
     */
    fun debugResetState() {
        debugController.toggleDebugMic()
    }

    /**
     * 调试用：切换调试视频播放器。
     */
    fun debugSync() {
        debugController.toggleDebugVideoPlayer()
    }

    /**
     * 教学序列当前是否处于阻挡状态。
     */
    fun isPageFlowActive(): Boolean = pageFlowController.hasGuideStatus()

    /**
     * 调试用：播放调试视频。
     */
    fun debugPlayVideo() {
        // Forwards to the debug presenter's checkOtaUpdate.
        debugController.checkOtaUpdate()
    }
}
