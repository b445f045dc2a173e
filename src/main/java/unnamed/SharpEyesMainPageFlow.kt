/*
 * Turns sub-status changes into settings, card, overlay and guide display on the main page, using
 * the panel controller, view, status actions and mode view. Every change is dropped while the flow
 * is paused or the main UI is not ready. Guide screens block back navigation, and the block is
 * lifted when the onboarding guide completes or resetUi runs. Voice collection first fetches the
 * device config asynchronously, and both callbacks recheck pause and UI readiness before acting.
 */
package unnamed

import com.alibaba.android.mozisdk.utils.DDCallback
import com.alibaba.android.sharpeyes.controller.SharpEyesMainUIController
import com.alibaba.android.sharpeyes.controller.SubStatus
import com.alibaba.android.sharpeyes.fragment.BusyModeFragment
import com.alibaba.android.sharpeyes.fragment.FaceCollectionFragment
import com.alibaba.android.sharpeyes.fragment.NickInputFragment
import com.alibaba.android.sharpeyes.fragment.VoiceCollectionFragmentV2
import com.alibaba.android.sharpeyes.fragment.guide.SharpEyesBenefitPromptFragment
import com.alibaba.android.sharpeyes.fragment.guide.SharpEyesUsageSceneGuideFragment
import com.alibaba.android.sharpeyes.fragment.main.SharpEyesMainModeView
import com.alibaba.android.sharpeyes.fragment.main.SharpEyesMainPageFlowView
import com.alibaba.android.sharpeyes.fragment.main.SharpEyesMainPanelController
import com.alibaba.android.sharpeyes.fragment.main.SharpEyesMainStatusActions
import com.alibaba.android.sharpeyes.idl.SharpEyesRpc
import com.alibaba.android.sharpeyes.idl.model.FireeyeConfigResponseModel
import com.alibaba.android.sharpeyes.manager.ConversationStateManager

/**
 * 主页引导与子状态流程编排。
 */
class SharpEyesMainPageFlow(
    private val uiController: SharpEyesMainUIController,
    private val animationController: SharpEyesVideoController,
    private val panelController: SharpEyesMainPanelController,
    private val modeController: SharpEyesModeController,
    private val status: SharpEyesMainStatusActions,
    private val modeView: SharpEyesMainModeView,
    private val view: SharpEyesMainPageFlowView
) {
    companion object {
        private const val TAG = "SharpEyesMainPageFlow"
    }

    /**
     * Set only by pauseFlow and never cleared by any member of this class, so once set, sub-status
     * changes and late voice-config callbacks are ignored for this instance's lifetime.
     */
    private var flowPaused = false

    // ===== 状态同步 =====

    /**
     * 子状态变更回调。
     */
    fun onSubStatusChanged(subStatus: SubStatus) {
        if (flowPaused) return
        // Early changes are not queued here, so a status delivered before the main UI is ready has
        // no effect.
        if (!view.isMainUiReady()) return

        when (subStatus) {
            SubStatus.ONBOARDING -> showOnboardingGuide()

            SubStatus.USAGE_SCENE_GUIDE -> showUsageSceneGuide()

            SubStatus.BENEFIT_PROMPT -> showBenefitPrompt()

            // Each collection state closes settings and hides the overlay before its card is
            // shown.
            SubStatus.FACE_COLLECTION -> {
                panelController.dismissSetting()
                view.hideOverlay()
                panelController.showCard(FaceCollectionFragment::class.java)
            }

            SubStatus.NICK_INPUT -> {
                panelController.dismissSetting()
                view.hideOverlay()
                panelController.showCard(NickInputFragment::class.java)
            }

            SubStatus.VOICE_COLLECTION -> {
                panelController.dismissSetting()
                view.hideOverlay()
                // No card is shown directly here; checkVoicePrintAndShow decides after the config
                // fetch.
                checkVoicePrintAndShow()
            }

            // These four states only clear pre-active UI, and dismissPreActiveOverlay keeps a
            // showing DND overlay.
            SubStatus.COMPANION_ACTIVE, SubStatus.COMPANION_IDLE,
            SubStatus.SLEEP, SubStatus.POWER_SAVING -> dismissPreActiveOverlay()

            SubStatus.DO_NOT_DISTURB -> {
                // Skipped while a mode transition is pending or the DND overlay is already up, so
                // repeated DO_NOT_DISTURB changes add no second overlay.
                if (!modeController.transitionPending && !view.isDndOverlayShowing()) {
                    modeView.showDndOverlay()
                }
            }

            SubStatus.BUSY -> {
                // A new BusyModeFragment is created on each BUSY change, with no check for an
                // overlay already shown.
                view.showOverlay(BusyModeFragment())
            }

            else -> {}
        }
    }

    // ===== 动画应用 =====

    fun applyConfig(config: GuideVideoConfig) {
        animationController.applyConfig(config)
    }

    fun refreshAnimation() {
        animationController.refreshByState()
    }

    /** 暂停流程推进 */
    fun pauseFlow() {
        flowPaused = true
    }

    // ===== 透传 API =====

    fun onTouchWakeup() {
        // Records touch as the wakeup source before the user flow is started if needed.
        uiController.conversationStateManager.onWakeupTriggered(ConversationStateManager.WakeupSource.TOUCH)
        startFlowIfNeeded()
    }

    fun startFlowIfNeeded() {
        // Compares with true, so both a null and a false flag count as not started; once started,
        // further calls do nothing.
        if (uiController.userStateManager.flowStarted.get() != true) {
            uiController.userStateManager.startFlow()
        }
    }

    fun resetUi() {
        // Delegates wakeup handling to the UI controller, then lifts the back block set by the
        // guide screens.
        uiController.onTouchWakeup()
        view.setGuideBackBlocked(false)
    }

    fun hasGuideStatus(): Boolean = uiController.hasGuideStatus()

    fun dismissSettings() {
        panelController.dismissSetting()
    }

    // ===== 临时权益提示 =====

    /**
     * BENEFIT_PROMPT 状态下展示临时权益引导 Fragment
     */
    fun showBenefitPrompt() {
        panelController.dismissSetting()
        panelController.dismissCard()
        status.setAgentTextVisible(false)
        // Without a connection target the prompt cannot be built, so the sub-status is refreshed
        // instead and the back block is left unchanged.
        val target = uiController.connectionTarget ?: run {
            uiController.refreshSubStatus()
            return
        }
        view.setGuideBackBlocked(true)
        val fragment = SharpEyesBenefitPromptFragment.newInstance(target.target, target.subTarget)
        view.showOverlay(fragment)
    }

    // ===== 引导页 =====

    /**
     * ONBOARDING 状态下展示引导页
     */
    fun showOnboardingGuide() {
        // Settings left open before the guide are closed; once the guide runs it uses them.
        if (!view.isOnboardingGuideActive()) {
            panelController.dismissSetting()
        }
        view.hideOverlay()
        panelController.dismissPreActiveCard()
        status.setAgentTextVisible(false)
        view.setGuideBackBlocked(true)
        // Back stays blocked until this completion lambda runs, which starts the user flow if
        // needed and then lifts the block.
        view.showOnboardingGuideView {
            startFlowIfNeeded()
            view.setGuideBackBlocked(false)
        }
    }

    /**
     * USAGE_SCENE_GUIDE 状态下展示用法场景引导卡片
     */
    fun showUsageSceneGuide() {
        panelController.dismissSetting()
        view.hideOverlay()
        status.setAgentTextVisible(false)
        view.setGuideBackBlocked(true)
        // Re-entering USAGE_SCENE_GUIDE keeps the card already shown instead of adding another
        // one.
        if (panelController.currentCard() !is SharpEyesUsageSceneGuideFragment) {
            panelController.showCardFragment(SharpEyesUsageSceneGuideFragment())
        }
    }

    fun showUsageSceneGuideAgain() {
        // Removes only the usage-scene card and rebinds through the UI controller. The back block
        // then follows hasGuideStatus: it stays on if a guide status remains and is lifted
        // otherwise.
        panelController.dismissCardOfType(SharpEyesUsageSceneGuideFragment::class.java)
        uiController.onTouchWakeupAndBind()
        view.setGuideBackBlocked(uiController.hasGuideStatus())
    }

    fun dismissPreActiveOverlay() {
        panelController.dismissPreActiveCard()
        // A showing DND overlay survives, and any other overlay is hidden.
        if (!view.isDndOverlayShowing()) {
            view.hideOverlay()
        }
    }

    fun checkVoicePrintAndShow() {
        // Skips the fetch when the voice card is already the current card, so repeated
        // VOICE_COLLECTION changes do not refetch.
        if (panelController.currentCard() is VoiceCollectionFragmentV2) return
        val deviceSn = uiController.sharpEyesDeviceManager.targetSn
        SharpEyesRpc.fetchFireeyeConfig(deviceSn, object : DDCallback<FireeyeConfigResponseModel> {
            override fun onSuccess(data: FireeyeConfigResponseModel?) {
                // The response may arrive after a pause or before the UI is ready, so the result
                // is dropped in both cases.
                if (flowPaused || !view.isMainUiReady()) return
                data?.voicePrintModel?.let { VoicePrintHelper.cacheModel(it) }
                // Only voicePrintStatus 0 counts as needing collection. For example, status 0
                // marks collection pending and shows nothing here, while status 1, a null model or
                // a null response shows the voice card with that config.
                val needCollect = data?.voicePrintModel?.voicePrintStatus == 0
                if (needCollect) {
                    uiController.userStateManager.setVoiceCollectionPending(true)
                } else {
                    VoiceCollectionFragmentV2.setVoicePrintConfig(data)
                    panelController.showCard(VoiceCollectionFragmentV2::class.java)
                }
            }

            override fun onFail(error: ErrorInfo?) {
                if (flowPaused || !view.isMainUiReady()) return
                Logger3.log(TAG, "[checkVoicePrintAndShow] config fetch failed: $error")
                // On failure the voice card is still shown, but no voice-print config is set here.
                panelController.showCard(VoiceCollectionFragmentV2::class.java)
            }
        })
    }
}
