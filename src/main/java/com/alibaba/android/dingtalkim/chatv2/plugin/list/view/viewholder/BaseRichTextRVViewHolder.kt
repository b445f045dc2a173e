/*
 * Renders a chat message's rich-text payload inside a RecyclerView item bubble, optionally with a
 * translated copy, and acts as the callback object the rich-text parser calls for links, mentions,
 * images, videos, relayout and text measuring. Binding runs from bindViewModel into
 * applyAutoTranslate, which picks the original and/or translated payload, parses each with
 * parseRichTextData, and passes it to renderRichText and renderRichTextCard. renderRichTextCard
 * measures the RichTextView, sizes the container, and either shows the content fully or clips it
 * under a "more" panel. Two pairs share that logic: cardViewContainer with richTextView, and
 * translationContainer with translationRichTextView, which is inflated lazily from a ViewStub.
 * Relayout requests post a RenderTask that re-renders only if the holder still shows the same
 * message, and resetRichTextViews cancels it and returns views to the pool on recycle or rebind.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.app.Activity
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.dingtalk.userbase.ContactInterface
import com.alibaba.android.dingtalk.userbase.UserEngineInterface
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity
import com.alibaba.android.dingtalkbase.domain.DDDomain
import com.alibaba.android.dingtalkbase.roundbg.RoundedBgTextView
import com.alibaba.android.dingtalkbase.widgets.richtext.IAtCallback
import com.alibaba.android.dingtalkbase.widgets.richtext.IImageCallback
import com.alibaba.android.dingtalkbase.widgets.richtext.ILayoutCallback
import com.alibaba.android.dingtalkbase.widgets.richtext.ILinkCallback
import com.alibaba.android.dingtalkbase.widgets.richtext.ITextCallback
import com.alibaba.android.dingtalkbase.widgets.richtext.RichTextMeasureUtils
import com.alibaba.android.dingtalkbase.widgets.richtext.RichTextView
import com.alibaba.android.dingtalkim.adapters.ChatAdapterHelper
import com.alibaba.android.dingtalkim.adapters.util.LinkCardHelper
import com.alibaba.android.dingtalkim.chat.translate.TranslateHelper
import com.alibaba.android.dingtalkim.chat.translate.TranslateTipHelper
import com.alibaba.android.dingtalkim.chat.translate.image.IImageTranslator
import com.alibaba.android.dingtalkim.chat.translate.image.ImageTranslator
import com.alibaba.android.dingtalkim.chatv2.consts.ChatMsgPageType
import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ChatMsgPageService
import com.alibaba.android.dingtalkim.imtools.ConversationUtils
import com.alibaba.android.dingtalkim.longmessage.LongMessageFoldState
import com.alibaba.android.dingtalkim.mdrender.scheme.MdParams
import com.alibaba.android.dingtalkim.mdrender.scheme.MdUrlDispatcher
import com.alibaba.android.dingtalkim.mgr.emotion.EmotionUtils
import com.alibaba.android.dingtalkim.thread.ConvThreadViewHelper
import com.alibaba.android.dingtalkim.utils.IMDialogUtils
import com.alibaba.android.dingtalkim.views.RichTextContainer
import com.alibaba.android.dingtalkim.voice.VoiceToTextTipHelper
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface
import com.alibaba.fastjson.JSONObject
import com.alibaba.wukong.im.Message
import unnamed.AppContextHolder
import unnamed.AutoTranslateUtil
import unnamed.BooleanUtils
import unnamed.BubbleInfo
import unnamed.ChatBubbleDrawables
import unnamed.ChatConversationUtils
import unnamed.ChatMsgRequestBuilder
import unnamed.R
import unnamed.ConfigDefaults
import unnamed.ConvThreadHelper
import unnamed.DensityUtils
import unnamed.DialogParams
import unnamed.DomainUtils
import unnamed.FeatureSwitches
import unnamed.FeatureSwitches2
import unnamed.FeatureSwitch2
import unnamed.GradientDrawableUtils
import unnamed.HostFoldManager
import unnamed.ImageOptionsFactory
import unnamed.ImagePreviewLauncher
import unnamed.InitParam
import unnamed.JsonUtils
import unnamed.ListUtils3
import unnamed.Logger
import unnamed.LongClickInterceptor
import unnamed.LongMessageRecorder
import unnamed.MainHandler
import unnamed.MessageFilters
import unnamed.MessageUtils
import unnamed.ParseContext
import unnamed.ParseHelper
import unnamed.ChatSessionManager
import unnamed.ProfileNavigator
import unnamed.ReadStatusHelper
import unnamed.ReplyPermission
import unnamed.ResourceUtils
import unnamed.RichTextContext
import unnamed.RichTextHitHelper
import unnamed.RichTextImageParam
import unnamed.RichTextLinkApplier
import unnamed.RichTextMeasure
import unnamed.RichTextMsgViewModel
import unnamed.RichTextSwitches
import unnamed.RichTextVideoParam
import unnamed.RichTextViewPool
import unnamed.RobotRoleHelper
import unnamed.SpaceMessageHelper2
import unnamed.SpanStyler
import unnamed.TouchHitHelper
import unnamed.TranslateStateHelper
import unnamed.TranslateViewHelper
import unnamed.UserMsgViewModel
import unnamed.VideoOpener

/**
 * Implements the five rich-text callback interfaces itself, so renderRichTextCard can pass `this`
 * into ParseContext for every role, except link clicks on Markdown messages.
 */
abstract class BaseRichTextRVViewHolder(initParam: InitParam, itemView: View) :
    AbsUserMsgRVViewHolder(initParam, itemView),
    ITextCallback, ILinkCallback<Any>, IAtCallback<Any>, ILayoutCallback<Any>, IImageCallback<Any> {

    // ==================== 视图引用 ====================
    private var cardViewContainer: LinearLayout? = null
    /**
     * Root view inflated from the rich_text_translate stub; a non-null value is what makes
     * initTranslateViews return early, so the stub is inflated at most once per holder.
     */
    private var translateView: View? = null
    /**
     * Its null state tells showTranslationView that the translate views still need lazy inflation;
     * otherwise only its visibility is toggled.
     */
    private var translationContentView: LinearLayout? = null
    private var translationContainer: LinearLayout? = null
    /**
     * Created in initTranslateViews and rendered into translationContainer, mirroring richTextView
     * for the main card.
     */
    private var translationRichTextView: RichTextView? = null
    private var translateDivideLine: View? = null
    /**
     * Created once in bindItemViews and reused for every message bound to this holder; it may be
     * handed to the view pool on reset.
     */
    private var richTextView: RichTextView? = null
    /**
     * Only its non-null state is used, as one gate in canShowReplyEntry.
     */
    private var replyLayout: View? = null
    /**
     * At most one render task is outstanding: requestLayout replaces it and resetRichTextViews
     * cancels it.
     */
    private var pendingRenderTask: RenderTask? = null
    /**
     * Built once, on the first bindImageTranslate call, from the tip, status and loading views
     * found in translateView.
     */
    private var translateTipHelper: TranslateTipHelper? = null
    /**
     * Inflated once from a ViewStub, and only for embedded-card or mixed-link messages; see
     * refreshEmbedLinkCard.
     */
    private var embedCardRootView: ViewGroup? = null
    /**
     * Created once with the bubble width at that moment; later binds reuse it and only resize the
     * root layout params.
     */
    private var linkCardHelper: LinkCardHelper? = null

    // ==================== 状态标记 ====================
    private val initParam2: InitParam = initParam

    // Markdown messages route their link clicks through the md url dispatcher
    private val linkCallback: ILinkCallback<Message> = object : ILinkCallback<Message> {
        override fun onClickLink(context: Context?, richTextContext: RichTextContext<Message>, url: String?) {
            openMdLink(context, richTextContext, url)
        }
    }
    /**
     * Read once per holder; when true, applyAutoTranslate renders the translated payload even when
     * it equals the original or the message only holds mentions.
     */
    private val enableAutoTranslate = FeatureSwitch2.isForwardMsgTranslateFixEnabled()
    /**
     * Read once per holder; when false, refreshEmbedLinkCard does nothing.
     */
    private val enableEmbedLinkCard = FeatureSwitches2.isSndFeatureEnabled()
    /**
     * Always true here, so initTranslateViews binds the translation long-press and
     * showTranslationPopup passes its first check.
     */
    private val enableTranslateFold = true

    /**
     * Posted by requestLayout to re-render the main card on the main thread after the rich-text
     * view asks for relayout.
     */
    inner class RenderTask(private val renderMsg: Message) : Runnable {
        override fun run() {
            // The holder may have been rebound to another message before this runs; the identity
            // check drops a stale task.
            if (renderMsg != message) return
            val container = cardViewContainer ?: return
            val viewModel = chatItem as? RichTextMsgViewModel ?: return
            val richTextData = viewModel.getRichTextData()
            if (richTextData != null) {
                // Always renders into cardViewContainer with richTextView, using the view model's
                // current rich-text data.
                renderRichTextCard(container, richTextView, richTextData, activity, renderMsg)
            }
        }
    }

    /**
     * The footer state feeds footerEnabled in the bubble background, so the background is rebuilt
     * after the footer is bound.
     */
    override fun bindFooterState() {
        super.bindFooterState()
        bindReplyBackground()
    }

    /**
     * Looks up the card container, configures its gesture modes, creates the main RichTextView and
     * attaches the gesture detector.
     */
    override fun bindItemViews(view: View) {
        super.bindItemViews(itemView)
        val layout = itemView.findViewById<LinearLayout>(R.id.card_view_container)
        cardViewContainer = layout
        val container = layout as? RichTextContainer
        // Both branches set the flag explicitly, so each switch's current value is always applied
        // to the container.
        if (FeatureSwitches.isChatV2RichTextScrollLongPressFixEnabled()) {
            container?.setUseRawCoordinatesForLongPressMovement(true)
        } else {
            container?.setUseRawCoordinatesForLongPressMovement(false)
        }
        if (FeatureSwitches.isChatV2RichTextTableGestureFixEnabled()) {
            container?.setProtectHorizontalScrollableChildGesture(true)
        } else {
            container?.setProtectHorizontalScrollableChildGesture(false)
        }
        richTextView = RichTextView(activity)
        replyLayout = view.findViewById(R.id.layout_reply)
        // Must run after cardViewContainer is assigned, because setupGestureDetector attaches its
        // touch handler to that container.
        setupGestureDetector()
    }

    /**
     * Undoes a render so a recycled or rebound holder starts empty: cancels the pending relayout,
     * clears both containers, releases both rich-text views to the pool if one is enabled, and
     * hides the translation views.
     */
    fun resetRichTextViews() {
        // Cancelling here keeps a late RenderTask from drawing the previous message into this
        // holder.
        pendingRenderTask?.let { MainHandler.instance().removeCallbacks(it) }
        pendingRenderTask = null
        cardViewContainer?.removeAllViews()
        translationContainer?.removeAllViews()
        // With the pool switch off getRichTextViewPool returns null and the views simply stay
        // owned by the holder.
        getRichTextViewPool()?.let { pool ->
            richTextView?.let { pool.release(it) }
            translationRichTextView?.let { pool.release(it) }
        }
        translationContentView?.visibility = View.GONE
        translateDivideLine?.visibility = View.GONE
    }

    /**
     * Returns true only when the measured width and height are both positive; the container is
     * still laid out and filled when it returns false. Called for the main and the translation
     * container, told apart by comparing the container with translationContainer.
     */
    fun renderRichTextCard(
        cardViewContainer: LinearLayout,
        richTextView: RichTextView?,
        richTextData: JSONObject,
        activity: Activity,
        message: Message
    ): Boolean {
        // Removes any fold footer left by a previous render of this container before rebuilding
        // it.
        unbindLongMessageFoldFooter(cardViewContainer)
        // Without a bubble or a rich-text view nothing is changed and the render counts as failed.
        val bubble = bubbleView ?: return false
        val textView = richTextView ?: return false
        cardViewContainer.removeAllViews()
        val resources = cardViewContainer.resources
        val isThreadMsg = ConvThreadHelper.isThreadPage(pageType) &&
            ConvThreadHelper.isThreadViewModel(chatItem)
        // Thread items on thread pages get zero padding; all other items use the rich-text padding
        // on all four sides.
        val paddingPx = if (isThreadMsg) 0 else resources.getDimensionPixelSize(R.dimen.chatting_item_rich_text_padding)
        cardViewContainer.setPadding(paddingPx, paddingPx, paddingPx, paddingPx)
        // Thread pages derive the width from the list view width, in detail or page mode; other
        // pages use a fixed dimension.
        val itemMaxWidth = if (ConvThreadHelper.isThreadPage(pageType)) {
            if (msgContext.pageConfig.isThreadMode()) {
                ConvThreadViewHelper.calcThreadDetailWidth(
                    activity, initParam2.getListView().width,
                    chatItem?.isInThread() == true
                )
            } else {
                ConvThreadViewHelper.calcThreadPageWidth(
                    activity, pageType, initParam2.getListView().width,
                    chatItem?.isInThread() == true
                )
            }
        } else {
            resources.getDimensionPixelSize(R.dimen.chat_item_max_width)
        }
        // Space left for text after padding on both sides; for example an item max width of 300px
        // with 12px padding leaves 276px.
        val contentWidth = itemMaxWidth - paddingPx * 2
        val richTextContext = RichTextContext<Any>(message)
        // Flags the context as a translation render only when drawing into translationContainer.
        TranslateStateHelper.markTranslation(richTextContext, cardViewContainer == translationContainer)
        @Suppress("UNCHECKED_CAST")
        val parseContext = if (MessageUtils.isMarkdownMsg(message)) {
            ParseContext(richTextContext, this, linkCallback as ILinkCallback<Any>, this, this, this)
        } else {
            ParseContext(richTextContext, this, this, this, this, this)
        }
        parseContext.setId(message.messageId().toString())
        parseContext.setProperties(getRichTextStoreUnit(activity))
        // When a pool exists the parse context gets it, and textView is passed to pool.release
        // before it is filled with data.
        getRichTextViewPool()?.let { pool ->
            parseContext.setPool(pool)
            pool.release(textView)
        }
        textView.setRichTextEnvInfo(parseContext)
        // In thread mode a thread root is rendered from the styled result, or from richTextData
        // when the styler returns null.
        val data = if (msgContext.pageConfig.isThreadMode() && chatItem?.isThreadRoot() == true) {
            SpanStyler.applyStylesToCopy(richTextData) ?: richTextData
        } else {
            richTextData
        }
        textView.setRichTextData(data)
        textView.setMaxContentWidth(contentWidth)
        // Measuring must follow setRichTextData and setMaxContentWidth, since both feed the
        // measured size read below.
        textView.measureContent()
        val bubbleLp = bubble.layoutParams
        // A zero width or height is logged and recorded as a render failure, and the method later
        // returns false.
        val measured = if (textView.getRichTextMeasureWidth() > 0 && textView.getRichTextMeasureHeight() > 0) {
            true
        } else {
            Logger.e(
                TAG,
                "w = " + textView.getRichTextMeasureWidth() + ",h = " + textView.getRichTextMeasureHeight()
            )
            LongMessageRecorder.recordRenderFailure(activity, message, 3)
            false
        }
        if (bubbleLp != null) {
            // -2 is WRAP_CONTENT, so the bubble sizes itself around the card container set below.
            bubble.layoutParams = bubbleLp.apply { width = -2 }
        }
        val containerLp = cardViewContainer.layoutParams
        // Thread items in a RecyclerView take the full item width; messages that can show a reply
        // entry take the full content width plus padding; otherwise the measured text width plus
        // padding, e.g. 180px measured with 12px padding gives 204px.
        if (isThreadMsg && initParam2.getListView() is RecyclerView) {
            containerLp.width = itemMaxWidth
        } else if (FeatureSwitches2.isRichTextAtEnabled() && canShowReplyEntry(activity, message)) {
            containerLp.width = contentWidth + paddingPx * 2
        } else {
            containerLp.width = textView.getRichTextMeasureWidth() + paddingPx * 2
        }
        // Content is applied to the view before links are processed on its view group.
        textView.applyContent()
        RichTextLinkApplier.linkifyGroup(textView)
        // The view may still sit in a panel or container from an earlier render; the whole parent
        // is emptied so the view can be added again.
        val parent = textView.parent
        if (parent is ViewGroup) {
            parent.removeAllViews()
        }
        val isTranslation = cardViewContainer == translationContainer
        // Thread items get a third of the available height: with 1800px available, the limit
        // becomes 600px.
        val divisor = if (!isThreadMsg) 1 else 3
        val availableHeight = RichTextMeasure.getAvailableHeight() / divisor
        // Foldable long messages let LongMessageFoldState decide the limit; other messages use the
        // available height directly.
        val foldHeight = if (isLongMessageFoldable) LongMessageFoldState.resolveMaxHeight(activity, availableHeight) else availableHeight
        // Foldable content fits when its height equals the limit, non-foldable content only when
        // strictly below it.
        val fitsFully = if (isLongMessageFoldable) {
            textView.getRichTextMeasureHeight() <= foldHeight
        } else {
            textView.getRichTextMeasureHeight() < foldHeight
        }
        // Foldable messages keep their expanded state per message and per container; others rely
        // on the activity's full-show list.
        val isFullShown = if (isLongMessageFoldable) LongMessageFoldState.isExpandedState(message, isTranslation) else isFullShow(activity, message)
        // Shown in full when in thread mode, when it fits, or when previously expanded; the
        // container height is the text height plus padding.
        if (msgContext.pageConfig.isThreadMode() || fitsFully || isFullShown) {
            cardViewContainer.addView(textView, -1, textView.getRichTextMeasureHeight())
            containerLp.height = textView.getRichTextMeasureHeight() + paddingPx * 2
            // Content shown expanded but taller than the limit gets a collapse footer; tapping it
            // saves the collapsed state and re-renders this same container.
            if (isLongMessageFoldable && textView.getRichTextMeasureHeight() > foldHeight) {
                bindLongMessageFoldFooter(cardViewContainer, true) {
                    resetFoldContainer(cardViewContainer)
                    LongMessageFoldState.saveState(message, isTranslation, false)
                    renderRichTextCard(cardViewContainer, textView, richTextData, activity, message)
                }
            }
        } else {
            // Content too tall: show a clipped panel with a "more" view on top
            val panel = FrameLayout(activity)
            // The text is added at its full width but clipped to foldHeight inside the panel.
            panel.addView(textView, -1, foldHeight)
            // Foldable messages get the host fold view; other non-thread items get the inflated
            // "more" layout with a bubble-colored top background; thread items get a bottom-to-top
            // gradient overlay.
            val moreView = if (isLongMessageFoldable) {
                HostFoldManager.createFoldView(activity, ChatBubbleDrawables.getMorePanelBg(isSelfMessage))
            } else if (!isThreadMsg) {
                LayoutInflater.from(activity).inflate(R.layout.rich_text_v2_more_ly, panel, false).apply {
                    findViewById<View>(R.id.rich_text_more_top_bg)
                        .setBackgroundResource(ChatBubbleDrawables.getMorePanelBg(isSelfMessage))
                }
            } else {
                LayoutInflater.from(activity).inflate(R.layout.rich_text_more_v2, panel, false).apply {
                    background = GradientDrawableUtils.createGradient(
                        intArrayOf(
                            ResourceUtils.getColor(msgContext.context, R.color.ui_common_fg_z1_color),
                            ResourceUtils.getColor(msgContext.context, R.color.ui_common_transparent_cell_bg_color)
                        ),
                        GradientDrawable.Orientation.BOTTOM_TOP
                    )
                }
            }
            panel.addView(moreView)
            moreView.setOnClickListener {
                // Foldable case: saves the expanded state, then on the next frame re-runs
                // applyAutoTranslate, which re-renders both containers, but only if the holder
                // still shows this message.
                if (isLongMessageFoldable) {
                    LongMessageFoldState.saveState(message, isTranslation, true)
                    cardViewContainer.post {
                        if (message == this@BaseRichTextRVViewHolder.message) {
                            (chatItem as? RichTextMsgViewModel)?.let { applyAutoTranslate(it) }
                        }
                    }
                } else {
                    // Non-foldable case: records the message so later binds skip clipping, and
                    // swaps the panel for the full-height text in place.
                    recordFullShow(activity, message)
                    cardViewContainer.removeAllViews()
                    panel.removeAllViews()
                    cardViewContainer.addView(textView, -1, textView.getRichTextMeasureHeight())
                    val layoutParams = cardViewContainer.layoutParams
                    layoutParams.height = textView.getRichTextMeasureHeight() + paddingPx * 2
                    cardViewContainer.layoutParams = layoutParams
                }
            }
            // Outside fold and thread mode the panel also makes room for the "more" layout minus
            // its top background; e.g. 600 + 40 - 24 = 616px.
            var panelHeight = foldHeight
            if (!isLongMessageFoldable && !isThreadMsg) {
                panelHeight += activity.resources.getDimensionPixelOffset(R.dimen.rich_text_v2_more_ly_height) - activity.resources.getDimensionPixelOffset(R.dimen.rich_text_v2_more_top_bg_height)
            }
            cardViewContainer.addView(panel, -1, panelHeight)
            containerLp.height = panelHeight + paddingPx * 2
        }
        // Layout params are applied once here after every branch has adjusted the width and
        // height.
        cardViewContainer.layoutParams = containerLp
        // The embedded link card is refreshed after each card render.
        refreshEmbedLinkCard(message)
        return measured
    }

    /**
     * Stores full-show messages in a list kept as an activity property, created on first use; only
     * DingtalkBaseActivity hosts can keep it, and additions are not checked for duplicates.
     */
    private fun recordFullShow(activity: Activity, message: Message) {
        if (activity !is DingtalkBaseActivity) return
        @Suppress("UNCHECKED_CAST")
        val list = activity.getProperty("rich_text_full_show") as MutableList<Any?>?
            ?: ArrayList<Any?>().also { activity.setProperty("rich_text_full_show", it) }
        list.add(message)
    }

    /**
     * Views are reset before the superclass handles the recycle.
     */
    override fun onRecycled() {
        resetRichTextViews()
        super.onRecycled()
    }

    /**
     * Same reset as on recycle, done before the superclass clears its binding.
     */
    override fun resetBinding() {
        resetRichTextViews()
        super.resetBinding()
    }

    /**
     * Null data removes the container's fold footer and records a render failure without drawing;
     * a success with its start time is recorded only when renderRichTextCard reports a valid
     * measurement.
     */
    private fun renderRichText(richTextData: JSONObject?, container: LinearLayout?, richTextView: RichTextView?, message: Message) {
        container ?: return
        val startTime = System.currentTimeMillis()
        if (richTextData == null) {
            unbindLongMessageFoldFooter(container)
            LongMessageRecorder.recordRenderFailure(activity, message, 2)
            return
        }
        showCardContainer()
        if (renderRichTextCard(container, richTextView, richTextData, activity, message)) {
            LongMessageRecorder.recordRenderSuccess(activity, message, startTime)
        }
    }

    /**
     * Tries ParseHelper first; when it returns null or throws, the raw payload is parsed as plain
     * JSON instead.
     */
    private fun parsePayloadJson(msg: Message, payload: String?): JSONObject? {
        try {
            ParseHelper.parse(activity, msg, payload)?.let { return it }
        } catch (e: Exception) {
            AbsChatRVViewHolder.logger.error("getJsonObjectByPayload error " + e.message)
        }
        return JsonUtils.parseObject(payload)
    }

    private fun parseRichTextData(msg: Message, payload: String?): JSONObject? {
        // A null result is logged with the payload and returned; callers treat it as a failed
        // render.
        val richTextData = RichTextMeasureUtils.toRichTextData(parsePayloadJson(msg, payload))
        if (richTextData == null) {
            AbsChatRVViewHolder.logger.error("Parse richTextData failed, payloadV2 = $payload")
        }
        return richTextData
    }

    /**
     * Not used on thread pages. Taps dismiss session panels, double taps open the zoom view, and
     * long presses show the text popup; everything is routed through the container's touch
     * callback.
     */
    fun setupGestureDetector() {
        if (ConvThreadHelper.isThreadPage(pageType)) return
        val outerThis = this
        val simpleOnGestureListener = object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                ChatSessionManager.getInstance().dismissPanels()
                return super.onSingleTapUp(e)
            }

            // Double tap is always consumed, even when no zoom helper or message is available.
            override fun onDoubleTap(e: MotionEvent): Boolean {
                val zoomViewHelper = msgContext.getService(ChatMsgPageService::class.java)?.getZoomViewHelper()
                if (zoomViewHelper != null) {
                    message?.let {
                        zoomViewHelper.prepare(it)
                        zoomViewHelper.show(message)
                    }
                }
                return true
            }

            override fun onDown(e: MotionEvent): Boolean {
                return super.onDown(e)
            }

            override fun onLongPress(e: MotionEvent) {
                super.onLongPress(e)
                // With the switch on, a long press that lands inside the rich text returns without
                // showing the popup here.
                if (FeatureSwitch2.isAccountFeatureEnabled() && hitTestRichText(e.rawX, e.rawY)) return
                showRichTextPopup()
            }
        }
        val gestureDetector = GestureDetector(activity, simpleOnGestureListener)
        val container = cardViewContainer
        // Only a RichTextContainer accepts the touch callback; any other layout leaves the
        // gestures unattached.
        if (container !is RichTextContainer) return
        container.setTouchEventSense { event -> handleTouchEvent(outerThis, gestureDetector, event) }
    }

    private fun hitTestRichText(rawX: Float, rawY: Float): Boolean {
        val textView = richTextView ?: return false
        // Thread detail pages are hit-tested differently, so the page type is passed along.
        val isThreadDetails = pageType == ChatMsgPageType.ConvThreadDetails
        return RichTextHitHelper.isPointInRichText(activity, textView, message, rawX, rawY, isThreadDetails)
    }

    /**
     * Null when the pool switch is off or the page service is missing; callers then skip pooling.
     */
    fun getRichTextViewPool(): RichTextViewPool? {
        if (!FeatureSwitches.isRichTextViewPoolEnabled()) return null
        return msgContext.getService(ChatMsgPageService::class.java)?.getRichTextViewPool()
    }

    /**
     * Decides what the bubble shows from the auto-translate result: the original only, the
     * translation only, or the original followed by the translation.
     */
    fun applyAutoTranslate(richTextViewModel: RichTextMsgViewModel) {
        val message = message ?: return
        val result = TranslateHelper.processAutoTranslate(msgContext, activity, message, AutoTranslateUtil.getMsgContent(message))
        val translation = result.translation
        val origin = result.origin
        // No translation: translate views are hidden and the original is rendered; if the message
        // stores original text, the translation view is shown again for its status.
        if (TextUtils.isEmpty(translation)) {
            hideTranslateView()
            renderRichText(richTextViewModel.getRichTextData(), cardViewContainer, richTextView, message)
            if (!TextUtils.isEmpty(AutoTranslateUtil.getOriginalText(message))) {
                showTranslationView(message)
            }
        } else {
            val displayMode = if (isSelfMessage) AutoTranslateUtil.getSendTransFormatOrDefault(message) else AutoTranslateUtil.getReceiveDisplayMode(message.conversation())
            // Display mode "2" hides the card and shows only the translation in the translation
            // container, without the divider.
            if ("2" == displayMode) {
                hideCardContainer()
                renderTranslation(richTextViewModel, translation, true)
                hideTranslateDivider()
            } else {
                // Other modes render the original into the card, then add the translation unless
                // it equals the original or the message only holds mentions, with
                // enableAutoTranslate overriding both checks.
                val isMentionOnly = MessageUtils.isMentionOnlyContent(message)
                renderTranslation(richTextViewModel, origin, false)
                if (enableAutoTranslate) {
                    renderTranslation(richTextViewModel, translation, true)
                } else if (!isMentionOnly && !TextUtils.equals(origin, translation)) {
                    renderTranslation(richTextViewModel, translation, true)
                }
            }
        }
    }

    /**
     * Parses the payload and renders it into the translation pair when isTranslation is true,
     * otherwise into the main pair.
     */
    private fun renderTranslation(richTextViewModel: RichTextMsgViewModel, payload: String?, isTranslation: Boolean) {
        val message = message ?: return
        val richTextData = parseRichTextData(message, payload)
        if (richTextData == null) {
            unbindLongMessageFoldFooter(if (isTranslation) translationContainer else cardViewContainer)
            LongMessageRecorder.recordRenderFailure(activity, message, 2)
        } else {
            // An original payload of a send-translatable message still opens the translation view,
            // but is drawn into the card container.
            if (isTranslation || isCardTranslatable(message)) {
                showTranslationView(message)
            } else {
                showCardContainer()
            }
            renderRichText(richTextData, if (isTranslation) translationContainer else cardViewContainer,
                if (isTranslation) translationRichTextView else richTextView, message)
        }
    }

    /**
     * Falls back to the holder's conversation when the message has none; true only with send
     * auto-translate on and format "2".
     */
    private fun isCardTranslatable(message: Message?): Boolean {
        if (message == null) return false
        val transFormat = AutoTranslateUtil.getSendTransFormatOrDefault(message)
        val cv = message.conversation() ?: conversation
        return AutoTranslateUtil.isSendAutoTranslateOpen(cv) && "2" == transFormat
    }

    /**
     * Counts direct mentions, mention-all, and messages that mention the current user.
     */
    private fun isMentionMessage(): Boolean {
        val msg = message ?: return false
        return msg.isAt() || msg.isAtAll() || MessageUtils.isAtMeMsg(msg)
    }

    /**
     * True only outside thread mode, with a reply layout present, for a mention message that is
     * not reply-forbidden, when the user may reply and the conversation supports replies.
     */
    fun canShowReplyEntry(context: Activity?, entity: Message): Boolean {
        if (!msgContext.pageConfig.isThreadMode() && replyLayout != null && isMentionMessage() &&
            !MessageUtils.isReplyForbidden(entity) && ReplyPermission.canReply(context, entity.conversation())
        ) {
            if (ConversationUtils.isReplySupported(message?.conversation())) {
                return true
            }
        }
        return false
    }

    private fun showCardContainer() {
        cardViewContainer?.visibility = View.VISIBLE
    }

    /**
     * The fold footer is removed before hiding, so a hidden container does not keep it.
     */
    private fun hideCardContainer() {
        unbindLongMessageFoldFooter(cardViewContainer)
        cardViewContainer?.visibility = View.GONE
    }

    private fun showTranslationContainerDefault() {
        translationContainer?.visibility = View.VISIBLE
    }

    /**
     * As with the card container, the fold footer is dropped before the translation container is
     * hidden.
     */
    fun hideTranslationContainerDefault() {
        unbindLongMessageFoldFooter(translationContainer)
        translationContainer?.visibility = View.GONE
    }

    /**
     * Hides the content, container and divider, and resets the translate tip views.
     */
    fun hideTranslateView() {
        translationContentView?.visibility = View.GONE
        hideTranslationContainerDefault()
        hideTranslateDivider()
        TranslateViewHelper.resetTranslateViews(translateView)
    }

    private fun showTranslateDivider() {
        translateDivideLine?.visibility = View.VISIBLE
    }

    private fun hideTranslateDivider() {
        translateDivideLine?.visibility = View.GONE
    }

    /**
     * Only plain rich text on the default page gets the long-click interceptor; Markdown and card
     * messages are skipped.
     */
    fun showRichTextPopup() {
        if (MessageUtils.isMarkdownMsg(message) || MessageUtils.isCardMsg(message)) return
        if (pageType != ChatMsgPageType.Default) return
        ChatSessionManager.getInstance().addInterceptor(
            richTextView, contentViewContainer,
            LongClickInterceptor(richTextView, message)
        )
    }

    /**
     * Same gates as showRichTextPopup, but for the translated text, with the interceptor's extra
     * flag set to true.
     */
    private fun showTranslationPopup() {
        if (!enableTranslateFold) return
        if (MessageUtils.isMarkdownMsg(message) || MessageUtils.isCardMsg(message)) return
        if (pageType != ChatMsgPageType.Default) return
        translationRichTextView?.let { tv ->
            ChatSessionManager.getInstance().addInterceptor(
                tv, contentViewContainer,
                LongClickInterceptor(tv, message, true)
            )
        }
    }

    /**
     * Safe to call repeatedly: once translateView is set it returns at once; if the stub is
     * missing everything stays null and a later call tries again.
     */
    fun initTranslateViews() {
        if (translateView != null) return
        val inflated = bubbleView?.findViewById<ViewStub>(R.id.rich_text_translate)?.inflate()
        translateView = inflated
        translationContentView = inflated?.findViewById(R.id.rich_text_translation)
        translationContainer = translateView?.findViewById(R.id.translation_container)
        if (FeatureSwitches.isChatV2RichTextTableGestureFixEnabled()) {
            (translationContainer as? RichTextContainer)?.setProtectHorizontalScrollableChildGesture(true)
        } else {
            (translationContainer as? RichTextContainer)?.setProtectHorizontalScrollableChildGesture(false)
        }
        TranslateViewHelper.updateLanguageTag(translationContainer, message)
        translateDivideLine = translateView?.findViewById(R.id.chat_trans_top_divide_line_v)
        // Translation rendering gets its own RichTextView, distinct from the main one.
        translationRichTextView = RichTextView(activity)
        if (enableTranslateFold) {
            val container = translationContainer
            if (container is RichTextContainer) {
                RichTextContainer.bindLongPress(container, activity) { showTranslationPopup() }
            }
        }
    }

    /**
     * Lazily inflates the translate views, then shows them; if inflation failed it does nothing.
     */
    private fun showTranslationView(message: Message?) {
        if (translationContentView == null) {
            initTranslateViews()
        }
        if (translationContentView == null) return
        TranslateViewHelper.resetTranslateViews(translateView)
        translationContainer?.visibility = View.VISIBLE
        translationContentView?.visibility = View.VISIBLE
        // An unfinished translation shows the tip and settings entry; a finished one shows the
        // image-translate status instead.
        if (!TranslateStateHelper.isTranslateFinished(message)) {
            message?.let { bindTranslateTip(it) }
            TranslateViewHelper.layoutTranslateViews(translateView, message)
        } else {
            bindImageTranslate(message)
            TranslateViewHelper.layoutTranslateViews(translateView, message)
        }
    }

    /**
     * Fills the rate tip unless hidden by the switch, and makes the status view open translate
     * settings; returns early if either view is missing.
     */
    private fun bindTranslateTip(message: Message) {
        val rateView = translateView?.findViewById<TextView>(R.id.tv_rate_this_translate_v2) ?: return
        if (FeatureSwitches2.isVoiceToTextPoweredByTagHidden()) {
            rateView.visibility = View.GONE
        } else {
            rateView.visibility = View.VISIBLE
            rateView.text = VoiceToTextTipHelper.instance.getTipText(false)
            rateView.setTextColor(ResourceUtils.getColor(activity, R.color.ui_common_level2_base_color))
            // Caps the tip at 180dp so it leaves room for the status view.
            rateView.maxWidth = DensityUtils.dp2px(activity, 180.0f)
        }
        val statusView = translateView?.findViewById<TextView>(R.id.chatting_translate_status_tv_v2) ?: return
        statusView.visibility = View.VISIBLE
        statusView.setCompoundDrawablesWithIntrinsicBounds(null, null,
            TranslateHelper.getTranslateIcon(activity), null)
        statusView.setOnClickListener {
            TranslateHelper.openTranslateSettings(message, activity)
        }
    }

    /**
     * Without a translator it returns before touching any view. The divider and container are
     * hidden first and shown again only in the success state.
     */
    private fun bindImageTranslate(message: Message?) {
        val msg = message ?: return
        val view = translateView ?: return
        val translator: IImageTranslator = ImageTranslator.getTranslator(activity, msgContext) ?: return
        val tipTextView = view.findViewById<TextView>(R.id.tv_rate_this_translate_v2)
        val statusTextView = view.findViewById<TextView>(R.id.chatting_translate_status_tv_v2)
        val loadingIconView = view.findViewById<ImageView>(R.id.chatting_translate_loading_icon_v2)
        if (translateTipHelper == null) {
            translateTipHelper = TranslateTipHelper(tipTextView, statusTextView, loadingIconView)
        }
        hideTranslateDivider()
        hideTranslationContainerDefault()
        when {
            translator.isTranslating(msg) -> {
                translateTipHelper?.updateState(activity, TranslateTipHelper.TranslateState.LOADING, null)
            }
            translator.isTranslateFailed(msg) -> {
                translateTipHelper?.updateState(activity, TranslateTipHelper.TranslateState.FAILED, View.OnClickListener { translator.retryTranslate(msg) })
            }
            else -> {
                showTranslateDivider()
                showTranslationContainerDefault()
                translateTipHelper?.updateState(activity, TranslateTipHelper.TranslateState.SUCCESS,
                    View.OnClickListener { TranslateHelper.openTranslateSettings(msg, activity) })
            }
        }
    }

    private fun refreshEmbedLinkCard(msg: Message?) {
        if (!enableEmbedLinkCard) return
        // The root is inflated only for embedded-card or mixed-link messages; when it stays null
        // the call logs and returns.
        if (embedCardRootView == null) {
            val isEmbedLinkMsg = MessageFilters.isEmbeddedCardMessage(msg) || MessageFilters.isMixedLinkMessage(msg)
            if (isEmbedLinkMsg) {
                val stub = bubbleView?.findViewById<ViewStub>(R.id.vs_layout_embedded_card)
                if (stub != null) {
                    embedCardRootView = stub.inflate() as ViewGroup
                }
            }
            if (embedCardRootView == null) {
                Logger.e(TAG,
                    "refreshEmbedLinkCard embeddedCardRootView is null isMixTextLinkMsg = $isEmbedLinkMsg")
                return
            }
        }
        val measuredWidth = maxWidth
        // The helper keeps the width from its first creation; later calls only apply the current
        // width to the root's layout params.
        if (linkCardHelper == null) {
            linkCardHelper = LinkCardHelper(msgContext, activity, embedCardRootView!!, measuredWidth)
        }
        // The root is resized only when the helper reports it bound the message.
        if (linkCardHelper?.bindMessage(msg) != true) return
        val layoutBeforeChange = embedCardRootView?.layoutParams
        if (layoutBeforeChange != null) layoutBeforeChange.width = measuredWidth
        embedCardRootView?.setLayoutParams(layoutBeforeChange)
    }

    /**
     * Line spacing multiplier 1.1 with no extra spacing; also used by calculationTextHeight so
     * measurement matches rendering.
     */
    override fun setTextViewParam(textView: TextView?) {
        textView?.setLineSpacing(0.0f, 1.1f)
        RichTextLinkApplier.trackView(textView)
    }

    /**
     * Measures on a throwaway view configured like the real text views, with no line limit.
     */
    override fun calculationTextHeight(width: Int, charSequence: CharSequence?): Int {
        val textView = RoundedBgTextView(activity)
        setTextViewParam(textView)
        textView.maxLines = Int.MAX_VALUE
        return RichTextMeasureUtils.measureTextHeight(textView, width, charSequence)
    }

    /**
     * Single-line width is measured without setTextViewParam, so line spacing and link tracking
     * are not applied.
     */
    override fun calculationTextSingLineWidth(charSequence: CharSequence?): Int {
        val textView = RoundedBgTextView(activity)
        textView.maxLines = Int.MAX_VALUE
        return RichTextMeasureUtils.measureSingleLineWidth(textView, charSequence)
    }

    /**
     * Builds Markdown link params with the conversation, message id and a source tag of "im_msg_"
     * plus the content type, or an empty tag when there is no content.
     */
    fun openMdLink(context: Context?, richTextContext: RichTextContext<Message>, mdLink: String?) {
        val msg = message ?: return
        val source = if (msg.messageContent() != null) {
            "im_msg_" + msg.messageContent().type()
        } else {
            ""
        }
        val params = MdParams.Builder(context).setConversation(msg.conversation()).setMessageId(msg.messageId()).setUrl(mdLink).setSource(source).setCallback { resultCode, isSuccess ->
            if ((resultCode == 0 && isSuccess) || resultCode != -1) return@setCallback
            IMDialogUtils.showDialog(DialogParams(activity, R.string.dt_dingtalk_upgrade_message, true, false, true))
        }.build()
        MdUrlDispatcher.dispatch(params)
    }

    /**
     * Non-Markdown link taps open a common web view with the url in the bundle.
     */
    override fun onClickLink(context: Context?, richTextContext: RichTextContext<Any>, url: String?) {
        val bundle = Bundle()
        bundle.putString("url", url)
        LightAppRuntimeReverseInterface.getInterfaceImpl().navToCommonWebView(activity, bundle)
    }

    override fun getAtIdMapping(): Map<String, Long>? = null
    /**
     * Returns an empty map when no message is bound.
     */
    override fun getAtUidMap(): Map<Long, String> = message?.atOpenIds() ?: LinkedHashMap<Long, String>()
    override fun getAuthImageParams(): Map<String, String> = ImageOptionsFactory.buildIMRequestParams(message, null, null)
    override fun isAllowFontScale(): Boolean = true
    /**
     * Default text size 16 and image margins 4 above and below.
     */
    override fun getRichTextDefaultTextSize(): Int = 16
    override fun getRichTextImageDefaultTopMargin(): Int = 4
    override fun getRichTextImageDefaultBottomMargin(): Int = 4
    override fun getUid(): Long = UserEngineInterface.getInstance().getCurrentUid()
    /**
     * Progress comes from the message in the context, not the holder's bound message; it is logged
     * only in debug builds.
     */
    override fun getUploadProgress(context: Context?, richTextContext: RichTextContext<Any>, url: String?): Int {
        val message = richTextContext.data as? Message
        val progress = RichTextMeasure.getUploadProgress(message, url)
        if (ConfigDefaults.isDebugEnabled()) {
            Logger.e(TAG, "getUploadProgress progress:$progress, url:$url, mid:${message?.messageId()}")
        }
        return progress
    }
    override fun isIgnoreAtSpan(): Boolean = MessageUtils.isMentionOnlyContent(message)
    override fun handleEmotions(charSequence: CharSequence?, emotionSizeDp: Float): SpannableString =
        EmotionUtils.handleEmotions(AppContextHolder.getInstance().getContext(), charSequence, emotionSizeDp, true)
    /**
     * A positive numeric uid with a conversation opens the in-app profile; otherwise, including a
     * non-numeric uid parsed as 0, a profile page is opened by profileId in a web view.
     */
    override fun onClickUser(context: Context?, richTextContext: RichTextContext<Any>, profileId: String, uid: String) {
        val message = message ?: run { AbsChatRVViewHolder.logger.error("onClickUser message is null"); return }
        val userId = BooleanUtils.toLong(uid, 0L)
        if (userId > 0 && message.conversation() != null) {
            ProfileNavigator.openProfile(context, message, userId, message.conversationId())
        } else {
            val bundle = Bundle()
            bundle.putString("url", "dingtalk://dingtalkclient/page/profile?profile=$profileId")
            LightAppRuntimeReverseInterface.getInterfaceImpl().navToCommonWebView(activity, bundle)
        }
    }
    override fun onClickRichTextVideo(context: Context?, richTextContext: RichTextContext<Any>, videoInfo: RichTextVideoParam) {
        VideoOpener.open(activity, richTextContext.data as Message, videoInfo.videoUrl)
    }
    override fun onClickRichTextImage(context: Context?, richTextContext: RichTextContext<Any>, richImage: RichTextImageParam) {
        // Preview starts at the tapped image within the image list; the thread-parent flag comes
        // from a tag on the item view.
        val message = richTextContext.data as? Message ?: return
        ImagePreviewLauncher.launch(
            ChatMsgRequestBuilder.newBuilder().setActivity(activity).setMessage(message).setCurrentUrl(richImage.url).setImageUrls(richImage.imageUrls)
                .setSpaceInfo(SpaceMessageHelper2.getSpaceInfo(message)).setSourceId(richTextContext.sourceId)
                .setFromThreadParent(itemView.getTag(R.id.im_message_thread_parent_bubble_context) == true).build()
        )
    }
    override fun onClickRole(context: Context?, richTextContext: RichTextContext<Any>, roleId: String) {
        RobotRoleHelper.openRole(activity, message, roleId)
    }

    /**
     * Coalesces relayout requests: any earlier task is cancelled so only the latest runs. The
     * context data is cast to Message.
     */
    override fun requestLayout(richTextContext: RichTextContext<Any>) {
        pendingRenderTask?.let { MainHandler.instance().removeCallbacks(it) }
        val renderMsg = richTextContext.data as Message
        val task = RenderTask(renderMsg)
        pendingRenderTask = task
        MainHandler.instance().post(task)
    }

    // Per-activity cache shared by all rich text renderings
    fun getRichTextStoreUnit(activity: Activity): MutableMap<String, Any>? {
        // Hosts other than DingtalkBaseActivity get null, so the parse context then receives no
        // shared properties; the map is created on first use.
        if (activity !is DingtalkBaseActivity) return null
        @Suppress("UNCHECKED_CAST")
        var m = activity.getProperty("rich_text_store_unit") as MutableMap<String, Any>?
        if (m == null) { m = HashMap(); activity.setProperty("rich_text_store_unit", m) }
        return m
    }
    /**
     * Shown only for the sender's own messages, after ruling out thread roots in thread mode,
     * private domains, uid 10, read status disabled or hidden, and blocked users.
     */
    override fun isShowReadStatus(richTextContext: RichTextContext<Any>, profileId: String, uid: String): Boolean {
        if (msgContext.pageConfig.isThreadMode() && chatItem?.isThreadRoot() == true) return false
        if (DomainUtils.isPrivateDomain(DDDomain.getDomain(activity))) return false
        if (BooleanUtils.toLong(uid, -1L) == 10L) return false
        if (msgContext.pageConfig.isReadStatusDisabled() || msgContext.pageConfig.isReadStatusHidden()) return false
        // A non-numeric uid makes toLong throw; the exception is ignored and the check continues.
        try {
            val data = richTextContext.data
            if (data is Message && ReadStatusHelper.isBlocked(data, uid.toLong())) return false
        } catch (ignored: Exception) {
            // non-numeric uid: fall through
        }
        return isSelfMessage
    }
    /**
     * Finds the mention status whose openId equals the uid (parsed with -1 as fallback); it counts
     * as read when its status is READ or the user's profile is read-exempt.
     */
    override fun isRead(richTextContext: RichTextContext<Any>, profileId: String, uid: String): Boolean {
        val message = richTextContext.data as? Message ?: return false
        val statusObjects = message.atStatusObjects()
        if (ListUtils3.isEmpty(statusObjects)) return false
        for (obj in statusObjects) {
            if (obj.openId == BooleanUtils.toLong(uid, -1L)) {
                return obj.readStatus == Message.ReadStatus.READ.typeValue() || ChatConversationUtils.isReadExempt(ContactInterface.getInstance().getUserProfile(obj.openId))
            }
        }
        return false
    }
    override fun shouldShowBubbleExtra(): Boolean = !FeatureSwitches.isRichTextBubblePressDisabled()

    /**
     * Hosts other than DingtalkBaseActivity count as full-show, so their messages are never
     * clipped; otherwise the message must be in the recorded list.
     */
    private fun isFullShow(activity: Activity, message: Message): Boolean {
        if (activity !is DingtalkBaseActivity) return true
        val list = activity.getProperty("rich_text_full_show") as List<*>?
        return if (ListUtils3.isEmpty(list)) false else list!!.contains(message)
    }

    /**
     * Language tags are updated on both containers before translation rendering;
     * translationContainer is still null before the first lazy inflation.
     */
    override fun bindViewModel(viewModel: UserMsgViewModel) {
        super.bindViewModel(viewModel)
        if (viewModel is RichTextMsgViewModel) {
            TranslateViewHelper.updateLanguageTag(cardViewContainer, message)
            TranslateViewHelper.updateLanguageTag(translationContainer, message)
            applyAutoTranslate(viewModel)
        }
    }
    /**
     * Rebuilds the bubble background from the holder's corner, sequence, avatar side and footer
     * state unless bubble press handling is switched off.
     */
    override fun bindReplyBackground() {
        super.bindReplyBackground()
        if (FeatureSwitches.isRichTextBubblePressDisabled()) return
        val view = bubbleView ?: return
        setBubbleBackground(view, ChatBubbleDrawables.createChatBubbleBg(activity, isSelfMessage, false, BubbleInfo().apply {
            topCorner = ChatAdapterHelper.getTopCorner(this@BaseRichTextRVViewHolder)
            bottomCorner = ChatAdapterHelper.getBottomCorner(this@BaseRichTextRVViewHolder)
            cornerStyle = ChatAdapterHelper.getCornerStyle(this@BaseRichTextRVViewHolder)
            sequence = messageSequence
            avatarOnRight = isAvatarOnRight
            footerEnabled = isBubbleFooterEnabled()
        }))
    }

    companion object {
        private const val TAG = "BaseRichTextRVViewHolder"

        /**
         * On down outside the bubble the plain background is bound; on up or cancel the reply
         * background is restored. The gesture detector sees events only when its switch is on.
         */
        private fun handleTouchEvent(holder: BaseRichTextRVViewHolder, detector: GestureDetector, event: MotionEvent) {
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    if (!TouchHitHelper.isPointInView(holder.bubbleView, event.x.toInt(), event.y.toInt())) {
                        holder.bindBubbleBackground()
                    }
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    holder.bindReplyBackground()
                }
            }
            if (RichTextSwitches.isGestureDetectorEnabled()) {
                detector.onTouchEvent(event)
            }
        }
    }

}
