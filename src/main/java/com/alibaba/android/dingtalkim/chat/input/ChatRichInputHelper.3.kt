package com.alibaba.android.dingtalkim.chat.input

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import com.alibaba.android.dingtalk.userbase.ContactInterface
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity
import com.alibaba.android.dingtalkbase.widgets.richedit.RichEditText
import com.alibaba.android.dingtalkbase.widgets.richedit.draft.IRichEditDraft
import com.alibaba.android.dingtalkbase.widgets.richedit.model.SkillData
import com.alibaba.android.dingtalkbase.widgets.views.richinput.IKeyboardCallback
import com.alibaba.android.dingtalkbase.widgets.views.richinput.OnRichInputClickListener
import com.alibaba.android.dingtalkbase.widgets.views.richinput.OnRichInputStateChangedListener
import com.alibaba.android.dingtalkbase.widgets.views.richinput.RichInputPanel
import com.alibaba.android.dingtalkbase.widgets.views.richinput.RichInputSendMode
import com.alibaba.android.dingtalkbase.widgets.views.richinput.RichInputState
import com.alibaba.android.dingtalkim.audio.controller.ChatVoiceController
import com.alibaba.android.dingtalkim.chat.BaseLifecycleObserverWrapper
import com.alibaba.android.dingtalkim.chat.input.pilot.IInputPilotManager
import com.alibaba.android.dingtalkim.chat.input.pilot.InputPilotApi
import com.alibaba.android.dingtalkim.chat.input.pilot.aireply.AIReplyManager
import com.alibaba.android.dingtalkim.chat.input.pilot.correction.RichInputCorrectionHelper
import com.alibaba.android.dingtalkim.chat.input.pilot.predict.RichInputPredictHelper
import com.alibaba.android.dingtalkim.chat.input.skill.RobotSkillHelper
import com.alibaba.android.dingtalkim.chat.input.skill.RobotSkillManager
import com.alibaba.android.dingtalkim.img.ImageSendFormatNormalizer
import com.alibaba.android.dingtalkim.imtools.reply.MarkdownReplyInfo
import com.alibaba.laiwang.photokit.picker.PhotoPickResult
import kotlin.Lazy
import unnamed.AddAppConfig
import unnamed.ChatConversationUtils
import unnamed.ChatFeatureSwitches
import unnamed.ChatInputPolicy
import unnamed.ChatTrackUtils
import unnamed.DensityUtils
import unnamed.FeatureSwitch2
import unnamed.FeatureSwitches
import unnamed.Logger
import unnamed.MapUtils
import unnamed.MessageEvent
import unnamed.PaddingPolicy
import unnamed.PairUtils
import unnamed.RichInputCallback

@SuppressLint("ClickableViewAccessibility")
class ChatRichInputHelper : BaseLifecycleObserverWrapper(),
    OnRichInputClickListener, OnRichInputStateChangedListener, RichEditText.OnSendStatusListener,
    IKeyboardCallback, InputPilotApi.InputPilotListener {

    /**
     * 版本号：保存或恢复 padding 时递增。
     * 动画回调中检查版本：不匹配说明已有新的保存或已恢复，直接丢弃。
     */
    private var paddingAnimationVersion: Int = 0

    /**
     * 保存的原始 listPaddingBottom 值，restoreListPadding() 恢复到此值。
     * 为 null 表示当前没有需要恢复的保存值。
     */
    private var savedListPaddingBottom: Int? = null

    protected lateinit var host: IChatRichInputHost

    protected lateinit var inputPanel: RichInputPanel
    protected lateinit var activity: DingtalkBaseActivity
    private var focused = false
    private var aiReplyFlag = false
    private var allowEmoji = false
    private var allowTopic = false
    private var allowMention = false
    private var allowVideo = false
    lateinit var draft: IRichEditDraft

    private lateinit var lazyDelegate: Lazy<*>
    private var correctionHelper: RichInputCorrectionHelper? = null
    private var predictHelper: RichInputPredictHelper? = null

    private var autoScrollPending = false

    private var directSend = false

    /**
     * 选图前输入框是否处于激活状态。
     */
    private var isDirectSendEnabled = false

    var hasPendingSend: Boolean = false

    private var replyInfo: MarkdownReplyInfo? = null

    private var inputPilotManager: IInputPilotManager? = null

    var inputCallback: RichInputCallback? = null

    @Volatile
    var isDestroyed = false
    private var aiReplyEnabledCache: Boolean? = null

    private var aiReplyManager: AIReplyManager? = null

    private var robotSkillHelper: RobotSkillHelper? = null

    companion object

    /** 输入框焦点变化时分发给联想、输入助手与纠错 */
    private fun onInputFocusChange(v: View, hasFocus: Boolean) {
        predictHelper?.onFocusChange(v, hasFocus)
        inputPilotManager?.onFocusChange(v, hasFocus)
        correctionHelper?.onFocusChange(v, hasFocus)
    }

    private fun syncMarkdownSourceModeIfAlive() {
        // The switch is not applied once the helper is destroyed, because the panel may no longer
        // be usable.
        if (!isDestroyed) {
            syncMarkdownSourceMode()
        }
    }

    /** 版本一致时才把动画值写入列表底部 padding */
    private fun onListPaddingAnimationUpdate(requestId: Int?, animator: ValueAnimator) {
        // A null requestId means the animation was started without a save (cancelPaddingAnimation
        // returns null when directSend is off), so it is applied unchecked. A non-null id must
        // equal the current version. For example, a save returns 3, then a restore bumps the
        // version to 4, and later frames tagged 3 are dropped.
        if (requestId != null && requestId != paddingAnimationVersion) {
            return
        }
        host.listPaddingBottom = animator.animatedValue as Int
    }

    private fun showToolbarAiReplyEntry() {
        // The toolbar entry is shown only when emoji input is allowed.
        if (allowEmoji) {
            showAiReplyToolbar()
            showAiReplyEntry("toolbar")
        }
    }

    private fun hideVoicePanelAndAnimatePadding(requestId: Int?, controller: ChatVoiceController) {
        // A stale request neither hides the voice panel nor animates, so the panel state matches
        // the version that last touched the padding.
        if (requestId != null && requestId != paddingAnimationVersion) {
            return
        }
        inputPanel.setVoicePanelVisible(false)
        animateListPadding(controller, requestId)
    }

    private fun animatePaddingIfLatest(requestId: Int?, controller: ChatVoiceController) {
        if (requestId != null && requestId != paddingAnimationVersion) {
            return
        }
        animateListPadding(controller, requestId)
    }

    private fun initRobotSkillHelper() {
        val conversation = getConversation() ?: return
        if (!ChatConversationUtils.isRobotConversation(conversation)) return

        if (!RobotSkillManager.isSkillSupported(
                conversation,
                ContactInterface.getInterfaceImpl()?.getCachedUserProfile(conversation.peerId)
            )
        ) return

        // The helper is created once and registered as a text watcher. Later calls keep the
        // existing one.
        if (robotSkillHelper == null) {
            val helper = RobotSkillHelper(activity, conversation, inputPanel) { sip1: MessageEvent ->
                val e1 = sip1.displayName ?: sip1.name ?: ""
                if (e1.isNotEmpty()) {
                    // The fill is reported while the helper and its source are still at hand,
                    // before the panel is dismissed.
                    reportSkillFill(sip1)
                    robotSkillHelper?.dismissSkillPanel()
                    val data = SkillData()
                    data.tenantId = sip1.tenantId
                    data.skillId = sip1.skillId
                    data.name = sip1.name
                    data.displayName = sip1.displayName
                    data.iconUrl = sip1.iconUrl
                    data.version = sip1.version
                    inputPanel.insertSkill(data)
                    inputPanel.resetPanelHeight()
                }
            }
            robotSkillHelper = helper
            inputPanel.addTextWatcher(helper)
            robotSkillHelper?.start()
        }
    }

    fun checkDirectSend(content: String): Boolean {
        val uk = host.preDirectSendCheck(content)
        // A null check result counts as allowed. Only an explicit refusal shows the tip and blocks
        // sending.
        if (uk != null && !uk.allowed) {
            DensityUtils.showTip(uk.title, uk.message)
            return false
        }
        return true
    }

    private fun syncMarkdownSourceMode(): Boolean {
        val enabled = FeatureSwitch2.isRichInputMarkdownEditModeEnabled()
        inputPanel.setMarkdownSourceModeEnabled(enabled)
        return enabled
    }

    fun resetInputState() {
        clearInputText()
        resetPanel()
    }

    private fun handlePickedPictures(bundle: Bundle?) {
        // With the rich-text video switch on, the policy inserts the picked media itself and also
        // receives a null bundle.
        if (FeatureSwitches.isSendRichTextVideoEnabled()) {
            ChatInputPolicy.insertPickedMedia(inputPanel, bundle)
            return
        }
        if (bundle == null) {
            return
        }
        val serializable = bundle.getSerializable("com.workapp.choose.pictire.from.album.results") as List<*>?
        if (!serializable.isNullOrEmpty()) {
            val list = arrayListOf<String>()
            // Only PhotoPickResult items with a non-empty url are kept, so the inserted list can
            // be empty even when the picker returned items.
            serializable.forEach { item ->
                if (item is PhotoPickResult) {
                    val url = item.url
                    if (!url.isNullOrEmpty()) {
                        list.add(url)
                    }
                }
            }
            inputPanel.insertImageFiles(list)
        }
    }

    private fun handlePictureResult(b: Bundle?, src: Boolean) {
        // Normalization only runs for the flagged source with topics allowed and a bundle present;
        // every other case inserts the pictures directly.
        if (!src || !allowTopic || b == null) {
            handlePickedPictures(b)
            return
        }
        val pickedResults =
            (b.getSerializable("com.workapp.choose.pictire.from.album.results") as? List<*>)
                ?.mapNotNull { it as? PhotoPickResult }

        if (pickedResults.isNullOrEmpty()) {
            handlePickedPictures(b)
            return
        }

        ImageSendFormatNormalizer.normalize(
            pickedResults,
            object : ImageSendFormatNormalizer.Callback {
                override fun onComplete(results: List<PhotoPickResult>?) {
                    // Normalization calls back asynchronously, so results that arrive after the
                    // activity is gone are discarded.
                    if (!DensityUtils.isActivityAlive(activity)) {
                        return
                    }
                    // The original bundle is copied so its extras survive. The result list is
                    // replaced only when normalization returned items; otherwise the picked list
                    // is sent as it was.
                    val result = Bundle(b)
                    if (results != null && results.isNotEmpty()) {
                        result.putSerializable(
                            "com.workapp.choose.pictire.from.album.results",
                            ArrayList(results)
                        )
                    }
                    handlePickedPictures(result)
                }

                override fun onCancel() {
                    if (!DensityUtils.isActivityAlive(activity)) {
                        return
                    }
                    handlePickedPictures(b)
                }
            }
        )
    }

    /**
     * 取消进行中的 padding 动画并保存当前列表底部 padding，返回新的版本号
     */
    private fun cancelPaddingAnimation(): Int? {
        if (!directSend) {
            return null
        }
        // Bumping the version before cancelling makes every callback queued by earlier requests
        // stale, including frames the old animator may still deliver.
        val localPaddingAnimationVersion = ++paddingAnimationVersion
        paddingAnimator?.cancel()
        paddingAnimator = null
        // The padding is captured only after the old animator is stopped, so the saved value is
        // not overwritten by a late frame.
        savedListPaddingBottom = host.listPaddingBottom
        return localPaddingAnimationVersion
    }

    /** 动画更新中用于取消上一次的 */
    private var paddingAnimator: ValueAnimator? = null

    fun showAiReplyEntry(entryPoint: String) {
        // Without a manager, no entry exposure is tracked.
        if (aiReplyManager == null) return
        MapUtils.mapOf(
            PairUtils.pairOf(
                "entryPoint", entryPoint
            )
        )
        ChatTrackUtils.trackEvent(
            host.conversation,
            "dt_imchat_aireplyv3_entry_show"
        )
    }

    private fun reportSkillFill(sip1: MessageEvent) {
        val params = HashMap<String, String>()
        params["skill_id"] = sip1.skillId ?: ""
        // Missing ids and names are reported as empty strings. The source falls back to "button"
        // when there is no helper or it has no source.
        params["skill_name"] = sip1.displayName ?: sip1.name ?: ""
        params["source"] = robotSkillHelper?.getSource() ?: "button"
        ChatTrackUtils.trackEventWithParams(getConversation(), "wukong_skill_fill", params)
    }

    fun resetPanel() {
        inputPanel.clearQuoteText()
        clearReplyAndEdit()
    }

    /**
     * 选图前记录输入框是否处于激活状态
     */
    protected fun recordInputStateBeforePick() {
        isDirectSendEnabled = when (inputPanel.state) {
            RichInputState.ActiveNormal -> {
                true
            }
            // In full screen the input counts as active only while the keyboard is up.
            RichInputState.ActiveFullScreen -> {
                inputPanel.isKeyboardShowing()
            }
            else -> {
                false
            }
        }
        Logger.log("ChatRichInputHelper", "recordInputStateBeforePickPicture, isActive=$isDirectSendEnabled")
    }

    fun updateSendModeState() {
        if (ChatFeatureSwitches.isReeditSwitchToTextModeEnabled()) {
            val wasTextMode = RichInputSendMode.isTextMode(inputPanel.sendMode)
            // The button is refreshed only when the switch succeeded and the mode was not already
            // text.
            if (inputPanel.trySwitchToTextSendMode(false) && !wasTextMode) {
                refreshSendButton(false)
            }
        }
    }

    fun updateMenuVisibility() {
        val visibility = createButtonState()
        inputPanel.setCanShowTimingMenu(visibility.canShowTimingMenu())
        inputPanel.setCanShowMuteMenu(visibility.canShowMuteMenu())
    }

    protected fun isAiReplyEnabled(): Boolean {
        if (aiReplyEnabledCache == null) {
            // The first answer is cached, including the false returned while the input is neither
            // focused nor flagged. Later calls reuse it until the cache is cleared.
            aiReplyEnabledCache = if (!(focused || aiReplyFlag)) {
                false
            } else {
                ChatInputPolicy.isAiReplySupported(activity, getConversation())
            }
        }
        return aiReplyEnabledCache ?: false
    }

    private fun closeIfFullScreen() {
        Logger.log("ChatRichInputHelper", "closeIfFullScreenMode")
        // Outside full screen the panel is left open.
        if (isFullScreenMode()) {
            closeRichPanel()
        }
    }

    private fun closeRichPanel() {
        Logger.log("ChatRichInputHelper", "closeRichInputPanel")
        inputPanel.closeInputPanel()
    }

    protected fun closeRichPanelDelayed(delayMs: Long) {
        Logger.log("ChatRichInputHelper", "closeRichInputPanel, delay:$delayMs")
        inputPanel.closeInputPanelDelayed(delayMs)
    }

    /**
     * 有保存值时取消进行中的动画，把列表底部 padding 恢复到保存值并清空保存值。
     */
    private fun restoreListPadding() {
        val integer = savedListPaddingBottom

        // Whether to restore depends on the app config, the padding switch and whether a value was
        // saved. When this check says no, the saved value is kept.
        if (!(PaddingPolicy.shouldRestore(
                AddAppConfig.getConfig(),
                ChatFeatureSwitches.isVoiceTranscribeEditListPaddingFixEnabled(),
                integer != null
            ))) {
            return
        }

        if (integer != null) {
            // The version bump invalidates pending hide and animate callbacks from the last save,
            // so they cannot undo this restore. The saved value is then cleared so a second
            // restore does nothing.
            ++paddingAnimationVersion
            paddingAnimator?.cancel()
            paddingAnimator = null
            host.listPaddingBottom = integer
            savedListPaddingBottom = null
        }
    }
}
