/*
 * Builds navigation to the conversation-thread pages and answers thread questions about messages,
 * conversations and pages. The put*Extras methods each fill the Intent that the navigator callback
 * in an open or navigate method hands them, so each page gets exactly the keys its builder writes.
 * navigateToThreadDetailWithOptions is the shared route to the detail page and falls back to
 * openThreadDetailByIds when the message-thread switch is off. resolveParentRootTarget feeds both
 * openParentThread and jumpToAnchorMessage. The object keeps no state; only the recall dialog
 * holds a per-call flag.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity
import com.alibaba.android.dingtalkim.base.IMInterface
import com.alibaba.android.dingtalkim.chatv2.consts.ChatMsgPageType
import com.alibaba.android.dingtalkim.chatv2.consts.FirstScreenMode
import com.alibaba.android.dingtalkim.forward.datacenter.FilterConversationParam
import com.alibaba.android.dingtalkim.thread.ThreadFeatureProfile
import com.alibaba.android.dingtalkim.topic.AnchorToMessageParam
import com.alibaba.android.dingtalkui.dialog.DtAlertDialogFragment
import com.alibaba.doraemon.Doraemon
import com.alibaba.doraemon.navigator.Navigator
import com.alibaba.wukong.im.ConvThreadObject
import com.alibaba.wukong.im.Conversation
import com.alibaba.wukong.im.ConversationService
import com.alibaba.wukong.im.IMEngine
import com.alibaba.wukong.im.Message

/**
 * 会话话题助手类，提供会话话题的相关功能支持
 *
 * 主要功能：
 * - 话题会话的判断和验证
 * - 话题详情页的导航和跳转
 * - 话题消息的转发判断
 * - 话题相关确认弹窗
 * - 话题状态的检查和处理
 */
object ConvThreadHelper {

    /**
     * Returns true when the target conversation is a topic-thread or thread-detail conversation,
     * or when the message is a thread or topic message. A null conversation skips straight to the
     * message check, and a null message with no qualifying conversation gives false.
     */
    @JvmStatic
    fun isThreadTarget(message: Message?, toConversation: Conversation?): Boolean {
        if (toConversation != null) {
            val isThreadConversation = ConversationUtil.isTopicThreadConversation(toConversation)
                    || ConversationUtil.isThreadDetailConversation(toConversation)
            if (isThreadConversation) return true
        }
        return message != null && (ConversationUtil.isThreadMessage(message) || ConversationUtil.isTopicMessage(message))
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP makes an already open copy of the target activity take the call, and
     * the activities above it are cleared, rather than a second copy being stacked. A null id is
     * still written.
     */
    fun putConversationId(conversationId: String?, intent: Intent): Intent {
        intent.putExtra("conversation_id", conversationId)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        return intent
    }

    /**
     * Fills the extras for the join-thread confirm page. The parent conversation goes under "cid"
     * here, not under "bundle_key_parent_cid" as in the detail builders.
     */
    fun putJoinThreadExtras(parentCid: String, threadId: String, invitor: Long, intent: Intent): Intent {
        intent.putExtra("cid", parentCid)
        intent.putExtra("bundle_key_thread_id", threadId)
        intent.putExtra("bundle_key_thread_invitor", invitor)
        return intent
    }

    /**
     * Builds the extras for the detail page opened by navigateToThreadDetailWithOptions. Unlike
     * putThreadExtras, it sets "bundle_key_message_thread_detail" to true and adds the
     * bottom-sheet and locate-close-to-parent flags.
     */
    fun putThreadDetailExtras(
        threadId: String,
        parentCid: String,
        mode: FirstScreenMode,
        anchorId: Long,
        navFrom: String?,
        isBottomSheetMode: Boolean,
        locateCloseToParent: Boolean,
        intent: Intent
    ): Intent {
        intent.putExtra("bundle_key_thread_id", threadId)
        intent.putExtra("bundle_key_parent_cid", parentCid)
        intent.putExtra("first_screen_mode", mode.value)
        intent.putExtra("anchor_id", anchorId)
        intent.putExtra("im_navigator_from", navFrom)
        intent.putExtra("bundle_key_new_thread_detail", true)
        intent.putExtra("bundle_key_message_thread_detail", true)
        intent.putExtra("mIsBottomSheetMode", isBottomSheetMode)
        intent.putExtra("bundle_key_thread_detail_locate_close_to_parent", locateCloseToParent)
        return intent
    }

    /**
     * Builds the detail extras from a root message instead of from ids. The message id and thread
     * id come from rootMsg and the parent cid from the conversation, and the message-thread flag
     * is set to false.
     */
    fun putMessageThreadExtras(
        rootMsg: Message,
        conversation: Conversation,
        mode: FirstScreenMode,
        anchorId: Long,
        navFrom: String?,
        intent: Intent
    ): Intent {
        intent.putExtra("message_id", rootMsg.messageId())
        intent.putExtra("bundle_key_thread_id", ConversationUtil.getThreadId(rootMsg))
        intent.putExtra("bundle_key_parent_cid", conversation.conversationId())
        intent.putExtra("first_screen_mode", mode.value)
        intent.putExtra("anchor_id", anchorId)
        intent.putExtra("im_navigator_from", navFrom)
        intent.putExtra("bundle_key_new_thread_detail", true)
        intent.putExtra("bundle_key_message_thread_detail", false)
        return intent
    }

    /**
     * Writes the same keys as putMessageThreadExtras except "message_id", for callers that only
     * have ids. openThreadDetailByIds uses it.
     */
    fun putThreadExtras(
        threadId: String,
        parentCid: String,
        mode: FirstScreenMode,
        anchorId: Long,
        navFrom: String?,
        intent: Intent
    ): Intent {
        intent.putExtra("bundle_key_thread_id", threadId)
        intent.putExtra("bundle_key_parent_cid", parentCid)
        intent.putExtra("first_screen_mode", mode.value)
        intent.putExtra("anchor_id", anchorId)
        intent.putExtra("im_navigator_from", navFrom)
        intent.putExtra("bundle_key_new_thread_detail", true)
        intent.putExtra("bundle_key_message_thread_detail", false)
        return intent
    }

    /**
     * A null message gives null. When no chat context can be found for this Context, the message's
     * own conversation is used. On a thread detail page the thread conversation is returned, and
     * on other pages the context's conversation. Unlike resolveConversation, it does not check
     * that msg is a thread message.
     */
    fun resolveConversationFromContext(context: Context, msg: Message?): Conversation? {
        if (msg == null) return null
        val ctx = ChatValidator.resolveChatMsgContext(context) ?: return msg.conversation()
        return if (ctx.config.isThreadDetailPage()) {
            ctx.config.getThreadConversation()
        } else {
            ctx.conversation
        }
    }

    /**
     * True for a non-null view model that is a thread detail or a thread root view. Each side
     * repeats the null test so the whole or-expression stays null-safe.
     */
    fun isThreadViewModel(viewModel: BaseMsgViewModel?): Boolean {
        return viewModel != null && viewModel.isThreadDetail()
                || (viewModel != null && viewModel.isThreadRootView())
    }

    /**
     * Null handling is left to ConversationUtil. The result is true for either a thread-detail or
     * a topic-thread conversation.
     */
    fun isThreadConversation(conversation: Conversation?): Boolean {
        return ConversationUtil.isThreadDetailConversation(conversation)
                || ConversationUtil.isTopicThreadConversation(conversation)
    }

    /**
     * A null context or config gives false. Otherwise the result is true on a thread following
     * page or a thread detail page.
     */
    fun isThreadContext(msgContext: ChatMsgContext?): Boolean {
        val config = msgContext?.config
        return (config != null && config.isThreadFollowingPage())
                || (config != null && config.isThreadDetailPage())
    }

    /**
     * Only the three ConvThread page types count as thread pages. Default and every other type
     * give false.
     */
    fun isThreadPage(pageType: ChatMsgPageType): Boolean {
        return pageType == ChatMsgPageType.ConvThreadDetails
                || pageType == ChatMsgPageType.ConvThreadFollowing
                || pageType == ChatMsgPageType.ConvThreadAll
    }

    /**
     * With the check off, every message is added. On the details page, thread messages are
     * rejected and all others kept. On the following page, a message is kept only when the filter
     * reports its thread as followed. Every other page type keeps everything.
     */
    fun shouldAddMessage(pageType: ChatMsgPageType, enableAddMsgCheck: Boolean, message: Message): Boolean {
        if (!enableAddMsgCheck) {
            return true
        }
        if (pageType == ChatMsgPageType.ConvThreadDetails) {
            return !ConversationUtil.isThreadMessage(message)
        }
        if (pageType == ChatMsgPageType.ConvThreadFollowing) {
            // 参与的话题
            return ThreadMessageFilters.instance.isFollowedThread(message.getConvThread())
        }
        return true
    }

    /**
     * Opens the conversation-thread page, with the intent filled by putConversationId.
     */
    @JvmStatic
    fun openConversationThread(context: Context, conversationId: String?) {
        (Doraemon.getArtifact("NAVIGATOR") as Navigator)
            .from(context)
            .to("https://qr.app.example/page/conversation_thread") { intent -> putConversationId(conversationId, intent) }
    }

    /**
     * Passes useNewPage false, so the message-thread switch is never consulted. The detail page
     * always opens through putThreadDetailExtras, in bottom-sheet mode and not located close to
     * the parent.
     */
    @JvmStatic
    fun openThreadDetail(activity: Activity, parentCid: String, threadId: String, navFrom: String?, mode: FirstScreenMode, anchorId: Long) {
        navigateToThreadDetailWithOptions(activity, parentCid, threadId, navFrom, mode, anchorId, true, false, false)
    }

    /**
     * Leaves useNewPage at its default of true. When the message-thread switch is off, this falls
     * back to openThreadDetailByIds and isBottomSheetMode is dropped.
     */
    @JvmStatic
    fun openThreadDetailWithFlag(activity: Activity, parentCid: String, threadId: String, navFrom: String?, mode: FirstScreenMode, anchorId: Long, isBottomSheetMode: Boolean) {
        navigateToThreadDetailWithOptions(activity, parentCid, threadId, navFrom, mode, anchorId, isBottomSheetMode, false)
    }

    fun openJoinThreadConfirm(context: Context, parentCid: String, threadId: String, invitor: Long) {
        (Doraemon.getArtifact("NAVIGATOR") as Navigator)
            .from(context)
            .to("https://qr.app.example/im/join_group_confirm.html") { intent -> putJoinThreadExtras(parentCid, threadId, invitor, intent) }
    }

    /**
     * The fallback needs both conditions: useNewPage true and the switch off. In every other case
     * the navigator is called with putThreadDetailExtras, which carries the bottom-sheet and
     * locate flags.
     */
    fun navigateToThreadDetailWithOptions(
        activity: Activity, parentCid: String, threadId: String, navFrom: String?,
        mode: FirstScreenMode, anchorId: Long, isBottomSheetMode: Boolean, isLocateCloseToParent: Boolean, useNewPage: Boolean = true,
    ) {
        // Without the message thread switch, open the original thread detail page.
        if (useNewPage && !FeatureSwitch2.isMessageThreadEnabled()) {
            openThreadDetailByIds(activity, parentCid, threadId, navFrom, mode, anchorId)
            return
        }
        (Doraemon.getArtifact("NAVIGATOR") as Navigator)
            .from(activity)
            .to("https://qr.app.example/page/conversation_thread_detail") { intent -> putThreadDetailExtras(threadId, parentCid, mode, anchorId, navFrom, isBottomSheetMode, isLocateCloseToParent, intent) }
    }

    /**
     * The checks run in this order. A non-root message is logged and ignored. With the switch off,
     * navigateToThreadDetail is used instead. An empty thread id is logged and ignored. Otherwise
     * the page opens in bottom-sheet mode, located close to the parent.
     */
    fun navigateToNewThreadDetailHalfScreen(
        activity: DingtalkBaseActivity,
        conversation: Conversation, rootMsg: Message,
        navFrom: String?,
        mode: FirstScreenMode,
        anchorId: Long
    ) {
        if (!ConversationUtil.isThreadRootMessage(rootMsg)) {
            logError("navToNewThreadDetailHalfScreen rootMsg is not thread root msg")
            return
        }
        if (!FeatureSwitch2.isMessageThreadEnabled()) {
            // Without the message thread switch, open the original thread detail page.
            navigateToThreadDetail(activity, conversation, rootMsg, navFrom, mode, anchorId)
            return
        }
        val threadId = ConversationUtil.getThreadId(rootMsg)
        if (threadId.isNullOrEmpty()) {
            logError("navToNewThreadDetailHalfScreen threadId is empty")
            return
        }
        val parentCid = conversation.conversationId()

        // useNewPage stays true here, but the switch was already checked above, so this call
        // always reaches the navigator branch.
        navigateToThreadDetailWithOptions(
            activity, parentCid, threadId, navFrom, mode,
            anchorId, true, true
        )
    }

    /**
     * 打开父级消息
     */
    fun openParentThread(
        activity: DingtalkBaseActivity,
        threadConversation: Conversation,
        parentConversation: Conversation?
    ): Boolean {
        // Uses the same parent resolution as jumpToAnchorMessage. A false result means no root
        // message or parent cid was found and nothing was opened.
        val target = resolveParentRootTarget(threadConversation, parentConversation)
        if (target == null) {
            return false
        }
        val bundle = Bundle()
        // The thread's root message id goes under "anchor_id" in the bundle handed to the parent
        // chat.
        bundle.putLong("anchor_id", target.rootMessage.messageId())
        IMInterface.getInstance().openChatAction(activity, target.parentCid, bundle, false)
        return true
    }

    /**
     * By default the page shows the newest messages with anchor 0. This is the fallback used when
     * the message-thread switch is off.
     */
    fun openThreadDetailByIds(
        activity: Activity,
        parentCid: String,
        threadId: String,
        navFrom: String?,
        mode: FirstScreenMode = FirstScreenMode.SHOW_NEWEST,
        anchorId: Long = 0L
    ) {
        (Doraemon.getArtifact("NAVIGATOR") as Navigator)
            .from(activity)
            .to("https://qr.app.example/page/conversation_thread_detail") { intent -> putThreadExtras(threadId, parentCid, mode, anchorId, navFrom, intent) }
    }

    /**
     * Passes an empty string as navFrom, not null.
     */
    fun navigateToThreadDetailWithoutNavFrom(
        activity: DingtalkBaseActivity,
        conversation: Conversation,
        rootMsg: Message,
        mode: FirstScreenMode = FirstScreenMode.SHOW_NEWEST,
        anchorId: Long = 0L
    ) {
        navigateToThreadDetail(activity, conversation, rootMsg, "", mode, anchorId)
    }

    fun navigateToThreadDetail(
        activity: DingtalkBaseActivity,
        conversation: Conversation,
        rootMsg: Message,
        navFrom: String?,
        mode: FirstScreenMode = FirstScreenMode.SHOW_NEWEST,
        anchorId: Long = 0L
    ) {
        // Accepts thread child messages as well as root messages; anything else is logged and
        // navigation is skipped. A reply can therefore arrive here, and its thread id then comes
        // from ConversationUtil.getThreadId.
        if (!ConversationUtil.isThreadChildMessage(rootMsg) && !ConversationUtil.isThreadRootMessage(rootMsg)) {
            logError("navToThreadDetail rootMsg is not thread msg or thread root msg")
            return
        }
        (Doraemon.getArtifact("NAVIGATOR") as Navigator)
            .from(activity)
            .to("https://qr.app.example/page/conversation_thread_detail") { intent -> putMessageThreadExtras(rootMsg, conversation, mode, anchorId, navFrom, intent) }
    }

    /**
     * The parent cid comes from the thread object first. Only when the thread object or its parent
     * cid is null does it fall back to the passed parent conversation, and then to
     * ConversationUtil.getParentCidByThreadId. Example: the thread object is present but its
     * parentCid is null and parentConversation is null, so the cid is derived from the thread
     * conversation's id.
     */
    fun resolveParentRootTarget(
        threadConversation: Conversation,
        parentConversation: Conversation?
    ): ParentRootMessageTarget? {
        val rootMsg = threadConversation.getConvThread()?.getRootMsg()
        var parentCid = threadConversation.getConvThread()?.getParentCid()
        if (threadConversation.getConvThread() == null || parentCid == null) {
            parentCid = parentConversation?.conversationId()
            if (parentCid == null) {
                parentCid = ConversationUtil.getParentCidByThreadId(threadConversation.conversationId())
            }
        }
        // The root message has no fallback. Without a thread object there is never a root message,
        // so a fallback cid alone cannot make this return a target.
        if (rootMsg == null || parentCid.isNullOrEmpty()) {
            logError("resolveParentRootMessageTarget rootMsg or parentCid is empty")
            return null
        }
        return ParentRootMessageTarget(parentCid, rootMsg)
    }

    /**
     * Every failure in this object is logged under the "ConvThreadHelper" tag.
     */
    fun logError(message: String) {
        Logger.e("ConvThreadHelper", message)
    }

    /**
     * Shown only outside a message-thread detail, for view models that are thread details, and
     * only when MessageUtil reports the message as local.
     */
    fun canShowThreadEntry(viewModel: BaseMsgViewModel, isMessageThreadDetail: Boolean): Boolean {
        if (isMessageThreadDetail) {
            return false
        }
        if (!viewModel.isThreadDetail()) {
            return false
        }
        val msg = viewModel.getMessage()
        return MessageUtil.isLocalMessage(msg)
    }

    /**
     * Does nothing for a null or invalid activity. The runnable runs only on the positive button,
     * before the dialog is dismissed; cancel just dismisses.
     */
    fun showCloseConfirmDialog(activity: DingtalkBaseActivity?, runnable: Runnable?) {
        if (activity == null || !DensityUtils.isActivityValid(activity)) {
            return
        }
        DtAlertDialogFragment.Builder(activity, activity.supportFragmentManager)
            .setTitle(R.string.dt_im_conv_thread_close_confirm_title)
            .setMessage(R.string.dt_im_conv_thread_close_confirm_message)
            .setPositiveButton(R.string.dt_common_close) { di, i ->
                runnable?.run()
                di.dismiss()
            }
            .setNegativeButton(R.string.dt_common_cancel) { di, i -> di.dismiss() }
            .show()
    }

    fun showRecallConfirmDialog(activity: DingtalkBaseActivity?, runnable: Runnable?, runnable1: Runnable?) {
        if (activity == null || !DensityUtils.isActivityValid(activity)) {
            return
        }
        // 点了确认置为 true；未确认就关闭弹窗时执行 runnable1
        var confirm = false
        // The dismiss listener fires on every dismissal, including the one the positive button
        // triggers. confirm is therefore set before dismiss() so runnable1 is skipped after a
        // confirmed recall. Cancel or any other dismissal leaves confirm false.
        DtAlertDialogFragment.Builder(activity, activity.supportFragmentManager)
            .setTitle(R.string.dt_im_conv_thread_recall_confirm_title)
            .setMessage(R.string.dt_im_conv_thread_recall_confirm_message)
            .setPositiveButton(R.string.dt_im_conv_thread_recall_confirm_positive_text) { di, i ->
                confirm = true
                runnable?.run()
                di.dismiss()
            }
            .setNegativeButton(R.string.dt_common_cancel) { di, i -> di.dismiss() }
            .setOnDismissListener { di ->
                if (!confirm && runnable1 != null) {
                    runnable1.run()
                }
            }
            .show()
    }

    fun jumpToAnchorMessage(
        activity: DingtalkBaseActivity,
        threadConversation: Conversation,
        parentConversation: Conversation?
    ): Boolean {
        // Returns false without finishing the activity when no target can be resolved.
        val target = resolveParentRootTarget(threadConversation, parentConversation)
        if (target == null) {
            return false
        }
        val parentRootMessageId = target.rootMessage.messageId()
        val param = AnchorToMessageParam()
        param.mCid = target.parentCid
        param.mMessageId = parentRootMessageId
        param.mJumpToNewWhenNotFound = false
        // The anchor uses a zero offset and does not jump to the newest message when the target is
        // not found. The id is repeated as a string under "replyMsgId".
        param.mOffset = 0
        param.mExtra = mapOf("replyMsgId" to parentRootMessageId.toString())
        // The current activity finishes first, and only then is the anchor event dispatched with
        // the parent cid and root message id.
        activity.finish()
        IMInterface.getInstance().getEventDispatcher().dispatch("im_chat_anchor_to_message", AnchorToMessageParam.toJsonObject(param))
        return true
    }

    @JvmStatic
    fun canForwardMessage(message: Message?): Boolean {
        // Only thread messages qualify. They must also not be closed, be forwardable per
        // MessageUtil, and pass the emotion switch, checked in that order and stopping at the
        // first failure.
        if (!ConversationUtil.isThreadMessage(message)) {
            return false
        }
        if (isThreadClosed(message)) {
            return false
        }
        if (!MessageUtil.isForwardable(message)) {
            return false
        }
        return EmotionSwitches.isEmotionAllowed(message)
    }

    @JvmStatic
    fun canForwardMessageInMode(forwardMode: Int, srcMsg: Message?): Boolean {
        // isForwardModeAllowed must pass first. After that, MessageUtil must not exclude the
        // message.
        if (!isForwardModeAllowed(forwardMode, srcMsg)) {
            return false
        }
        return !MessageUtil.isForwardExcluded(srcMsg)
    }

    @JvmStatic
    fun shouldKeepConversation(conversation: Conversation?, filterConversationParam: FilterConversationParam?): Boolean {
        // Keeps the conversation when either the conversation or the filter is null. Otherwise a
        // topic-thread conversation is dropped when filterConvThreadTopicConv is set, and a
        // thread-detail conversation when filterConvThreadDetailConv is set.
        if (conversation == null) {
            return true
        }
        if (filterConversationParam == null) {
            return true
        }
        if (filterConversationParam.filterConvThreadTopicConv && ConversationUtil.isTopicThreadConversation(conversation)) {
            return false
        }
        return !filterConversationParam.filterConvThreadDetailConv || !ConversationUtil.isThreadDetailConversation(conversation)
    }

    @JvmStatic
    fun isForwardModeAllowed(forwardMode: Int, srcMsg: Message?): Boolean {
        // Topic and thread messages are refused in every mode. Mode 2 allows a non-null message of
        // any kind listed below, or one MessageUtil reports as forwardable. Mode 4 allows
        // everything that remains, and every other mode value is refused. Example: mode 2 with a
        // null message falls through to false.
        if (ConversationUtil.isTopicMessage(srcMsg) || ConversationUtil.isThreadMessage(srcMsg)) {
            return false
        }
        if (forwardMode == 2 && srcMsg != null) {
            if (MessageUtil.isCardMessage(srcMsg) || MessageUtil.isFileMessage(srcMsg) || MessageUtil.isLinkMessage(srcMsg)
                || MessageUtil.isImageMessage(srcMsg) || MessageUtil.isVideoMessage(srcMsg) || MessageUtil.isAudioMessage(srcMsg)
                || MessageUtil.isLocationMessage(srcMsg) || MessageUtil.isEmotionMessage(srcMsg) || MessageUtil.isForwardable(srcMsg)
                || MessageUtil.isSystemMessage(srcMsg)
            ) {
                return true
            }
        } else if (forwardMode == 4) {
            return true
        }
        return false
    }

    fun getParentCid(conversation: Conversation?): String? {
        // A null conversation or thread object gives null.
        val parentCid = conversation?.getConvThread()?.getParentCid()
        return parentCid
    }

    fun getRootMsg(conversation: Conversation?): Message? {
        val rootMsg = conversation?.getConvThread()?.getRootMsg()
        return rootMsg
    }

    @JvmStatic
    fun putThreadFlags(bundle: Bundle?, conversation: Conversation?) {
        // Only thread-detail conversations get flags; any other conversation leaves the bundle
        // untouched.
        if (bundle == null || conversation == null) {
            return
        }
        if (ConversationUtil.isThreadDetailConversation(conversation)) {
            val thread = conversation.getConvThread()
            var parentCid = thread?.getParentCid()
            if (thread == null || parentCid == null) {
                // Used when the thread object or its parent cid is missing.
                parentCid = ConversationUtil.getThreadParentCid(conversation)
            }
            val parentConversation = if (parentCid != null) {
                // The parent is looked up in memory only, so parentConversation may be null even
                // when the cid is known.
                IMEngine.getIMService(ConversationService::class.java)?.getConversationFromMemory(parentCid)
            } else {
                null
            }
            val isMessageThreadDetail = ThreadFeatures.getThreadFeatureProfile(conversation, parentConversation) == ThreadFeatureProfile.MESSAGE_THREAD
            // These are the same keys the detail intent builders write. The message-thread flag is
            // true only when the feature profile is MESSAGE_THREAD.
            bundle.putBoolean("bundle_key_new_thread_detail", true)
            bundle.putBoolean("bundle_key_message_thread_detail", isMessageThreadDetail)
        }
    }

    fun getRootSenderId(conversation: Conversation?): Long {
        // Gives the root sender id for thread-detail conversations. It gives 0 for a null
        // conversation, any other kind of conversation, or a missing thread or root message.
        return if (conversation != null && ConversationUtil.isThreadDetailConversation(conversation)) {
            conversation.getConvThread()?.getRootMsg()?.senderId() ?: 0L
        } else {
            0L
        }
    }

    fun resolveConversation(chatMsgContext: ChatMsgContext?, msg: Message?): Conversation? {
        if (msg == null) {
            return null
        }
        if (chatMsgContext == null) {
            return msg.conversation()
        }
        // The thread conversation is used only when the page is a thread detail page and the
        // message is a thread message. A non-thread message on that page resolves to the context's
        // conversation.
        return if (chatMsgContext.config.isThreadDetailPage() && ConversationUtil.isThreadMessage(msg)) {
            chatMsgContext.config.getThreadConversation()
        } else chatMsgContext.conversation
    }

    fun getAnchorIndex(pageType: ChatMsgPageType, currentList: List<Message>): Int {
        // Example: on ConvThreadDetails with the list [root, reply1, reply2], the result is 1.
        // With the thread switch off, or on any other page, it is 0.
        if (!ThreadSwitches.isTopicGroupOrNormalThread()) return 0
        if (pageType == ChatMsgPageType.ConvThreadDetails && ConversationUtil.isThreadRootMessage(currentList.getOrNull(0))) {
            // 话题详情页会存在根消息占据一条，所以要加一条
            return 1
        }
        return 0
    }

    @JvmStatic
    fun getPageType(msgContext: ChatMsgContext): ChatMsgPageType {
        // Only two types can come out of here: a thread detail config gives ConvThreadDetails, and
        // everything else gives Default. The following and all-thread types are never returned.
        if (msgContext.config.isThreadDetailPage()) return ChatMsgPageType.ConvThreadDetails
        return ChatMsgPageType.Default
    }

    /**
     * True only for a non-null message whose thread object exists and has status CLOSE. Otherwise
     * status stays null and the comparison is false.
     */
    fun isThreadClosed(message: Message?): Boolean {
        var convThread: ConvThreadObject? = null
        if (message != null) {
            convThread = message.getConvThread()
        }
        val status = if (message != null && convThread != null) convThread.getStatus() else null
        return status == ConvThreadObject.Status.CLOSE
    }

    @JvmStatic
    fun isMessageThreadShown(chatMsgContext: ChatMsgContext?, message: Message?): Boolean {
        // Non-thread messages are never shown. The conversation comes from resolveConversation
        // when a context is given, and falls back to the message's own. The message then shows if
        // MessageUtil reports it as visible or if ConversationPermissions.isAtAllAllowed passes
        // for that conversation with 0L.
        if (!ConversationUtil.isThreadMessage(message)) return false
        val conversation = (if (chatMsgContext != null) resolveConversation(chatMsgContext, message) else null)
            ?: message?.conversation()
        return MessageUtil.isVisibleMessage(message) || ConversationPermissions.isAtAllAllowed(conversation, 0L)
    }

    @JvmStatic
    fun canShowMessageWithoutContext(message: Message?): Boolean {
        // With no chat context, the conversation is always the message's own.
        return isMessageThreadShown(null, message)
    }

    /**
     * Whether the main list hides the view model's message: in a conversation with threads on,
     * the replies inside a thread are shown on the thread's page, not in the main list.
     */
    @JvmStatic
    fun isThreadEnabledFilter(viewModel: BaseMsgViewModel, threadEnabled: Boolean): Boolean {
        // False whenever threads are off or the view model is itself a thread detail.
        // ConversationUtil.isThreadReply is consulted only when threads are on and the view model
        // is not a thread detail.
        return threadEnabled && !viewModel.isThreadDetail && ConversationUtil.isThreadReply(viewModel.getMessage())
    }

    /**
     * 父消息目标数据类，封装父消息定位所需信息
     *
     * 包含：
     * - parentCid: 父会话ID
     * - rootMessage: 父消息对象
     */
    data class ParentRootMessageTarget(
        val parentCid: String,
        val rootMessage: Message
    )
}
