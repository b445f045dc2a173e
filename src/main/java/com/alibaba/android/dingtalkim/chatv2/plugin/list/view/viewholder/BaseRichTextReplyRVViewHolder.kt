/*
 * Renders a reply message whose body is rich text inside a chat list row, with an optional second
 * block for its translation. bindItemViews finds the card container, creates the RichTextViews,
 * inflates the translation stub and hooks touch handling. bindReplyText goes through
 * bindTranslatedContent into bindRichTextContent, which parses, measures, lays out and adds each
 * RichTextView, folding tall content behind a "more" view. The holder is also the text, link, @,
 * layout and image callback for the rich text engine, so requestLayout posts a RenderTask that
 * re-renders the card while the holder still shows the same message. On recycle or reset,
 * clearRichTextViews cancels that task and hands the views back to the shared pool.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.dingtalk.userbase.ContactInterface
import com.alibaba.android.dingtalk.userbase.UserEngineInterface
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity
import com.alibaba.android.dingtalkbase.roundbg.RoundedBgTextView
import com.alibaba.android.dingtalkbase.widgets.richtext.IAtCallback
import com.alibaba.android.dingtalkbase.widgets.richtext.IImageCallback
import com.alibaba.android.dingtalkbase.widgets.richtext.ILayoutCallback
import com.alibaba.android.dingtalkbase.widgets.richtext.ILinkCallback
import com.alibaba.android.dingtalkbase.widgets.richtext.ITextCallback
import com.alibaba.android.dingtalkbase.widgets.richtext.RichTextMeasureUtils
import com.alibaba.android.dingtalkbase.widgets.richtext.RichTextView
import com.alibaba.android.dingtalkim.activities.ZoomViewHelper
import com.alibaba.android.dingtalkim.chat.translate.TranslateHelper
import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ChatMsgPageService
import com.alibaba.android.dingtalkim.imtools.ConversationUtils
import com.alibaba.android.dingtalkim.longmessage.LongMessageFoldState
import com.alibaba.android.dingtalkim.mgr.emotion.EmotionUtils
import com.alibaba.android.dingtalkim.thread.ConvThreadViewHelper
import com.alibaba.android.dingtalkim.views.ChatItemMaxWidthLinearLayout
import com.alibaba.android.dingtalkim.views.InteractiveCardViewContainer
import com.alibaba.android.dingtalkim.views.RichTextContainer
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface
import com.alibaba.fastjson.JSONObject
import com.alibaba.wukong.im.Message
import com.alibaba.wukong.im.MessageContent
import unnamed.AppContextHolder
import unnamed.AutoTranslateUtil
import unnamed.BooleanUtils
import unnamed.ChatBubbleDrawables
import unnamed.ChatFeatureSwitches
import unnamed.ChatConversationUtils
import unnamed.ChatSessionManager
import unnamed.ConvThreadHelper
import unnamed.R
import unnamed.FeatureSwitches
import unnamed.AbTestFlags
import unnamed.FeatureSwitches2
import unnamed.HostFoldManager
import unnamed.ChatMsgRequestBuilder
import unnamed.ImagePreviewLauncher
import unnamed.ImageOptionsFactory
import unnamed.InitParam
import unnamed.JsonUtils
import unnamed.ListUtils3
import unnamed.Logger
import unnamed.LongClickInterceptor
import unnamed.MainHandler
import unnamed.MessageThreadFilter
import unnamed.MessageUtils
import unnamed.ParseContext
import unnamed.ReadStatusHelper
import unnamed.RichMessageHelper
import unnamed.RichTextContext
import unnamed.RichTextImageParam
import unnamed.LongMessageRecorder
import unnamed.RichTextMeasure
import unnamed.RichTextVideoParam
import unnamed.RobotRoleHelper
import unnamed.SpaceMessageHelper2
import unnamed.SpanStyler
import unnamed.TouchHitHelper
import unnamed.TranslateStateHelper
import unnamed.UserMsgViewModel
import unnamed.ProfileNavigator
import unnamed.ReplyPermission
import unnamed.VideoOpener

/**
 * The holder implements all five rich text callback interfaces itself, so bindRichTextContent
 * passes this same instance five times into ParseContext.
 */
abstract class BaseRichTextReplyRVViewHolder(initParam: InitParam, itemView: View) : BaseReplyMsgRVViewHolder(initParam, itemView), ITextCallback, ILinkCallback<Any>, IAtCallback<Any>, ILayoutCallback<Any>, IImageCallback<Any> {

    /**
     * Holds the original-text RichTextView; only when it is a RichTextContainer does it also get
     * the touch hook from bindGestureListener and the scroll protection.
     */
    private var cardViewContainer: LinearLayout? = null

    /**
     * Created once per bindItemViews and reused for every bind; clearRichTextViews returns it to
     * the pool when pooling is on.
     */
    private var cardRichTextView: RichTextView? = null

    /**
     * 翻译的LinearLayout容器
     */
    private var translationContainer: LinearLayout? = null

    /**
     * 翻译RichTextView
     */
    private var translationRichTextView: RichTextView? = null


    /**
     * 异步渲染任务
     */
    private var pendingRenderTask: RenderTask? = null


    /**
     * Set only on ACTION_DOWN while isExpandable is true, and read by onSingleTapConfirmed to
     * decide whether to consume the tap.
     */
    private var isTouchInside = false
    /**
     * Recomputed for each message in bindViewModel, so the touch handling always follows the
     * currently bound message.
     */
    private var isExpandable = false

    /**
     * Assigned only in the message-tail branch of initTranslationViews.
     */
    private var translateLayoutView: View? = null


    /**
     * Fixed at true, so the early returns guarded by it in refreshTranslatedRichText and
     * setupTranslationContainer are never taken.
     */
    private val isRichTextEnabled: Boolean = true

    /**
     * Read once when the holder is constructed; switching the flag later does not change holders
     * that already exist.
     */
    private val isFoldFeatureEnabled: Boolean = ChatFeatureSwitches.isChatV2ThreadBubbleClickFixEnabled()

    /**
     * Also read once; it decides the thread width rules in bindViewModel and bindRichTextContent
     * and the extra styling step for replies.
     */
    private val isThreadLayoutEnabled: Boolean = ChatFeatureSwitches.isChatV2ThreadRichTextReplyLayoutFixEnabled()


    /**
     * Returns null when the pool switch is off or the page has no ChatMsgPageService; every caller
     * then skips pooling entirely.
     */
    private fun getRichTextViewPool(): RichMessageHelper? {

        var pool: RichMessageHelper? = null

        if (ChatFeatureSwitches.isChatV2RichTextViewPoolEnabled()) {
            val service: ChatMsgPageService? = msgContext.getService(ChatMsgPageService::class.java)
            if (service != null) {
                pool = service.getRichTextViewPool()
            }
        }

        return pool
    }

    /**
     * On thread pages the container gets no touch hook at all, so neither background swapping nor
     * gesture detection happens there.
     */
    private fun bindGestureListener() {
        if (ConvThreadHelper.isThreadPage(pageType)) return

        val gestureListener = object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                // Any single tap closes open session panels before normal tap handling continues.
                ChatSessionManager.getInstance().dismissPanels()
                return super.onSingleTapUp(e)
            }

            // Consumes a confirmed tap only for expandable messages whose touch began outside the
            // container while the thread is expanded; in every other case the tap passes on.
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                if (isExpandable) {
                    if ((!isTouchInside && isThreadExpanded())) {
                        return true
                    }
                }
                return false
            }

            // Returns true whenever the zoom flag is on, even when no ZoomViewHelper or message is
            // available, so the double tap is consumed without showing anything.
            override fun onDoubleTap(e: MotionEvent): Boolean {
                if (!AbTestFlags.isRichTextZoomEnabled()) {
                    return false
                }
                val service: ChatMsgPageService? = msgContext.getService(ChatMsgPageService::class.java)
                val zoomViewHelper: ZoomViewHelper? = if (service != null) service.getZoomViewHelper() else null
                val currentMessage = message
                if (zoomViewHelper != null && currentMessage != null) {
                    zoomViewHelper.prepare(currentMessage)
                    zoomViewHelper.show(message)
                }
                return true
            }

            // When zoom is enabled, a long press registers a long-click interceptor on the card
            // view through trackRichTextShow.
            override fun onLongPress(e: MotionEvent) {
                super.onLongPress(e)

                if (AbTestFlags.isRichTextZoomEnabled()) {
                    trackRichTextShow()
                }
            }
        }
        // One detector per bindItemViews call; it is fed only through the container hook below.
        val gestureDetector = GestureDetector(activity, gestureListener)

        // Only a RichTextContainer can take the hook; any other LinearLayout found under
        // card_view_container gets no touch handling here.
        if (cardViewContainer is RichTextContainer) {
            val container = cardViewContainer as RichTextContainer
            container.isClickable = true
            container.isLongClickable = true
            // On ACTION_DOWN the bubble background is chosen for touches outside the hit area, and
            // on ACTION_UP or ACTION_CANCEL the reply background is restored, so the highlight
            // lasts only for the gesture.
            container.setTouchEventSense { ev ->
                when (ev.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        // For expandable messages the hit test uses the container and also records
                        // isTouchInside; otherwise it uses bubbleView and records nothing.
                        if (isExpandable) {
                            isTouchInside =
                                TouchHitHelper.isPointInView(container, ev.x.toInt(), ev.y.toInt())
                            if (!isTouchInside) {
                                bindBubbleBackground()
                            }
                        } else {
                            if (!TouchHitHelper.isPointInView(bubbleView, ev.x.toInt(), ev.y.toInt())) {
                                bindBubbleBackground()
                            }
                        }
                    }

                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        bindReplyBackground()
                    }
                }
                // The detector sees events only for expandable messages or when zoom is on;
                // otherwise double tap and long press are never detected through it.
                if (isExpandable) {
                    gestureDetector.onTouchEvent(ev)
                } else {
                    if (AbTestFlags.isRichTextZoomEnabled()) {
                        gestureDetector.onTouchEvent(ev)
                    }
                }
            }
        }

    }


    /**
     * cardViewContainer must be looked up before bindGestureListener runs, because the listener
     * reads it to install the touch hook.
     */
    override fun bindItemViews(itemView: View) {
        super.bindItemViews(itemView)

        // A missing id gives null, but a view of another type under this id would throw
        // ClassCastException.
        cardViewContainer = itemView.findViewById<View>(R.id.card_view_container) as LinearLayout?

        if (cardViewContainer is InteractiveCardViewContainer) {
            (cardViewContainer as InteractiveCardViewContainer).setDisbleLongPress(false)
        }

        // The switch decides whether long-press movement tracking in the container uses raw screen
        // coordinates.
        if (ChatFeatureSwitches.isChatV2RichTextScrollLongPressFixEnabled()) {
            (cardViewContainer as? RichTextContainer)?.setUseRawCoordinatesForLongPressMovement(true)
        } else {
            (cardViewContainer as? RichTextContainer)?.setUseRawCoordinatesForLongPressMovement(false)
        }

        applyScrollProtection(cardViewContainer)

        // The card view belongs to this holder; bindRichTextContent re-parents it into whatever
        // wrapper each bind needs.
        cardRichTextView = RichTextView(activity)

        initTranslationViews(activity, itemView)

        bindGestureListener()
    }

    /**
     * Runs from the translation container's long-press runnable and registers an interceptor for
     * the translation view, with the extra flag set to true, which trackRichTextShow does not
     * pass.
     */
    private fun refreshTranslatedRichText() {
        if (!isRichTextEnabled) {
            return
        }
        val targetView = translationRichTextView ?: return
        val interceptor = LongClickInterceptor(
            targetView,
            message,
            true
        )
        ChatSessionManager.getInstance().addInterceptor(
            targetView,
            contentViewContainer,
            interceptor
        )
    }


    /**
     * Views are cleared and pooled before the superclass recycles its own state.
     */
    override fun onRecycled() {
        clearRichTextViews()
        super.onRecycled()
    }

    override fun resetBinding() {
        clearRichTextViews()
        super.resetBinding()
    }

    /**
     * The payload and replyType arguments are not used; content comes from the message itself
     * through the translation path, and the embed link card is refreshed after both blocks are
     * bound.
     */
    override fun bindReplyText(activity: Activity?, quoteMsg: Message?, payload: MessageContent.ReplyMessageContent, replyType: Int) {
        bindTranslatedContent(activity, quoteMsg)
        this.refreshEmbedLinkCard()
    }

    /**
     * Uses a throwaway view with the same setTextViewParam line spacing (multiplier 1.1) so the
     * measured height matches what the holder displays.
     */
    override fun calculationTextHeight(w: Int, text: CharSequence?): Int {
        val textView: TextView = RoundedBgTextView(activity)
        setTextViewParam(textView)
        textView.setMaxLines(Int.MAX_VALUE) // Set max lines to be large enough
        return RichTextMeasureUtils.measureTextHeight(textView, w, text)
    }

    /**
     * Unlike calculationTextHeight, this does not apply setTextViewParam before measuring.
     */
    override fun calculationTextSingLineWidth(text: CharSequence?): Int {
        val textView: TextView = RoundedBgTextView(activity)
        textView.setMaxLines(Int.MAX_VALUE) // Set max lines to be large enough
        return RichTextMeasureUtils.measureSingleLineWidth(textView, text)
    }

    /**
     * When the context data is not a Message, null is passed instead of the data, so progress is
     * looked up only by url.
     */
    override fun getUploadProgress(context: Context?, richTextContext: RichTextContext<Any>, url: String?): Int {
        val data = richTextContext.getData()
        return RichTextMeasure.getUploadProgress(if (data is Message) data else null, url)
    }

    /**
     * With bubble time enabled the current message is returned directly; otherwise a rich text
     * reply resolves to its source message, and anything without reply info falls back to the
     * current message.
     */
    override fun getReplyMessage(): Message? {
        if (isBubbleTimeEnabled()) {
            return message
        }
        // With no bound message there is nothing to resolve, so null is returned.
        val content = if (message != null) message!!.messageContent() else return null
        if (content is MessageContent.RichTextMessageContent) {
            val info = content.getReplyInfo()
            if (info != null) {
                return info.getSourceMessage()
            }
        }
        return message
    }

    /**
     * The strict switch sets the answer when no status can be found: strict on means unread
     * (false), strict off means read (true). This applies to non-Message data, an empty status
     * list, or no matching openId.
     */
    override fun isRead(richTextContext: RichTextContext<Any>, profileId: String, uid: String): Boolean {
        val isAtReadStrict = FeatureSwitches2.isAtReadStatusStrictEnabled()
        val data = richTextContext.getData()
        if (data !is Message) {
            return !isAtReadStrict
        }
        val statusObjects = data.atStatusObjects()
        if (ListUtils3.isEmpty(statusObjects)) {
            return !isAtReadStrict
        }
        // A non-numeric uid becomes -1, which matches only a status entry whose openId is -1.
        val openId = BooleanUtils.parseLongOrDefault(uid, -1L)
        for (statusObject in statusObjects) {
            if (statusObject.openId == openId) {
                // Counts as read either from the READ status value or when shouldTreatAsRead
                // accepts the user looked up by that openId.
                val hasRead = statusObject.readStatus == Message.ReadStatus.READ.typeValue()
                return hasRead || ChatConversationUtils.shouldTreatAsRead(
                    ContactInterface.getInstance().getUserByOpenId(statusObject.openId)
                )
            }
        }
        return !isAtReadStrict
    }

    /**
     * uid 10 never shows read status; a blocked uid hides it; otherwise only messages sent by the
     * current user show it.
     */
    override fun isShowReadStatus(richTextContext: RichTextContext<Any>, profileId: String, uid: String): Boolean {
        if (BooleanUtils.parseLongOrDefault(uid, -1L) == 10L) {
            return false
        }
        try {
            val data = richTextContext.getData()
            if (data is Message && ReadStatusHelper.isBlocked(data, uid.toLong())) {
                return false
            }
        } catch (e: Exception) {
            // uid may not be numeric
        }
        return isSelfMessage()
    }

    /**
     * The pending render is cancelled first so a task already posted cannot refill the containers
     * after they are emptied here.
     */
    private fun clearRichTextViews() {
        val task = pendingRenderTask
        if (task != null) {
            MainHandler.getHandler().removeCallbacks(task)
        }
        pendingRenderTask = null
        cardViewContainer?.removeAllViews()
        translationContainer?.removeAllViews()
        // Both RichTextViews go back to the pool only after they are detached by removeAllViews
        // above.
        val pool = getRichTextViewPool()
        if (pool != null) {
            val cardView = cardRichTextView
            if (cardView != null) {
                pool.release(cardView)
            }
            val translationView = translationRichTextView
            if (translationView != null) {
                pool.release(translationView)
            }
        }
        translationContainer?.visibility = View.GONE
    }

    /**
     * One map per activity, created lazily and stored as an activity property, so every holder in
     * that activity shares it through ParseContext; other activity types get null.
     */
    private fun getRichTextStoreUnit(activity: Activity?): MutableMap<String, Any>? {
        if (activity !is DingtalkBaseActivity) {
            return null
        }
        // An existing property under this key is assumed to be a mutable string-keyed map.
        var storeUnit = activity.getProperty(KEY_RICH_TEXT_STORE_UNIT) as MutableMap<String, Any>?
        if (storeUnit == null) {
            storeUnit = HashMap()
            activity.setProperty(KEY_RICH_TEXT_STORE_UNIT, storeUnit)
        }
        return storeUnit
    }

    /**
     * The clicked url is wrapped in a Bundle under "url" and opened in the common web view from
     * the holder's activity; the context argument is not used.
     */
    override fun onClickLink(context: Context?, richTextContext: RichTextContext<Any>, url: String?) {
        val bd = Bundle()
        bd.putString("url", url)
        LightAppRuntimeReverseInterface.getInterfaceImpl().navToCommonWebView(activity, bd)
    }

    /**
     * The context data must be a Message or null, because it is cast to Message? both for the
     * message and for the space info.
     */
    override fun onClickRichTextImage(context: Context?, richTextContext: RichTextContext<Any>, param: RichTextImageParam) {
        ImagePreviewLauncher.launch(
            ChatMsgRequestBuilder.newBuilder()
                .setActivity(activity)
                .setMessage(richTextContext.getData() as Message?)
                .setCurrentUrl(param.url)
                .setImageUrls(param.imageUrls)
                .setSpaceInfo(SpaceMessageHelper2.getSpaceInfo(richTextContext.getData() as Message?))
                .setSourceId(richTextContext.getSourceId())
                .setFromThreadParent(itemView.getTag(R.id.im_message_thread_parent_bubble_context) == true)
                .build()
        )
    }

    /**
     * uid "10" goes to onClickSpecialUser instead of any profile page.
     */
    override fun onClickUser(context: Context?, richTextContext: RichTextContext<Any>, profileId: String, uid: String) {
        if ("10" == uid) {
            onClickSpecialUser()
            return
        }
        val m = message
        // A non-numeric uid parses to 0, so for example uid "abc" skips the native profile and
        // opens the web profile page built from profileId instead.
        val userId = BooleanUtils.parseLongOrDefault(uid, 0L)
        if (userId > 0 && m != null && m.conversation() != null) {
            ProfileNavigator.openProfile(
                context,
                m,
                userId,
                m.conversation().conversationId()
            )
        } else {
            // The profile deep link is formatted from profileId and opened through the same common
            // web view as links.
            val userUrl = String.format(
                "dingtalk://dingtalkclient/page/profile?profile=%s",
                profileId
            )
            val extra = Bundle()
            extra.putString("url", userUrl)
            LightAppRuntimeReverseInterface.getInterfaceImpl().navToCommonWebView(activity, extra)
        }
    }

    /**
     * isExpandable and the container's fixed-width mode are set before super.bindViewModel runs.
     */
    override fun bindViewModel(uvm: UserMsgViewModel) {
        this.isExpandable = isFoldFeatureEnabled && MessageThreadFilter.isThreadableMessage(uvm.getMessage())
        val containerView = contentContainer
        if (containerView is ChatItemMaxWidthLinearLayout) {
            val containerLayout = containerView
            // The container stops enforcing a fixed width only for thread conversations with the
            // thread layout switch on; everywhere else it stays fixed.
            if (isThreadLayoutEnabled && msgContext.conversationState.isThreadConversation()) {
                containerLayout.setFixed(false)
            } else {
                containerLayout.setFixed(true)
            }
        }
        super.bindViewModel(uvm)
    }

    /**
     * Debounces render requests: only the most recently posted task survives, so three requests in
     * one frame lead to a single render of the last message.
     */
    override fun requestLayout(richTextContext: RichTextContext<Any>) {
        // 移除之前未处理的任务，防止重复渲染
        if (pendingRenderTask != null) {
            MainHandler.getHandler().removeCallbacks(pendingRenderTask!!)
        }

        // 创建新的渲染任务
        pendingRenderTask = RenderTask(richTextContext.getData() as Message)

        MainHandler.getHandler().post(pendingRenderTask!!)
    }

    override fun getAtIdMapping(): Map<String, Long>? {
        return null
    }

    override fun getAtUidMap(): Map<Long, String> {
        // Falls back to an empty map when there is no message or it has no @ open ids, so this
        // never returns null.
        val map: Map<Long, String>? = message?.atOpenIds()
        return map ?: LinkedHashMap()
    }

    override fun getAuthImageParams(): Map<String, String>? {
        // Authorisation image params come from the current message with both extra arguments null.
        return ImageOptionsFactory.getAuthParams(message, null, null)
    }

    override fun getRichTextDefaultTextSize(): Int {
        return 16
    }

    override fun getRichTextImageDefaultBottomMargin(): Int {
        return 4
    }

    override fun getRichTextImageDefaultTopMargin(): Int {
        return 4
    }

    override fun getRoleId(): Long {
        return MessageUtils.getRoleIdOf(message)
    }

    override fun getUid(): Long {
        return UserEngineInterface.getInstance().getCurrentUid()
    }

    /**
     * Emotions are expanded with the application context rather than the activity.
     */
    override fun handleEmotions(cs: CharSequence?, emotionSize: Float): SpannableString? {
        return EmotionUtils.handleEmotions(
            AppContextHolder.get().context,
            cs,
            emotionSize,
            true
        )
    }

    override fun isAllowFontScale(): Boolean {
        return true
    }

    override fun isIgnoreAtSpan(): Boolean {
        if (MessageUtils.shouldIgnoreAtSpan(message)) {
            return true
        }
        return false
    }

    override fun onClickRichTextVideo(context: Context?, richTextContext: RichTextContext<Any>, param: RichTextVideoParam) {
        VideoOpener.open(activity, richTextContext.getData() as Message?, param.url)
    }

    override fun onClickRole(context: Context?, richTextContext: RichTextContext<Any>, roleId: String) {
        RobotRoleHelper.openRole(activity, message, roleId)
    }

    fun onClickSpecialUser() {
    }

    /**
     * No extra spacing is added, and the line height is scaled by 1.1; calculationTextHeight
     * relies on this same setting.
     */
    override fun setTextViewParam(textView: TextView) {
        textView.setLineSpacing(0.0f, 1.1f)
    }

    /**
     * Bubble clicks are on unless the chat v2 switch turns them off.
     */
    override fun isBubbleClickEnabled(): Boolean {
        return !ChatFeatureSwitches.isChatV2BubbleClickDisabled()
    }


    /**
     * Captures the message at post time; if the holder is rebound before the task runs, the
     * equality check makes it a no-op. It re-renders only the card block, never the translation.
     */
    inner class RenderTask(private val renderMsg: Message) : Runnable {
        override fun run() {
            // 防止旧任务残留
            if (renderMsg != this@BaseRichTextReplyRVViewHolder.message) return

            val targetContainer = cardViewContainer ?: return

            bindRichTextToLayout(targetContainer, activity, renderMsg)
        }
    }


    /**
     * Both branches inflate the ViewStub only if it is still a stub. The tail branch keeps the
     * stub's margins and uses translation_container; the other branch zeroes the side margins on
     * first inflation, uses rich_reply_translation_container and hides the plain translate
     * TextView.
     */
    private fun initTranslationViews(activity: Activity?, itemView: View) {
        if (isMsgTailEnabled()) {
            var v: View = itemView.findViewById<View>(R.id.vs_layout_translate)
            if (v is ViewStub) {
                v = v.inflate()
            }
            translateLayoutView = v
            translationContainer = v.findViewById<View>(R.id.translation_container) as LinearLayout?
            applyScrollProtection(translationContainer)
            // Each branch creates its own translation RichTextView, and the same view is reused
            // for every later bind.
            translationRichTextView = RichTextView(activity)
            setupTranslationContainer()
        } else {
            var v = itemView.findViewById<View>(R.id.vs_layout_translate)
            if (v is ViewStub) {
                v = v.inflate()
                val lp = v.getLayoutParams()
                if (lp is LinearLayout.LayoutParams) {
                    lp.rightMargin = 0
                    lp.leftMargin = 0
                    v.setLayoutParams(lp)
                }
            }
            translationRichTextView = RichTextView(activity)
            val translateTextView = v.findViewById<View>(R.id.chatting_content_translate_tv)
            translationContainer =
                v.findViewById<View>(R.id.rich_reply_translation_container) as LinearLayout?
            applyScrollProtection(translationContainer)
            translationContainer?.visibility = View.VISIBLE
            translateTextView.visibility = View.GONE
            setupTranslationContainer()

        }
    }

    private val isMentioned: Boolean
        get() {
            return if (message != null) message!!.isAt() || message!!.isAtAll() || MessageUtils.hasMentionTag(
                message!!
            ) else false
        }


    /**
     * Non-DingtalkBaseActivity hosts report every message as fully shown, so the legacy path never
     * folds there; a missing or empty list means nothing has been expanded yet.
     */
    private fun isFullyShown(activity: Activity?, message: Message): Boolean {
        if (activity !is DingtalkBaseActivity) {
            return true
        }
        val ds = activity
        val list = ds.getProperty("rich_text_full_show") as List<Message>?
        if (ListUtils3.isEmpty(list)) {
            return false
        }
        return list!!.contains(message)
    }

    /**
     * Every listed condition must hold. The result is used only in bindRichTextContent, to stretch
     * the container to the full content width instead of the measured text width.
     */
    private fun isTranslateAllowed(context: Activity?, entity: Message): Boolean {
        val can_show_translate: Boolean = (!msgContext.conversationState.isThreadConversation()
                && replyLayout != null
                && isMentioned
                && !MessageUtils.isSystemMessage(entity)
                && ReplyPermission.canReply(context, entity.conversation())
                && ConversationUtils.isSupportedConversation(message?.conversation()))
        if (can_show_translate) {
            return true
        }
        return false
    }


    /**
     * Renders one block: it clears the target, checks validity, picks padding and width, parses
     * the payload, measures and lays out, then adds the view either whole or folded, and records
     * success or a failure stage.
     */
    private fun bindRichTextContent(
        targetContainer: LinearLayout?,
        ctx: Activity?,
        message: Message?,
        targetView: RichTextView?,
        richTextData: JSONObject?
    ) {
        if (targetContainer == null) return
        // The fold footer is removed before the null checks, so a stale footer disappears even
        // when rendering stops early.
        unbindLongMessageFoldFooter(targetContainer)
        if (targetView == null) return
        if (message == null) return
        if (ctx == null) return
        val container = bubbleView
        if (container == null) return
        val startTime = System.currentTimeMillis()
        // Views are removed before the validity check, so an invalid rich text message leaves the
        // container empty and records failure stage 1.
        targetContainer.removeAllViews()
        if (!MessageUtils.isRichTextValid(message)) {
            LongMessageRecorder.recordRenderFailure(ctx, message, 1)
            return
        }
        // Thread-detail replies get no padding; all other cases use the rich text padding
        // dimension on all four sides.
        val padding = if (isReplyInThreadDetail()) 0 else targetContainer.resources.getDimensionPixelSize(R.dimen.chatting_item_rich_text_padding)
        targetContainer.setPadding(padding, padding, padding, padding)
        // Example: a max width of 300px with 12px padding gives contentW = 300 - 24 = 276px for
        // measuring.
        val contentMaxWidth = if (!isThreadLayoutEnabled) {
            targetContainer.resources.getDimensionPixelSize(R.dimen.chat_item_max_width)
        } else {
            if (msgContext.conversationState.isThreadConversation()) {
                ConvThreadViewHelper.calculateWidth(ctx, getScreenWidth(), chatItem != null && chatItem!!.isInThread())
            } else {
                targetContainer.resources.getDimensionPixelSize(R.dimen.chat_item_max_width)
            }
        }
        val contentW = contentMaxWidth - 2 * padding
        val payload: String?
        val richTextContext = RichTextContext<Any>(message)
        // The context is flagged as a translation only when rendering into translationContainer.
        TranslateStateHelper.markTranslation(richTextContext, targetContainer === translationContainer)
        val parseContext = ParseContext(richTextContext, this, this, this, this, this)
        parseContext.setMessageId(message.messageId().toString())
        parseContext.setStoreUnit(getRichTextStoreUnit(ctx))
        val richTextViewPool = getRichTextViewPool()
        if (richTextViewPool != null) {
            parseContext.setViewPool(richTextViewPool)
            richTextViewPool.release(targetView)
        }
        targetView.setRichTextEnvInfo(parseContext)

        val data = message.messageContent() as MessageContent.RichTextMessageContent
        // The auto-translate original text is preferred, and the message payload is used only when
        // that text is null or empty.
        payload = AutoTranslateUtil.getOriginalText(message)
        var payloadV2 =
            payload
        if (payloadV2 == null || payloadV2.isEmpty()) {
            payloadV2 = data.getPayloadV2()
        }
        var parseObject = JsonUtils.parseObject(payloadV2)
        // A richTextData argument overrides the parsed payload, but a payload that fails to parse
        // is still recorded as stage 2 and marks the parse as failed.
        var richContentData = richTextData ?: RichTextMeasureUtils.toRichTextData(parseObject)
        var isRichTextParseSuccess = false
        if (parseObject == null || richContentData == null) {
            LongMessageRecorder.recordRenderFailure(ctx, message, 2)
            Logger.e(TAG, "Parse richTextData failed, payloadV2 = $payloadV2")
        } else {
            isRichTextParseSuccess = true
        }

        // Styles are applied to a copy only for thread conversations whose chat item has reply
        // translation on; a null copy keeps the unstyled data.
        if (isThreadLayoutEnabled) {
            if (msgContext.conversationState.isThreadConversation()) {
                if (chatItem != null) {
                    if (chatItem!!.isReplyTranslateEnabled()) {
                        val styledData = SpanStyler.applyStylesToCopy(richContentData)
                        if (styledData != null) {
                            richContentData = styledData
                        }
                    }
                }
            }
        }

        // Order matters: data first, then measuring at contentW, then layout, because the width
        // and height read below come from this measurement.
        targetView.setRichTextData(richContentData)
        targetView.measureRichText(contentW)
        targetView.layoutRichText()

        // 更新 bubbleView 的宽度
        val layoutParams = container.getLayoutParams()

        // 测量完成后，检查是否成功
        if (targetView.getRichTextMeasureWidth() <= 0 || targetView.getRichTextMeasureHeight() <= 0) {
            Logger.e(
                TAG,
                "w = " + targetView.getRichTextMeasureWidth() + ",h = " + targetView.getRichTextMeasureHeight()
            )
            LongMessageRecorder.recordRenderFailure(ctx, message, 3)
            isRichTextParseSuccess = false
        }


        // The bubble is switched to wrap its content so it follows the container width set next.
        if (layoutParams != null) {
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            container.setLayoutParams(layoutParams)
        }

        // 给容器设置最终尺寸（这个过程总会发生）
        val containerLayoutParams = targetContainer.layoutParams
        // Example: with the at switch and isTranslateAllowed both true and contentW 276, the width
        // is 300; otherwise a measured 180px gives 180 + 24 = 204px.
        if (FeatureSwitches2.isRichTextAtEnabled() && isTranslateAllowed(ctx, message)) {
            containerLayoutParams.width = contentW + 2 * padding
        } else {
            containerLayoutParams.width = targetView.getRichTextMeasureWidth() + 2 * padding
        }
        targetView.renderRichText()

        // The view may still sit in a previous FrameLayout wrapper or container, and addView
        // requires a view with no parent, so that whole parent is emptied.
        val parent = targetView.getParent()
        if (parent is ViewGroup) {
            parent.removeAllViews()
        }

        // Fold state is kept separately for the original block and the translation block of the
        // same message.
        val isSameContainer = targetContainer === translationContainer
        val baseMaxHeight = RichTextMeasure.getAvailableHeight()
        val isFoldable = isLongMessageFoldable
        val foldMaxHeight = if (isFoldable) LongMessageFoldState.resolveMaxHeight(ctx, baseMaxHeight) else baseMaxHeight
        val actualHeight = targetView.getRichTextMeasureHeight()
        // Foldable messages count as fitting when the height is at most the limit, and the legacy
        // path only when it is strictly below it, so a height exactly equal to the limit folds
        // only in the legacy path.
        val isWithinFoldHeight = if (isFoldable) actualHeight <= foldMaxHeight else actualHeight < foldMaxHeight
        // Foldable messages read the expand state from LongMessageFoldState; the legacy path reads
        // the activity's full-show list.
        val isExpandedByUser = if (isFoldable) LongMessageFoldState.isExpandedState(message, isSameContainer) else isFullyShown(ctx, message)

        // Folding never happens in thread conversations; elsewhere it needs both an overflow and
        // no earlier expansion.
        if (!msgContext.conversationState.isThreadConversation() && (!isWithinFoldHeight && !isExpandedByUser)) {
            val viewGroup = FrameLayout(ctx)
            // The view is clipped to foldMaxHeight inside a FrameLayout, and the more view is
            // stacked on top of it.
            viewGroup.addView(targetView, LinearLayout.LayoutParams.MATCH_PARENT, foldMaxHeight)
            val moreView: View = if (isFoldable) {
                HostFoldManager.createFoldView(ctx, ChatBubbleDrawables.getMorePanelBg(isSelfMessage()))
            } else {
                val mv = LayoutInflater.from(ctx).inflate(
                    R.layout.rich_text_v2_more_ly,
                    viewGroup,
                    false
                )
                mv.findViewById<View>(R.id.rich_text_more_top_bg)
                    .setBackgroundResource(ChatBubbleDrawables.getMorePanelBg(isSelfMessage()))
                mv
            }
            viewGroup.addView(moreView)
            moreView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Foldable messages save the expanded state and rebind on the next post, but
                    // only if this holder still shows the same message object; the legacy path
                    // records the message and swaps in the full view in place.
                    if (isLongMessageFoldable) {
                        LongMessageFoldState.saveState(message, isSameContainer, true)
                        targetContainer.post { if (message === this@BaseRichTextReplyRVViewHolder.message) bindTranslatedContent(ctx, message) }
                        return
                    }
                    markRichTextFullShown(ctx, message)
                    targetContainer.removeAllViews()
                    viewGroup.removeAllViews()
                    targetContainer.addView(targetView, LinearLayout.LayoutParams.MATCH_PARENT, targetView.getRichTextMeasureHeight())
                    val lp = targetContainer.layoutParams
                    lp.height = targetView.getRichTextMeasureHeight() + 2 * padding
                    targetContainer.setLayoutParams(lp)
                }
            })

            // <editor-fold desc="手工调整显示全文按钮距离下半段富文本距离">
            val moreHeight =
                foldMaxHeight + if (isFoldable) 0 else ctx.resources.getDimensionPixelOffset(
                    R.dimen.rich_text_v2_more_ly_height
                ) - ctx.resources.getDimensionPixelOffset(
                    R.dimen.rich_text_v2_more_top_bg_height
                )
            targetContainer.addView(viewGroup, LinearLayout.LayoutParams.MATCH_PARENT, moreHeight)
            // The container height adds both paddings so the folded content is not clipped by
            // them.
            containerLayoutParams.height = moreHeight + 2 * padding
            // </editor-fold>
        } else {
            targetContainer.addView(
                targetView,
                LinearLayout.LayoutParams.MATCH_PARENT,
                targetView.getRichTextMeasureHeight()
            )
            containerLayoutParams.height = targetView.getRichTextMeasureHeight() + 2 * padding
            // An expanded foldable message that exceeds the limit gets a collapse footer;
            // collapsing saves false and re-renders both blocks through bindTranslatedContent.
            if (isFoldable && actualHeight > foldMaxHeight) {
                bindLongMessageFoldFooter(targetContainer, true) {
                    prepareLongMessageFoldCollapse(targetContainer)
                    LongMessageFoldState.saveState(message, isSameContainer, false)
                    bindTranslatedContent(ctx, message)
                }
            }
        }
        // Width and height are applied together once both branches have set them.
        targetContainer.setLayoutParams(containerLayoutParams)
        // Success is recorded only when both parsing and measuring succeeded.
        if (isRichTextParseSuccess) {
            LongMessageRecorder.recordRenderSuccess(ctx, message, startTime)
        }

    }


    /**
     * Used by RenderTask and renders the card block only; passing null data makes
     * bindRichTextContent parse the message payload itself.
     */
    private fun bindRichTextToLayout(
        targetContainer: LinearLayout?,
        c: Activity?,
        message: Message?
    ) {
        bindRichTextContent(targetContainer, c, message, cardRichTextView, null)
    }

    /**
     * Appends to a per-activity list without checking for duplicates, so expanding again adds the
     * message again; other host types record nothing.
     */
    private fun markRichTextFullShown(
        ctx: Activity?,
        message: Message?
    ) {
        if (ctx !is DingtalkBaseActivity) {
            return
        }
        val ds = ctx
        var list = ds.getProperty("rich_text_full_show") as MutableList<Message?>?
        if (list == null) {
            list = ArrayList<Message?>()
            ds.setProperty("rich_text_full_show", list)
        }
        list.add(message)
    }

    /**
     * The switch decides whether horizontally scrollable children, such as tables, keep their
     * gestures inside the container.
     */
    private fun applyScrollProtection(container: LinearLayout?) {
        if (ChatFeatureSwitches.isChatV2RichTextTableGestureFixEnabled()) {
            (container as? RichTextContainer)?.setProtectHorizontalScrollableChildGesture(true)
        } else {
            (container as? RichTextContainer)?.setProtectHorizontalScrollableChildGesture(false)
        }
    }

    /**
     * Only a RichTextContainer gets the long-press binding, whose runnable registers the
     * translation interceptor.
     */
    private fun setupTranslationContainer() {
        if (!isRichTextEnabled) {
            return
        }
        val container = translationContainer
        if (container is RichTextContainer) {
            RichTextContainer.bindLongPress(container, activity, Runnable {
                refreshTranslatedRichText()
            })
        }
    }

    /**
     * The original always renders into the card block; the translation block is shown and rendered
     * only when a translation exists. A null origin parse lets bindRichTextContent fall back to
     * the payload.
     */
    private fun bindTranslatedContent(c: Activity?, message: Message?) {
        val rawText: String? = AutoTranslateUtil.getMessageText(message)
        val translationResult = TranslateHelper.processAutoTranslate(
            msgContext,
            c,
            message,
            rawText
        )
        val isShowOriginTextOnly = translationResult.translation == null

        bindRichTextContent(
            cardViewContainer,
            c,
            message,
            cardRichTextView,
            parseRichTextData(translationResult.origin)
        )

        if (isShowOriginTextOnly) {
            // The footer is removed before the translation block is hidden, so it cannot reappear
            // when the block is shown again.
            unbindLongMessageFoldFooter(translationContainer)
            translationContainer?.visibility = View.GONE
        } else {
            translationContainer?.visibility = View.VISIBLE
            bindRichTextContent(
                translationContainer,
                c,
                message,
                translationRichTextView,
                parseRichTextData(translationResult.translation)
            )
        }
    }

    /**
     * Registers a long-click interceptor for the card view without the extra flag that
     * refreshTranslatedRichText passes.
     */
    private fun trackRichTextShow() {
        val interceptor = LongClickInterceptor(
            cardRichTextView,
            message
        )
        ChatSessionManager.getInstance().addInterceptor(
            cardRichTextView,
            contentViewContainer,
            interceptor
        )
    }

    /**
     * The parsed object, which may be null, is passed straight to toRichTextData.
     */
    private fun parseRichTextData(richTextData: String?): JSONObject? {
        return RichTextMeasureUtils.toRichTextData(JsonUtils.parseObject(richTextData))
    }


    companion object {
        private const val TAG = "AbsUserMsgRVViewHolder"
        /**
         * Activity property key for the shared map that getRichTextStoreUnit hands to
         * ParseContext.
         */
        private const val KEY_RICH_TEXT_STORE_UNIT = "rich_text_store_unit"
    }
}
