package com.alibaba.android.dingtalkim.chat.input

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.text.SpannableString
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity
import com.alibaba.android.dingtalkbase.widgets.richedit.RichEditText
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.BaseRichEditButton
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.RichEditButtonTypeEnum
import com.alibaba.android.dingtalkbase.widgets.views.emoji.OnTextContextMenuClickListener
import com.alibaba.android.dingtalkbase.widgets.views.richinput.IKeyboardCallback
import com.alibaba.android.dingtalkbase.widgets.views.richinput.OnRichInputClickListener
import com.alibaba.android.dingtalkbase.widgets.views.richinput.OnRichInputStateChangedListener
import com.alibaba.android.dingtalkbase.widgets.views.richinput.RichInputPanel
import com.alibaba.android.dingtalkbase.widgets.views.richinput.RichInputSendMode
import com.alibaba.android.dingtalkbase.widgets.views.richinput.RichInputState
import com.alibaba.android.dingtalkim.chat.BaseLifecycleObserverWrapper
import com.alibaba.android.dingtalkim.chat.input.paste.IRichInputPasteHelper
import com.alibaba.android.dingtalkim.chat.input.pilot.InputPilotApi
import com.alibaba.android.dingtalkim.chat.input.pilot.aireply.guide.AIReplyGuideHelper
import com.alibaba.android.dingtalkim.chat.input.pilot.model.InputPilotScene
import com.alibaba.android.dingtalkim.chat.input.pilot.msgreply.MsgReplyPilotGuideHelper
import com.alibaba.android.dingtalkim.imtools.ConversationUtils
import com.alibaba.android.dingtalkim.imtools.reply.MarkdownReplyInfo
import com.alibaba.wukong.im.Conversation
import com.alibaba.wukong.im.Message
import unnamed.AtMentionSpanner
import unnamed.EmotionItem2
import unnamed.FeatureSwitches2
import unnamed.InputAssistant
import unnamed.MarkdownReplyHandler
import unnamed.MessageUtils
import unnamed.RichInputUtils

@SuppressLint("ClickableViewAccessibility")
class ChatRichInputHelper : BaseLifecycleObserverWrapper(),
    OnRichInputClickListener,
    OnRichInputStateChangedListener,
    RichEditText.OnSendStatusListener,
    IKeyboardCallback,
    InputPilotApi.InputPilotListener {
    private var markdownReplyInfo: MarkdownReplyInfo? = null
    private var replyMessage: Message? = null
    private var stateChangedListener: OnRichInputStateChangedListener? = null
    private var savedPanelHeight: Int? = null
    private var heightAnimator: ValueAnimator? = null
    private var panelOffset: Int = 0
    private var voiceSessionStarted: Boolean = false
    private var pilotPrepared: Boolean = false
    private var replyGuideShown: Boolean = false
    private var aiReplyEnabledCache: Boolean? = null
    private var voiceTouchHandled: Boolean = false
    private var msgReplyGuideHelper: MsgReplyPilotGuideHelper? = null
    private val host: IChatRichInputHost
    private val inputPanel: RichInputPanel
    private var activity: DingtalkBaseActivity
    private val tag: String
    private var inputInitialized: Boolean = false
    private var keyboardShown: Boolean = false
    private val panelLocation: IntArray
    private val touchLocation: IntArray
    private var layoutPending: Boolean = false
    private val atTextWatcher: RichInputAtTextWatcher
    private val markdownEnabled: Boolean
    private val pasteHelperLazy: Lazy<IRichInputPasteHelper>
    private val markdownReplyHandler: MarkdownReplyHandler
    private val atMentionSpannerLazy: Lazy<AtMentionSpanner>
    private val voiceInputEnabled: Boolean
    private var voiceSessionMode: VoiceSessionMode
    private val aiInputEnabled: Boolean
    private var aiReplyGuideHelper: AIReplyGuideHelper? = null
    private var inputAssistant: InputAssistant? = null

    private fun openUrl(url: String) {
        RichInputUtils.openUrl(host.getActivity(), url)
    }

    private fun openUrlDirectly(url: String) {
        RichInputUtils.openUrlDirectly(host.getActivity(), url)
    }

    private fun handleVoiceTouch(view: View, event: MotionEvent): Boolean {
        return onVoiceTouch(view, event)
    }

    private fun runResetInputState() {
        resetInputState2()
    }

    private fun runAction(action: () -> Unit) {
        action()
    }

    fun clearInputText() {
        inputPanel.clearInputText()
    }

    fun hidePanels() {
        inputPanel.hidePanels()
    }

    fun isAiButtonSelected(): Boolean {
        val view: View? = getAiButton()
        // A panel without an AI button reports not selected instead of failing.
        return view != null && view.isSelected
    }

    fun prepareMsgReplyPilot() {
        getPilotManager()?.preparePilot(InputPilotScene.MSG_REPLY)
    }

    fun applyInputPanel() {
        RichInputUtils.applyInputPanel(getConversation(), inputPanel)
    }

    fun isActiveState(state: RichInputState): Boolean {
        // Only ActiveNormal and ActiveFullScreen count as active; every other state returns false.
        return state == RichInputState.ActiveNormal || state == RichInputState.ActiveFullScreen
    }

    fun buildAtSpannable(
        text: String?,
        atUidMap: Map<Long, String>?,
        atRoleIdMap: Map<Long, String>?
    ): SpannableString? {
        // Passes null for the outside-uid map, so only in-conversation uid mentions and role
        // mentions are built.
        return buildAtSpannable(text, atUidMap, null, atRoleIdMap)
    }

    private fun isActiveNormal(state: RichInputState): Boolean {
        return state == RichInputState.ActiveNormal
    }

    fun buildAtSpannable(
        text: String?,
        atUidMap: Map<Long, String>?,
        atOutsideUidMap: Map<Long, String>?,
        atRoleIdMap: Map<Long, String>?
    ): SpannableString? {
        return getAtMentionSpanner().buildAtSpannable(text, atUidMap, atOutsideUidMap, atRoleIdMap)
    }

    private fun getConversation(): Conversation? {
        return host.getConversation()
    }

    fun copyRichText(menu: OnTextContextMenuClickListener.Menu): Boolean {
        return getPasteHelper().copyRichText(menu)
    }

    fun isGroupConversation(): Boolean {
        return ConversationUtils.isGroupConversation(getConversation())
    }

    fun saveInputMode(enabled: Boolean) {
        RichInputUtils.saveInputMode(getConversation(), enabled)
    }

    fun isChatConfigEnabled(): Boolean {
        // Comparing with true makes a missing chat context, a missing config or a null result all
        // count as disabled.
        return host.getChatMsgContext()?.config?.isEnabled() == true
    }

    private fun canHandleClick(view: View): Boolean {
        // Clicks are refused only while the panel is in Voice send mode. Every other send mode
        // allows them, whichever view was clicked.
        return inputPanel.sendMode != RichInputSendMode.Voice
    }

    fun isEmotionPanelShowing(): Boolean {
        return inputPanel.isEmotionPanelShowing()
    }

    fun isMorePanelShowing(): Boolean {
        return inputPanel.isMorePanelShowing()
    }

    fun isAiOrTranslateEnabled(): Boolean {
        // Because of ||, the host's translate setting is only queried when AI reply is off.
        return isAiReplyEnabled() || host.isInputTranslateEnable()
    }

    fun refreshEmotionList(list: List<EmotionItem2>?) {
        inputPanel.refreshEmotionList(list)
    }

    private fun getAiButton(): BaseRichEditButton? {
        return inputPanel.getButton(RichEditButtonTypeEnum.AI)
    }

    fun isInMarkdownSourceMode(): Boolean {
        // Both parts are checked left to right. syncMarkdownSourceMode() runs on every call, and
        // the panel's own source mode is read only when it returns true. A false result therefore
        // reports "not in source mode" whatever the panel says.
        return syncMarkdownSourceMode() && inputPanel.isSourceMode()
    }

    fun updateMarkdownReply(messageId: Long) {
        // The current reply info is passed even when it is null, so the handler sees the case
        // where no markdown reply is set.
        markdownReplyHandler.handle(messageId, markdownReplyInfo)
    }

    fun getAtUidMap(): LinkedHashMap<Long, String>? {
        return atTextWatcher.getAtUidMap()
    }

    fun refreshButtonConfigs() {
        inputPanel.updateButtonConfigs(getButtonConfigs())
    }

    fun getInputAssistant(): InputAssistant? {
        return inputAssistant
    }

    fun hasReplyMessage(): Boolean {
        return replyMessage != null
    }

    fun setMarkdownReply(info: MarkdownReplyInfo) {
        // The default delay is 300 ms.
        setMarkdownReply(info, 300L)
    }

    fun getAtOutsideUidMap(): Map<Long, String> {
        return atTextWatcher.getAtOutsideUidMap()
    }

    fun isFullScreen(): Boolean {
        return inputPanel.isFullScreen()
    }

    fun getLastAtUid(): Long {
        return atTextWatcher.getLastAtUid()
    }

    fun canEdit(): Boolean {
        return canEditNow()
    }

    /** Uses a longer delay while the feature switch is on. */
    fun setMarkdownReplyDelayed(info: MarkdownReplyInfo) {
        // With the switch off, this uses the same 300 ms that setMarkdownReply(info) uses.
        setMarkdownReply(info, if (FeatureSwitches2.isLongReplyDelayEnabled()) 500L else 300L)
    }

    fun getAtRoleIdMap(): Map<Long, String> {
        return atTextWatcher.getAtRoleIdMap()
    }

    fun isEditingMessage(): Boolean {
        // Only a positive id counts as editing, so 0 and any negative id mean no message is being
        // edited.
        return getEditMessageId() > 0L
    }

    fun getHost(): IChatRichInputHost {
        return host
    }

    fun hasMarkdownReply(): Boolean {
        return markdownReplyInfo != null
    }

    fun isReplyContentEmpty(): Boolean {
        // When there is no reply info, or it has no content, null is passed to
        // MessageUtils.isEmpty.
        return MessageUtils.isEmpty(markdownReplyInfo?.getContent())
    }

    /** Prefers the chat context's owner and falls back to the activity. */
    private fun resolveLifecycleOwner(): LifecycleOwner {
        return host.getChatMsgContext()?.lifecycleOwner ?: activity
    }

    private fun getAtMentionSpanner(): AtMentionSpanner {
        // The spanner is created on the first value access, not when the helper is constructed.
        return atMentionSpannerLazy.value
    }

    private fun getPasteHelper(): IRichInputPasteHelper {
        // The paste helper is created on the first value access, so a chat that never copies or
        // pastes never builds it.
        return pasteHelperLazy.value
    }
}
