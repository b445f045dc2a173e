/*
 * Renders interactive card messages in a chat list by hosting a wave card widget obtained from a
 * lazily looked-up controller. bindItemViews finds the card container and sets up radius,
 * gestures, the long-message fold helper and the base width. bindItem then decides whether the
 * card is bound, clears the previous binding's backgrounds, and measures and folds the height. It
 * then creates the widget on first use or updates the existing one. Size callbacks from the
 * widget's event listener flow into updateCardSize, which caches the height and posts refreshes.
 * Because holders are reused, posted work goes through companion helpers that re-check the holder
 * still shows the same message before acting.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.view.ViewCompat

import com.alibaba.android.dingtalk.interactivecard.datacenter.models.CardRequestObject
import com.alibaba.android.dingtalk.userbase.ContactInterface
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject
import com.alibaba.android.dingtalk.wave.card.IWaveCardEventListener
import com.alibaba.android.dingtalk.wave.card.IWaveCardTextSelectionProvider
import com.alibaba.android.dingtalk.wave.card.IWaveCardWidget
import com.alibaba.android.dingtalk.wave.card.WaveCardController
import com.alibaba.android.dingtalkim.adapters.AbsChatViewHolder
import com.alibaba.android.dingtalkim.adapters.CardWatermarkObject
import com.alibaba.android.dingtalkim.adapters.ChatAdapterHelper
import com.alibaba.android.dingtalkim.adapters.InteractiveCardReplyQuoteController
import com.alibaba.android.dingtalkim.chatv2.consts.ChatMsgPageType
import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ChatMsgCardService
import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ChatMsgListService
import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ChatMsgPageService
import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ChatMsgTranslateService
import com.alibaba.android.dingtalkim.imtools.ConversationUtils
import com.alibaba.android.dingtalkim.longmessage.LongMessageFoldState
import com.alibaba.android.dingtalkim.models.VoiceTranslateManager
import com.alibaba.android.dingtalkim.thread.ConvThreadViewHelper
import com.alibaba.android.dingtalkim.utils.InteractiveCardUtils
import com.alibaba.android.dingtalkim.views.InteractiveCardViewContainer
import com.alibaba.android.dingtalkim.views.InteractiveCardViewContainerV2
import com.alibaba.android.dingtalkui.widget.DtCardView
import com.alibaba.wukong.im.Message

import unnamed.BaseMsgViewModel
import unnamed.CardDataBuilder
import unnamed.CardFeatureSwitches
import unnamed.CardHeightCache
import unnamed.CardHolder
import unnamed.CardRequestFactory
import unnamed.CardUtils
import unnamed.CardViewModel
import unnamed.ChatBubbleDrawables
import unnamed.ChatFeatureSwitches
import unnamed.ChatPageTypeHelper
import unnamed.ChatPluginFactory
import unnamed.ChatUserUtils
import unnamed.R
import unnamed.ConfigDefaults
import unnamed.DensityUtils
import unnamed.DurboCardLayoutHelper
import unnamed.SelectableTextLayout
import unnamed.HeightTracker
import unnamed.ImGrayConfig
import unnamed.InitParam
import unnamed.InteractiveCardReplyManager
import unnamed.LongMessageFoldHelper
import unnamed.MessageUtils
import unnamed.ResourceUtils
import unnamed.SelectionPositioner
import unnamed.ChatSessionManager
import unnamed.TextViewSelector
import unnamed.UserMsgViewModel
import unnamed.WatermarkDrawables

/**
 * 卡片viewholder抽象层
 */
abstract class BaseCardRVViewHolder(initParam: InitParam, itemView: View) : AbsUserMsgRVViewHolder(initParam, itemView) {

    /**
     * Static helpers that posted runnables and lambdas call with the holder passed in explicitly.
     * Most compare by identity against the holder's current state, so callbacks queued for a
     * message the holder no longer shows do nothing.
     */
    companion object {

        /**
         * 卡片高度变化后刷新卡片
         * @param bindingMessage 当前绑定的消息
         * @param cardMessage 卡片对应的消息
         * @param foldStateChanged 折叠状态是否发生变化
         */
        private fun refreshCardHeight(
            holder: BaseCardRVViewHolder,
            bindingMessage: Message,
            cardMessage: Message,
            foldStateChanged: Boolean,
            helper: LongMessageFoldHelper
        ) {
            // Both the bound message and the card message must be the same objects as when the
            // refresh was posted. A changed fold state needs a full widget update through
            // refreshWaveCardHeight; otherwise only the fold is re-applied to the stored local
            // height.
            if (holder.message === bindingMessage && holder.cardViewModel?.getCardMessage() === cardMessage) {
                if (foldStateChanged) {
                    holder.refreshWaveCardHeight()
                } else {
                    val cardHeight = InteractiveCardUtils.getLocalCardHeight(cardMessage)
                    helper.applyFold(cardMessage, cardHeight)
                }
            }
        }

        /**
         * 卡片绑定后刷新卡片
         */
        private fun refreshCardAfterBind(
            holder: BaseCardRVViewHolder,
            message: Message
        ) {
            // cardBound is set before this is posted from onUserProfileBound, so the check only
            // fails if the holder was rebound to another message or lost binding in the meantime.
            if (holder.message === message && holder.isCardBound()) {
                holder.bindReplyBackground()
                holder.showCardView()
                holder.updateWaveCardWidget()
            }
        }

        /**
         *  卡片仍是同一消息、同一widget时更新尺寸
         */
        private fun onWaveCardSizeChanged(
            holder: BaseCardRVViewHolder,
            awaitFoldMessage: Message,
            waveCardWidget: IWaveCardWidget,
            width: Float,
            height: Float,
        ) {
            // Matching the widget as well as the message stops a size from an old widget being
            // applied after the holder created or received a different one.
            if (holder.message === awaitFoldMessage && holder.waveCardWidget === waveCardWidget) {
                holder.updateCardSize(width, height)
            }
        }

        private fun onCardTouch(detector: GestureDetector, view: View?, event: MotionEvent?): Boolean {
            // Returning false lets the container's own onTouchEvent still run, so long clicks
            // keep working while double-tap zoom is enabled.
            event?.let { detector.onTouchEvent(it) }
            return false
        }

        private fun refreshWaveCardHeightOf(holder: BaseCardRVViewHolder) {
            holder.refreshWaveCardHeight()
        }

        private fun showCardViewLater(holder: BaseCardRVViewHolder) {
            holder.showCardView()
        }

        private fun applyCardRadiusOf(holder: BaseCardRVViewHolder) {
            holder.applyCardRadius(holder.cardView)
        }

        /**
         * The overlay is attached before the long click is handled, so text selection can start
         * from the same press. The coordinates passed are the view's top-left corner on screen,
         * not the touch point, and handleLongClick's result decides whether the click is consumed.
         */
        private fun onCardLongClick(holder: BaseCardRVViewHolder, view: View): Boolean {
            holder.attachTextSelectionOverlay()
            val location = IntArray(2)
            view.getLocationOnScreen(location)
            return holder.handleLongClick(view, location[0].toFloat(), location[1].toFloat())
        }
    }

    /**
     * 卡片view model
     */
    protected var cardViewModel: CardViewModel? = null

    /**
     * Either the dedicated card container or the bubble view, set in bindItemViews. Every later
     * method returns early or does nothing when it is null.
     */
    @JvmField protected var cardContainer: ViewGroup? = null

    /**
     * Created only when a container exists. When it is null, every fold step is skipped and
     * heights pass through unchanged.
     */
    private var cardHeightHelper: LongMessageFoldHelper? = null

    /**
     * DtCardView
     */
    protected var cardView: DtCardView? = null

    /**
     * Created on the first card bind and then reused across later bindings through controller
     * updates, never recreated.
     */
    protected var waveCardWidget: IWaveCardWidget? = null

    /**
     * Base width from computeMaxWidth, in the unit that value is expressed in. setCardWidthRaw and
     * setBaseCardWidth can overwrite it.
     */
    @JvmField protected var cardWidth: Float = 0f

    /**
     * Recomputed at the start of each bindItem. After that it can only flip from false to true, in
     * onUserProfileBound, once a late user profile makes the message bindable.
     */
    private var cardBound: Boolean = false

    /**
     * Read once when the holder is constructed, so a later switch change only affects new holders.
     */
    private val textSelectionEnabled: Boolean = CardFeatureSwitches.isCardTextSelectEnabled()

    private val replyQuoteController = InteractiveCardReplyManager()

    /**
     * Set when applyA2uiBackground replaces the bubble background, so the next bindItem knows to
     * clear it before the holder shows another message.
     */
    private var backgroundApplied = false

    private val cardRenderer: DurboCardLayoutHelper = DurboCardLayoutHelper()

    private var watermarkView: ImageView? = null

    /**
     * Stays -1 until the first card view model is bound. getCardRequestObject reads it.
     */
    private var cardMessageId: Long = -1

    /**
     * A null service or controller is cached by lazy as well, so later calls never retry the
     * lookup.
     */
    private val cardControllerLazy: Lazy<WaveCardController?> = lazy {
        (msgContext.getService(ChatMsgCardService::class.java))?.getWaveCardController()
    }

    /**
     * Works only when there is a message, a container and a widget that can provide text-selection
     * snapshots. A snapshot with no line nodes is handled by the plain TextView selector;
     * otherwise the line-based layout is used. Either host aborts the selection when it finds
     * nothing selectable.
     */
    fun attachTextSelectionOverlay() {
        val currentMessage = message ?: return
        val container = cardContainer ?: return
        val provider = waveCardWidget as? IWaveCardTextSelectionProvider ?: return
        if (textSelectionEnabled && MessageUtils.isTextSelectable(currentMessage)) {
            val snapshot = provider.createTextSelectionSnapshot()
            val textRoots = snapshot.textViews
            val fastTextNodes = snapshot.textLines
            val selectionHost: SelectionPositioner<ViewGroup>
            if (fastTextNodes.isEmpty()) {
                val textViewHost = TextViewSelector(container, currentMessage, textRoots)
                if (!textViewHost.hasTextViews()) return
                selectionHost = textViewHost
            } else {
                val fastTextHost = SelectableTextLayout(container, currentMessage, textRoots, fastTextNodes)
                if (!fastTextHost.hasSelectableViews()) return
                selectionHost = fastTextHost
            }
            // Selection is attached to the list container when one is set, otherwise to the card
            // container's direct parent, which may also be null.
            val selectionParent: ViewGroup? = listContainer ?: container.parent as? ViewGroup
            ChatSessionManager.getInstance().startSelection(container, selectionParent, selectionHost)
        }
    }

    /**
     * The container must be resolved first, because radius, quote controller, gestures, the fold
     * helper and the width below all work on it.
     */
    override fun bindItemViews(itemView: View) {
        super.bindItemViews(itemView)
        cardContainer = itemView.findViewById(R.id.card_view_container)
        if (cardContainer == null) {
            // 没有单独的卡片容器时使用气泡视图
            cardContainer = bubbleView as? ViewGroup
        }
        // cardView stays null when the container is not a DtCardView, and applyCardRadius then
        // returns without doing anything.
        cardView = cardContainer as? DtCardView

        applyCardRadius(cardView)

        // Both branches call the setter, so a reused container always matches the current switch
        // value.
        if (ChatFeatureSwitches.isChatV2CardHorizontalScrollConflictFixEnabled()) {
            (cardContainer as? InteractiveCardViewContainerV2)?.setProtectHorizontalScrollableChildGesture(true)
        } else {
            (cardContainer as? InteractiveCardViewContainerV2)?.setProtectHorizontalScrollableChildGesture(false)
        }

        // The quote controller is attached only when enabled. Its callbacks go through the host
        // built by createQuoteHost.
        if (replyQuoteController.isEnabled()) {
            replyQuoteController.attach(itemView, activity, msgContext.session, createQuoteHost())
        }

        setupCardGestures()

        // In the new bubble style the float radius is set directly, after applyCardRadius has
        // already set the integer version.
        if (ChatBubbleDrawables.isNewBubbleStyle()) {
            cardView?.radius = ChatBubbleDrawables.getBubbleRadius()
        }

        cardContainer?.let {
            // The fold callback re-runs refreshWaveCardHeight so a fold or unfold re-renders the
            // widget with the folded height.
            cardHeightHelper = LongMessageFoldHelper(
                it,
                this,
                isLongMessageFoldable
            ) {
                refreshWaveCardHeightOf(
                    this
                )
            }
        }
        // 宽度计算
        cardWidth = computeMaxWidth()
    }

    /**
     * 将当前的背景设置为a2ui消息体背景
     */
    fun applyA2uiBackground() {
        // Each guard must pass: switch on, a message, a V2 container, card type exactly "a2ui", no
        // visible reply quote and a non-null bubble drawable. Only then is the card's foreground
        // cleared, its background made transparent and the bubble drawable placed on the bubble
        // view.
        if (!CardFeatureSwitches.enableA2uiCardReceiverBg()) return
        val currentMessage = message ?: return
        val container = cardContainer as? InteractiveCardViewContainerV2 ?: return
        val cardType: String? = MessageUtils.getCardType(currentMessage)
        if (cardType != "a2ui") return
        if (replyQuoteController.isQuoteVisible()) return
        val bubbleDrawable = ChatBubbleDrawables.getBubbleDrawable(
            activity,
            isSelfMessage,
            false,
            createBubbleParams()
        ) ?: return
        CardUtils.setForeground(cardView, 0)
        container.setCardBackgroundColor(ResourceUtils.getColor(activity, R.color.ui_common_transparent_cell_bg_color))
        applyBubbleBackground(bubbleView, bubbleDrawable)
        // Recorded so bindItem can remove this background before the holder displays a different
        // message.
        backgroundApplied = true
    }

    /**
     * Applies the width to the container's layout params. For self messages in a LinearLayout, the
     * gravity follows the width: WRAP_CONTENT (-2) gives Gravity.END so a narrow card hugs the
     * right edge, and MATCH_PARENT (-1) gives NO_GRAVITY.
     */
    fun setCardWidth(width: Int) {
        val container = cardContainer ?: return
        var changed = false
        val layoutParams = container.layoutParams
        if (layoutParams != null && layoutParams.width != width) {
            layoutParams.width = width
            changed = true
        }
        if (isSelfMessage && layoutParams is LinearLayout.LayoutParams) {
            val expectGravity = if (width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                Gravity.END
            } else {
                Gravity.NO_GRAVITY
            }
            if (layoutParams.gravity != expectGravity) {
                layoutParams.gravity = expectGravity
                changed = true
            }
        }
        // Layout is requested only when the width or gravity actually changed, so repeated calls
        // with the same value cost nothing.
        if (changed) {
            container.requestLayout()
        }
    }

    /**
     * Builds the render parameters for the widget. Height is adaptive by default; bound messages
     * get a fixed height with no cap. Foldable messages get the fold height as maxHeight and lose
     * adaptivity. Other cards may be capped at 500dp on qualifying pages.
     */
    fun createCardLayoutParams(viewModel: CardViewModel, cardHeight: Float): CardHolder {
        val cardLayoutParams = CardHolder()
        cardLayoutParams.heightAdaptive = true
        cardLayoutParams.maxWidth = getCardMaxWidth()
        cardLayoutParams.height = cardHeight
        if (isBoundMessage(viewModel.getMessage())) {
            cardLayoutParams.heightAdaptive = false
        } else {
            cardHeightHelper?.let { fold ->
                if (fold.isFoldableMessage(viewModel.getMessage())) {
                    cardLayoutParams.maxHeight = LongMessageFoldState.maxFoldHeightPx(activity)
                    cardLayoutParams.heightAdaptive = false
                }
            }

            // 不在折叠范围内的卡片限制最大高度为500dp
            if (ImGrayConfig.isCardMaxHeightEnabled() || ImGrayConfig.isCardMaxHeightGrayEnabled()) {
                // The 500dp cap is skipped for foldable messages, so it never overwrites the fold
                // maxHeight set just above.
                if (ChatPageTypeHelper.isCardMaxHeightPage(
                        pageType
                    ) && (cardHeightHelper == null || !cardHeightHelper!!.isFoldableMessage(
                        viewModel.getMessage()
                    ))
                ) {
                    cardLayoutParams.maxHeight = DensityUtils.dp2px(activity, 500.0f)
                }
            }
        }

        val message = viewModel.getCardMessage()
        if (isLongMessage(message)) {
            cardLayoutParams.renderMode = 2
        }
        // onSizeChanged compares incoming render keys against this card message id string, so the
        // key must stay the card message's id.
        cardLayoutParams.renderKey = message.messageId().toString()
        cardLayoutParams.cardData = viewModel.getCardData()
        cardLayoutParams.templateId = viewModel.getTemplateId()
        cardLayoutParams.publicData = viewModel.getPublicData()
        cardLayoutParams.privateData = viewModel.getPrivateData()

        // The same interceptor goes to whichever container type is present and into the params.
        // The V2 container also receives this holder's hash code.
        if (ChatFeatureSwitches.isChatV2CardLongClickFixEnabled()) {
            val longClickInfo = ChatPluginFactory.getInstance().createLongClickInterceptor(this.message)
            if (cardContainer is InteractiveCardViewContainer) {
                (cardContainer as InteractiveCardViewContainer).setLongClickInterceptor(longClickInfo)
            } else if (cardContainer is InteractiveCardViewContainerV2) {
                (cardContainer as InteractiveCardViewContainerV2).setLongClickInterceptor(longClickInfo)
                (cardContainer as InteractiveCardViewContainerV2).setHolderHashCode(hashCode())
            }
            cardLayoutParams.longClickInterceptor = longClickInfo
        }

        return cardLayoutParams
    }

    /**
     * cardBound is computed before anything else so that setCardWidth, isBoundMessage,
     * getCardMaxWidth and createCardLayoutParams below all see this binding's state. The
     * background and quote resets undo what the previous message left on the reused holder.
     */
    override fun bindItem(viewModel: BaseMsgViewModel) {
        cardBound = checkCardBinding(viewModel)

        if (isCardBound()) {
            // -1 is MATCH_PARENT, so bound cards span the full width.
            setCardWidth(-1)
        }

        if (backgroundApplied) {
            applyBubbleBackground(bubbleView, null)
            backgroundApplied = false
        }

        // The quote card's background is cleared before resetState, while the controller still
        // returns its card view.
        replyQuoteController.getCardView()?.let { v ->
            applyBubbleBackground(v, null)
        }
        replyQuoteController.resetState()

        super.bindItem(viewModel)

        // For non-card view models the method stops here, and cardViewModel and waveCardWidget
        // keep the values from the last card binding.
        if (viewModel !is CardViewModel) return
        var cardHeight: Float
        cardViewModel = viewModel
        cardMessageId = cardViewModel!!.getCardMessageId()

        replyQuoteController.applyMessage(viewModel.getMessage())
        // Unbound cards get their normal radius back, and restoreCard can re-apply it later
        // through the callback.
        if (!isCardBound()) {
            applyCardRadius(cardView)
            replyQuoteController.restoreCard(cardView) {
                applyCardRadiusOf(
                    this
                )
            }
        }
        updateReplyQuoteBackground(false)

        val vm = viewModel
        // measuredHeight stays unfolded; cardHeight is the folded value used for rendering, except
        // for bound messages, which are never folded.
        val measuredHeight = measureCardHeight(activity, vm)
        cardHeight = measuredHeight
        if (!isBoundMessage(viewModel.getMessage())) {
            cardHeightHelper?.let {
                cardHeight = it.applyFold(viewModel.getMessage(), measuredHeight)
            }
        }
        val currentWidget = waveCardWidget
        // On first bind the widget is created and its view added at full width with wrapped
        // height. Later bindings update the same widget instead.
        if (currentWidget == null) {
            val createdWidget = createWaveCardWidget(activity, vm, cardHeight)
            this.waveCardWidget = createdWidget
            createdWidget?.waveCardView?.let { view ->
                cardContainer?.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        } else {
            // Reuse path: the existing widget gets a new request and params. For foldable messages
            // a fold is scheduled from the unfolded height, and the reported size is applied only
            // if the message and widget are still current.
            val cardRequestObject = getCardRequestObject()
            val cardData = createCardLayoutParams(vm, cardHeight)
            getWaveCardController()?.let { controller ->
                controller.updateWaveCardWidget(currentWidget, cardRequestObject, cardData)
                val message = viewModel.getMessage()
                val cardHeightHelper = cardHeightHelper
                if (cardHeightHelper != null && cardHeightHelper.isFoldableMessage(message)) {
                    cardHeightHelper.scheduleFold(message, measuredHeight) { width, height ->
                        onWaveCardSizeChanged(
                            this,
                            message, currentWidget,
                            width, height
                        )
                    }
                }
            }
        }
        replyQuoteController.updateWidget(waveCardWidget)

        // Bound cards are shown now and again after the next layout pass via post. Unbound cards
        // may receive the a2ui bubble background instead.
        if (isCardBound()) {
            showCardView()
            cardContainer?.post {
                showCardViewLater(this)
            }
        } else {
            applyA2uiBackground()
        }
    }

    /**
     * The request is built from cardMessageId and the holder's message, and its org id goes
     * through resolveOrgId.
     */
    open fun getCardRequestObject(): CardRequestObject {
        val cardRequestObject =
            CardRequestFactory.create(cardMessageId, message)

        cardRequestObject?.let {
            CardRequestFactory.applyOrgId(it, resolveOrgId(it.orgId))
        }
        return cardRequestObject
    }

    /**
     * Returns null when no controller is available. bindItem then leaves waveCardWidget null and
     * tries creation again on the next bind.
     */
    fun createWaveCardWidget(
        activity: Activity,
        viewModel: CardViewModel,
        height: Float,
    ): IWaveCardWidget? {
        val cardRequestObject = getCardRequestObject()
        val eventListener = eventListener
        getWaveCardController()?.let {
            return it.createWaveCardWidget(
                activity,
                cardRequestObject, createCardLayoutParams(viewModel, height), eventListener
            )
        }
        return null
    }

    /**
     * 已绑定时按会话实际宽度计算，否则使用基础卡片宽度
     */
    fun getCardMaxWidth(): Float {
        // Bound cards use the conversation's maximum content width for the current screen width,
        // converted from px to dp. Unbound cards use the base card width.
        return if (isCardBound()) {
            val cardWidth =
                ConvThreadViewHelper.getMaxContentWidth(
                    activity,
                    getScreenWidth(),
                    true
                )
            DensityUtils.px2dp(activity, cardWidth)
        } else {
            getBaseCardWidth()
        }
    }

    open fun getBaseCardWidth(): Float {
        return cardWidth
    }

    /**
     * The result is cached in the message's memory cache under "card_watermark". If the card data
     * yields no watermark, a disabled object is cached instead, so later binds skip building and
     * parsing card data. Returns null when the current item is not a card view model.
     */
    fun getWatermarkObject(message: Message): CardWatermarkObject? {
        val viewModel = chatItem as? CardViewModel ?: return null
        var watermarkObject = message.getMemoryCache("card_watermark") as CardWatermarkObject?
        if (watermarkObject == null) {
            val cardHeight = viewModel.getCardHeight()
            val cardRequestObject = getCardRequestObject()
            val cardData = CardDataBuilder.build(cardRequestObject, createCardLayoutParams(viewModel, cardHeight))
            watermarkObject = CardWatermarkObject.parseWatermarkObjectFromCardData(cardData)
            if (watermarkObject == null) {
                watermarkObject = CardWatermarkObject()
                watermarkObject.isEnable = false
            }
            message.putMemoryCache("card_watermark", watermarkObject)
        }
        return watermarkObject
    }

    override fun isFullWidthContent(): Boolean {
        return false
    }

    /**
     * The quote background and controller are cleared and the fold reset before super runs, so a
     * recycled holder keeps no quote or fold state.
     */
    override fun onRecycled() {
        replyQuoteController.getCardView()?.let { view ->
            applyBubbleBackground(view, null)
        }
        replyQuoteController.clear()
        cardHeightHelper?.resetFold()
        super.onRecycled()
    }

    /**
     * The renderer is unbound before super resets the rest, and the fold is reset last.
     */
    override fun resetBinding() {
        cardRenderer.unbind()
        super.resetBinding()
        cardHeightHelper?.resetFold()
    }

    /**
     * Same effect as setBaseCardWidth, but this one cannot be overridden.
     */
    fun setCardWidthRaw(width: Float) {
        cardWidth = width
    }

    open fun setBaseCardWidth(width: Float) {
        cardWidth = width
    }

    fun isCardBound(): Boolean {
        return cardBound
    }

    /**
     * 是否是当前绑定消息
     */
    fun isBoundMessage(message: Message): Boolean {
        // Compares message ids, not identity, so another object for the same message still counts.
        // It is always false while cardBound is false or no message is set.
        return cardBound && this.message != null && message.messageId() == this.message?.messageId()
    }

    fun getCardContainer(): ViewGroup? {
        return cardContainer
    }

    fun getCardWidth(): Float {
        return cardWidth
    }

    /**
     * The height comes from the first non-zero source: stored local height, then the template
     * height cache (not used for text cards), then the view model's fallback, then 44 for text
     * cards or getDefaultCardHeight. Each stage that supplies the value records its own code, 0 to
     * 3, with HeightTracker. Example: a text card with nothing stored skips the cache, gets 0 from
     * the fallback and ends at 44 with code 3.
     */
    open fun measureCardHeight(activity: Activity?, viewModel: CardViewModel): Float {
        val message = viewModel.getCardMessage()
        val viewHolder = this
        var messageHeight = InteractiveCardUtils.getLocalCardHeight(message)
        // Float.compare treats -0.0 as different from 0.0, so only exactly positive zero counts as
        // missing here.
        if (java.lang.Float.compare(messageHeight, 0f) != 0) {
            HeightTracker.getInstance().recordSource(message.messageId(), 0)
        }
        val isTextCard = MessageUtils.isTextCardMessage(message)
        if (java.lang.Float.compare(messageHeight, 0f) == 0 && !isTextCard) {
            messageHeight = CardHeightCache.getInstance().getHeight(viewModel.getTemplateId())
            if (java.lang.Float.compare(messageHeight, 0f) != 0) {
                HeightTracker.getInstance().recordSource(message.messageId(), 1)
            }
            if (ConfigDefaults.isDebug()) {
                Log.e("BaseCardRVViewHolder", "getHeight: height = $messageHeight")
            }
        }
        if (java.lang.Float.compare(messageHeight, 0f) == 0) {
            messageHeight = viewModel.getFallbackHeight()
            if (java.lang.Float.compare(messageHeight, 0f) != 0) {
                HeightTracker.getInstance().recordSource(message.messageId(), 2)
            }
        }
        if (java.lang.Float.compare(messageHeight, 0f) == 0) {
            messageHeight = if (isTextCard) 44f else viewHolder.getDefaultCardHeight()
            HeightTracker.getInstance().recordSource(message.messageId(), 3)
        }
        return messageHeight
    }

    open fun getDefaultCardHeight(): Float {
        return 300f
    }

    open fun isLongMessage(message: Message): Boolean {
        return MessageUtils.isLongMessage(message)
    }

    /**
     * For thread roots in thread conversations, the width is the screen width minus 32dp, 43dp and
     * 8dp, floored at 0 and converted to dp. At density 3 on a 1080px screen: 1080 - (96 + 129 +
     * 24) = 831px, which gives 277dp. A non-positive getScreenWidth falls back to the device
     * screen width.
     */
    fun computeMaxWidth(): Float {
        if (msgContext.session.isThreadConversation() && bubbleType === AbsChatViewHolder.ChatBubbleType.THREAD_ROOT) {
            val screenWidth = getScreenWidth().takeIf { it > 0 }
            val safeScreenWidth = screenWidth ?: DensityUtils.getScreenWidth(activity)
            val horizontalPaddingAndAvatar = DensityUtils.dp2px(activity, 32.0f) + DensityUtils.dp2px(activity, 43.0f)
            val infoIconRadius = DensityUtils.dp2px(activity, 8.0f)
            val messageMaxWidth =
                (safeScreenWidth - horizontalPaddingAndAvatar - infoIconRadius).coerceAtLeast(0)
            return DensityUtils.px2dp(activity, messageMaxWidth)
        }

        // Otherwise the dimension resource is read raw. complexToFloat returns the number in the
        // resource's declared unit without converting it to pixels.
        val maxWidth = TypedValue()

        // When the switch is on, only thread-root bubbles on the thread list pages get
        // thread-specific widths; every other case uses chat_item_max_width.
        val resId = if (useNewMaxWidth) {
            when (bubbleType) {
                AbsChatViewHolder.ChatBubbleType.THREAD_ROOT -> when (pageType) {
                    ChatMsgPageType.ConvThreadAll,
                    ChatMsgPageType.ConvThreadFollowing,
                    -> R.dimen.im_conv_thread_card_max_width_default

                    ChatMsgPageType.ConvThreadDetails -> R.dimen.im_conv_thread_card_max_width_detail
                    else -> R.dimen.chat_item_max_width

                }

                else -> {
                    R.dimen.chat_item_max_width
                }
            }
        } else {
            R.dimen.chat_item_max_width
        }
        activity.resources.getValue(resId, maxWidth, true)
        return TypedValue.complexToFloat(maxWidth.data)
    }

    /**
     * Read once when the holder is constructed.
     */
    private val useNewMaxWidth: Boolean =
        CardFeatureSwitches.isCardWidthFitInThreadEnabled()

    /**
     * One listener instance is shared by every widget this holder creates, so all of its callbacks
     * act on whatever the holder is bound to at that moment.
     */
    private val eventListener = object : IWaveCardEventListener {
        override fun onErrorViewClicked() {
            onCardErrorClicked()
        }

        /**
         * 卡片尺寸变化时触发
         */
        override fun onSizeChanged(renderKey: String?, width: Float, height: Float) {
            // The render key is matched against the card message id, or the holder's message id
            // when there is no card message. Size events for any other key are dropped.
            var cardMessageId = cardViewModel?.getCardMessage()?.messageId()
            if (cardMessageId == null) {
                cardMessageId = message?.messageId()
            }
            if (TextUtils.equals(renderKey, cardMessageId.toString())) {
                updateCardSize(width, height)
                // Bound cards are shown again after layout because a size change can follow the
                // first showCardView call.
                if (isCardBound()) {
                    getCardContainer()?.post { showCardView() }
                }
            }
        }

        override fun onException(error: String?, code: Int, moduleName: String?, isFallBack: Boolean) {}

        /**
         * 未绑定且宽度自适应时宽度跟随内容，否则撑满
         */
        override fun onWidthAdaptiveChanged(renderKey: String?, widthAdaptive: Boolean) {
            // The quote refresh and re-show are posted unconditionally, before the width switch is
            // checked, so they run even when the width is left alone.
            getCardContainer()?.post {
                replyQuoteController.updateWidget(waveCardWidget)
                if (isCardBound()) {
                    showCardView()
                }
            }
            if (!CardFeatureSwitches.isCardWidthAdaptiveInRvEnabled()) {
                return
            }
            // Unbound with adaptive width gives WRAP_CONTENT, so the card follows its content. A
            // bound card, or one with adaptive width off, gets MATCH_PARENT.
            if (isCardBound() || !widthAdaptive) {
                setCardWidth(ViewGroup.LayoutParams.MATCH_PARENT)
            } else {
                setCardWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }
    }

    /**
     * Connects the reply-quote controller to this holder's services, bubble type, long-click
     * handling and pressed-state background.
     */
    fun createQuoteHost(): InteractiveCardReplyQuoteController.Host {
        return object : InteractiveCardReplyQuoteController.Host {
            override fun getVoiceTranslateManager(): VoiceTranslateManager? =
                (msgContext.getService(ChatMsgTranslateService::class.java))?.voiceTranslateManager

            override fun isInTopicChat(): Boolean =
                ChatAdapterHelper.isThreadRootType(bubbleType)
                        || ChatAdapterHelper.isThreadReplyType(bubbleType)

            /**
             * Unlike onCardLongClick, this passes 0,0 as coordinates and falls back to itemView
             * when there is no card container.
             */
            override fun onLongPress() {
                val cardView: View = getCardContainer() ?: itemView
                handleLongClick(cardView, 0f, 0f)
            }

            /**
             * When enabled, the list is scrolled to the quoted source message by its id on the
             * default page type.
             */
            override fun onLocateSource(message: Message, sourceMessage: Message) {
                if (!CardFeatureSwitches.isLocateSourceEnabled()) {
                    return
                }
                msgContext.getService(ChatMsgListService::class.java)
                    ?.loadToAnchorImpl(
                        sourceMessage.messageId(),
                        true,
                        0,
                        null,
                        true,
                        ChatMsgPageType.Default
                    )
            }

            override fun onPressedChanged(pressed: Boolean) {
                updateReplyQuoteBackground(pressed)
            }
        }
    }

    /**
     * Does nothing while no quote is visible. Otherwise the quote card gets the bubble drawable
     * for the given pressed state.
     */
    fun updateReplyQuoteBackground(press: Boolean) {
        if (!replyQuoteController.isQuoteVisible()) {
            return
        }
        replyQuoteController.getCardView()?.let {
            val background = ChatBubbleDrawables.getBubbleDrawable(
                activity,
                isSelfMessage,
                press,
                createBubbleParams()
            )
            applyBubbleBackground(it, background)
        }
    }

    /**
     * Handles a size reported by the widget; heights of 0 or less only mark a height change. The
     * fold helper is used only when the card message is the holder's own message and that message
     * is not bound. A settled height returns before anything is cached.
     */
    fun updateCardSize(width: Float, height: Float) {
        if (isLongMessageFoldable) {
            cardHeightHelper?.markHeightChanged()
        }
        val currentMessage = message ?: return
        val awaitFoldMessage = cardViewModel?.getCardMessage() ?: currentMessage
        if (height > 0) {
            val oldHeight: Float = InteractiveCardUtils.getLocalCardHeight(awaitFoldMessage)

            val effectiveFold: LongMessageFoldHelper? =
                if (awaitFoldMessage === currentMessage && !isBoundMessage(currentMessage)) cardHeightHelper else null

            if (effectiveFold != null && effectiveFold.isHeightSettled(awaitFoldMessage, oldHeight, height)) {
                return
            }

            val foldStateChanged: Boolean =
                effectiveFold != null && effectiveFold.foldStateChanged(awaitFoldMessage, oldHeight, height)

            // 文本卡片不写入高度缓存
            if (!MessageUtils.isTextCardMessage(awaitFoldMessage)) {
                CardHeightCache.getInstance()
                    .putHeight(
                        cardViewModel?.getTemplateId(),
                        height
                    )
            }

            // Only a real change is written. For example, an old height of 300 and a new one of
            // 420 stores "420.0" under card_height in the message's local extras.
            if (java.lang.Float.compare(oldHeight, height) != 0) {
                val arg = HashMap<String, String>(1)
                arg["card_height"] = height.toString()
                awaitFoldMessage.updateLocalExtrasByKeys(arg, false)
            }

            // The refresh is posted and passes the messages and helper captured now, so
            // refreshCardHeight can detect a rebinding that happened in between.
            if (effectiveFold != null
                && effectiveFold.isFoldableMessage(awaitFoldMessage)
            ) {
                val capturedFold = effectiveFold
                cardContainer?.post {
                    refreshCardHeight(
                        this, currentMessage, awaitFoldMessage, foldStateChanged,
                        capturedFold
                    )
                }
            }
        }
    }

    /**
     * Returns pixels, unlike computeMaxWidth. Thread roots in thread conversations take
     * MATCH_PARENT. When the switch is off, the fallback is im_md_content_width rather than
     * chat_item_max_width.
     */
    override fun getContentWidth(): Int {
        if (msgContext.session.isThreadConversation() && bubbleType === AbsChatViewHolder.ChatBubbleType.THREAD_ROOT) {
            return ViewGroup.LayoutParams.MATCH_PARENT
        }
        return activity.resources.getDimensionPixelSize(
            if (useNewMaxWidth) {
                when (bubbleType) {
                    AbsChatViewHolder.ChatBubbleType.THREAD_ROOT -> when (pageType) {
                        ChatMsgPageType.ConvThreadAll,
                        ChatMsgPageType.ConvThreadFollowing,
                        -> R.dimen.im_conv_thread_card_max_width_default

                        ChatMsgPageType.ConvThreadDetails -> R.dimen.im_conv_thread_card_max_width_detail
                        else -> R.dimen.chat_item_max_width

                    }

                    else -> {
                        R.dimen.chat_item_max_width
                    }
                }
            } else {
                R.dimen.im_md_content_width
            }
        )
    }

    /**
     * The watermark view is inflated from its stub on the first enabled bind and reused
     * afterwards. If the stub is missing, the method returns without showing anything.
     */
    override fun onWatermarkBind() {
        super.onWatermarkBind()
        val currentMessage = message ?: return
        val watermarkObject = getWatermarkObject(currentMessage)
        if (watermarkObject != null && watermarkObject.isEnable) {
            // 延迟加载
            if (watermarkView == null) {
                val watermarkStub =
                    itemView.findViewById<ViewStub>(R.id.img_msg_water_mark) ?: return
                watermarkView = watermarkStub.inflate() as ImageView
            }
            val waterMark = watermarkView ?: return
            waterMark.visibility = View.VISIBLE
            // The org id is refreshed on every bind before the drawable is built, because cached
            // watermark objects are shared through the message's memory cache.
            watermarkObject.setOrgId(ConversationUtils.getOrgId(conversation))
            val drawable = WatermarkDrawables.create(activity, watermarkObject)
            ViewCompat.setBackground(waterMark, drawable)
        } else {
            watermarkView?.visibility = View.GONE
        }
    }

    /**
     * Uses the unfolded measured height, unlike refreshWaveCardHeight. refreshCardAfterBind calls
     * it once a late profile makes the card bound.
     */
    fun updateWaveCardWidget() {
        val viewModel = cardViewModel ?: return
        val waveCardWidget = waveCardWidget ?: return
        val controller = getWaveCardController() ?: return
        val cardHeight = measureCardHeight(activity, viewModel)
        controller.updateWaveCardWidget(waveCardWidget, getCardRequestObject(), createCardLayoutParams(viewModel, cardHeight))
    }

    /**
     * Same update as updateWaveCardWidget but with the fold applied. It runs after a fold state
     * change and from the fold helper's callback.
     */
    fun refreshWaveCardHeight() {
        val viewModel = cardViewModel ?: return
        val viewPart: IWaveCardWidget = waveCardWidget ?: return
        var height: Float =
            measureCardHeight(activity, viewModel)
        cardHeightHelper?.let {
            height = it.applyFold(viewModel.getMessage(), height)
        }
        getWaveCardController()?.updateWaveCardWidget(
            viewPart,
            getCardRequestObject(),
            createCardLayoutParams(viewModel, height)
        )
    }

    /**
     * Builds a fresh request from the card ids with the "im" type instead of using
     * getCardRequestObject. The folded height applies only to the holder's own message when it is
     * not bound.
     */
    fun onCardErrorClicked() {
        val viewModel = cardViewModel ?: return
        val currentMessage = message ?: return
        val cardMessage = viewModel.getCardMessage()
        val viewPart: IWaveCardWidget = waveCardWidget ?: return
        val cardId = cardMessage.messageId().toString()
        var cardHeight: Float =
            measureCardHeight(activity, viewModel)
        if (cardMessage === currentMessage && !isBoundMessage(currentMessage)) {
            cardHeightHelper?.let {
                cardHeight = it.foldedHeight(cardMessage, cardHeight)
            }
        }
        val requestObject = CardRequestObject.createObject(viewModel.getCardMessageId(), cardId, "im")
        val conversationId = conversation.conversationId()
        CardRequestFactory.fillImParams(requestObject, "im", conversationId, resolveOrgId(ConversationUtils.getOrgId(conversation)), conversationId, cardId)
        getWaveCardController()?.updateWaveCardWidget(viewPart, requestObject, createCardLayoutParams(viewModel, cardHeight))
    }

    /**
     * A profile that arrives after bindItem can turn an unbound card into a bound one. The flag is
     * set at once, and the visual refresh is posted.
     */
    override fun onUserProfileBound(userProfile: UserProfileObject) {
        super.onUserProfileBound(userProfile)
        val currentMessage = this.message ?: return

        if (!cardBound) {
            val bound = checkCardBindingWith(currentMessage, userProfile, chatItem?.isThreadRoot() == true)
            if (bound) {
                cardBound = true
                cardContainer?.post {
                    refreshCardAfterBind(this, currentMessage)
                }
            }
        }
    }

    /**
     * Prefers the profile carried by the view model and otherwise uses the contact cache for the
     * sender, which may return null.
     */
    fun checkCardBinding(viewModel: BaseMsgViewModel): Boolean {
        val currentMessage = viewModel.getMessage()
        val uvm = viewModel as? UserMsgViewModel
        val currentUserProfile = (uvm?.userProfile ?: ContactInterface.getInstance().getCachedUserProfile(currentMessage.senderId()))
        return checkCardBindingWith(currentMessage, currentUserProfile, viewModel.isThreadRoot())
    }

    fun checkCardBindingWith(
        message: Message,
        userProfile: UserProfileObject?,
        isThreadRoot: Boolean
    ): Boolean {
        // 只在话题会话的非根消息上绑定
        if (msgContext.session.isThreadConversation() && !isThreadRoot) {
            // The message check comes before the profile check, so a bindable message counts as
            // bound even without a profile.
            if (ChatUserUtils.isBindableMessage(message)) {
                return true
            }
            val contact = ContactInterface.getInstance()
            userProfile ?: return false
            return ChatUserUtils.isBindableUser(userProfile) ||
                (CardFeatureSwitches.isOrgProfileBindEnabled() && contact.getOrgInfo(userProfile) != null)
        }
        return false
    }

    /**
     * Called on binding to give the quote its unpressed background.
     */
    override fun bindReplyBackground() {
        updateReplyQuoteBackground(false)
    }

    /**
     * Does nothing for unbound cards. Otherwise the card border and background are removed and the
     * renderer takes over the widget.
     */
    fun showCardView() {
        if (!isCardBound()) return
        CardUtils.setForeground(cardView, 0)
        (cardContainer as? InteractiveCardViewContainerV2)?.setCardBackgroundColor(Color.TRANSPARENT)
        cardRenderer.bind(waveCardWidget, true)
    }

    /**
     * The shared long-click listener is used only when both the long-click fix and text selection
     * are off; otherwise onCardLongClick adds selection support. Double-tap zoom installs a touch
     * listener that feeds a GestureDetector.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun setupCardGestures() {
        if (!ChatFeatureSwitches.isChatV2CardLongClickFixEnabled() && !textSelectionEnabled) {
            cardContainer?.setOnLongClickListener(AbsChatViewHolder.longClickListener)
        } else {
            cardContainer?.setOnLongClickListener { view -> onCardLongClick(this, view) }
        }
        if (CardFeatureSwitches.isCardDoubleTapZoomEnabled()) {
            val gestureListener = object : GestureDetector.SimpleOnGestureListener() {
                override fun onDoubleTap(e: MotionEvent): Boolean {
                    val zoomViewHelper = msgContext.getService(ChatMsgPageService::class.java)?.getZoomViewHelper()
                    if (zoomViewHelper != null) {
                        zoomViewHelper.prepare(message)
                        zoomViewHelper.show(message)
                    }
                    // The double tap is always consumed, even when no zoom helper is available.
                    return true
                }
            }
            val gesture = GestureDetector(msgContext.context, gestureListener)
            cardContainer?.setOnTouchListener { view, event -> onCardTouch(gesture, view, event) }
        }
    }

    /**
     * Sets the radius and foreground as a pair so they always follow the same bubble style. A null
     * card view is ignored.
     */
    open fun applyCardRadius(cardView: DtCardView?) {
        cardView ?: return
        if (ChatBubbleDrawables.isNewBubbleStyle()) {
            CardUtils.setRadius(cardView, ChatBubbleDrawables.getBubbleRadius().toInt())
            CardUtils.setForeground(cardView, ChatBubbleDrawables.getCardForeground())
        } else {
            CardUtils.setRadius(cardView, ResourceUtils.getDimensionPixelSize(activity, R.dimen.im_chat_card_bg_radius))
            CardUtils.setForeground(cardView, R.drawable.fg_im_chat_card_view)
        }
    }

    /** Draws the card's border and pressed state over it, in the current bubble style. */
    open fun applyCardForeground() {
        // Uses the same foreground choice as applyCardRadius but leaves the radius unchanged.
        if (ChatBubbleDrawables.isNewBubbleStyle()) {
            CardUtils.setForeground(cardView, ChatBubbleDrawables.getCardForeground())
        } else {
            CardUtils.setForeground(cardView, R.drawable.fg_im_chat_card_view)
        }
    }

    /**
     * Positive ids pass through unchanged. For thread conversations a missing id is taken from the
     * session's conversation if there is one. Otherwise the input is returned, for example 0 stays
     * 0 outside threads.
     */
    fun resolveOrgId(orgId: Long): Long {
        if (orgId > 0) {
            return orgId
        }
        if (msgContext.session.isThreadConversation()) {
            return ConversationUtils.getOrgId(msgContext.session.getConversation() ?: return orgId)
        }
        return orgId
    }

    /**
     * The first call triggers the service lookup, and every later call returns the cached result,
     * even if it is null.
     */
    fun getWaveCardController(): WaveCardController? {
        return cardControllerLazy.value
    }

}
