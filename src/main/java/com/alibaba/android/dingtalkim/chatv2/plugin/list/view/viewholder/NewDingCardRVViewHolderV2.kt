/*
 * Builds and binds a chat-list row that hosts a DingCardView inside the message bubble, in a
 * to/from pair chosen by the Factory. bindItemViews prepares the row: it sizes the bubble, creates
 * the card view and inserts it into fl_ding_card_container. bindViewModel must come after it,
 * because it attaches that card to the current message and returns early while cardView is null.
 * Two feature switches are read once per holder: newStyleEnabled controls the icon and
 * action-button styling, and customBackground decides whether bindReplyBackground paints the card
 * itself.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.android.ding.base.interfaces.DingInterface
import com.alibaba.android.ding.base.objects.DingCardView
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView
import com.alibaba.android.dingtalkim.adapters.AbsChatViewHolder
import com.alibaba.android.dingtalkim.adapters.ChatAdapterHelper
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewmodel.NewDingCardV2ViewModel
import unnamed.BubbleInfo
import unnamed.BubbleLayouts
import unnamed.ButtonBackgrounds
import unnamed.ChatBubbleDrawables
import unnamed.ChatFeatureSwitches
import unnamed.DensityUtils
import unnamed.DingCardParams
import unnamed.FeatureSwitches
import unnamed.FeatureSwitches2
import unnamed.InitParam
import unnamed.R
import unnamed.UserMsgViewModel
import unnamed.ViewPaddingUtils
import unnamed.ViewWidthUtils

abstract class NewDingCardRVViewHolderV2(
        initParam: InitParam,
        itemView: View
) : AbsUserMsgRVViewHolder(initParam, itemView) {
    /**
     * Evaluated when the holder is constructed, so a later switch change only affects holders
     * created afterwards.
     */
    val newStyleEnabled = FeatureSwitches.isReplyMsgDingIconFixEnabled()
    val customBackground = FeatureSwitches2.fixDingCardBg()
    var cardView: DingCardView? = null
    /**
     * Id of the card last bound to cardView; 0 means none, and bindCardModelV2 accepts only ids
     * above 0, so 0 never matches a real card.
     */
    var boundCardId = 0L

    companion object Factory {
        @JvmStatic
        fun create(initParam: InitParam, isTo: Boolean): AbsUserMsgRVViewHolder {
            // Records the direction on initParam before the holder is built from it.
            initParam.setTo(isTo)
            val container = initParam.container
            val inflater = LayoutInflater.from(container.context)
            // attachToRoot is false, so the row gets the container's layout params but is not
            // added to it here.
            val itemView = inflater.inflate(layoutResource(initParam.bubbleType, isTo), container, false)

            // isTo chooses both the layout, through layoutResource, and the subclass, so the two
            // always agree.
            return if (isTo) {
                NewDingCardToRVViewHolderV2(initParam, itemView)
            } else {
                NewDingCardFromRVViewHolderV2(initParam, itemView)
            }
        }

        @JvmStatic
        fun layoutResource(chatBubbleType: AbsChatViewHolder.ChatBubbleType, isTo: Boolean): Int {
            return if (isTo) BubbleLayouts.getToLayoutRes(chatBubbleType) else BubbleLayouts.getFromLayoutRes(chatBubbleType)
        }

        /**
         * Forwards a bubble tap to the card's own click handling; it does nothing while cardView
         * is null.
         */
        private fun onCardClick(holder: NewDingCardRVViewHolderV2, view: View) {
            holder.cardView?.handleClick()
        }

        /**
         * Reads holder.message when the callback fires, not when it was registered, so it reports
         * whatever message the holder shows at that moment.
         */
        private fun onCommentClick(holder: NewDingCardRVViewHolderV2) {
            holder.itemListener?.onComment(holder.message)
        }

        @JvmStatic
        fun onCardTap(holder: NewDingCardRVViewHolderV2, ignored: View) {
            holder.cardView?.handleClick()
        }

        @JvmStatic
        fun onCommentTap(holder: NewDingCardRVViewHolderV2) {
            holder.itemListener?.onComment(holder.message)
        }
    }

    /**
     * Restyles the action button for the new style: hides the divider, lets the button's parent
     * size to content, and gives the button a 36dp height, 12dp side padding, 8dp bottom padding
     * and a drawable from ButtonBackgrounds. The divider is hidden whenever it exists, even when
     * the button is missing.
     */
    private fun styleActionButton(itemView: View) {
        val button = itemView.findViewById<TextView>(R.id.ding_action_tv)
        val divider = itemView.findViewById<View>(R.id.ding_action_divider)
        divider?.apply { visibility = View.GONE }
        if (button == null) return
        val buttonParent = button.parent
        if (buttonParent is ViewGroup) {
            buttonParent.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        val layoutParams = button.layoutParams
        layoutParams.height = DensityUtils.dpToPx(activity, 36f)
        val hp = DensityUtils.dpToPx(activity, 12f)
        val vp = DensityUtils.dpToPx(activity, 8f)
        ViewPaddingUtils.setPaddings(button, hp, 0, hp, vp)
        button.background = ButtonBackgrounds.getBackground(activity)
    }

    fun isNewStyleEnabled(): Boolean {
        return newStyleEnabled
    }

    /**
     * Binds the card only on tablet layouts, only with a positive card id and only once
     * bindItemViews has created cardView.
     */
    private fun bindCardModelV2(viewModel: NewDingCardV2ViewModel) {
        if (!DensityUtils.isTabletLayout(activity)) return

        if (viewModel.cardId() <= 0 || cardView == null) return

        // Unbinds only when the id changes: ids 5 then 5 bind again without unbinding, while 5
        // then 7 unbind first and store 7.
        if (boundCardId != viewModel.cardId()) {
            cardView?.unbind()
            boundCardId = viewModel.cardId()
        }

        bubbleView?.setOnClickListener { onCardTap(this, it) }
        cardView?.bind(message, viewModel.cardParams(), Runnable { onCommentTap(this) })

        // Without the custom-background switch, the plain bubble drawable is applied first; if a
        // message sequence exists it is replaced below.
        if (!customBackground) {
            cardView?.background = ChatBubbleDrawables.getBubbleBgOrNull(activity, isSelfMessage, false)
        }

        bubbleView?.setOnClickListener { onCardClick(this, it) }
        cardView?.bind(message, viewModel.cardParams(), Runnable { onCommentClick(this) })

        // With a sequence, the background is rebuilt from BubbleInfo carrying that sequence,
        // overwriting the drawable set above.
        if (messageSequence != null) {
            val params = BubbleInfo().apply {
                // With the topic-reply switch on, fullWidth is forced false whatever the adapter
                // helper reports for this holder.
                fullWidth = if (ChatFeatureSwitches.isTopicReplyDingBgFixEnabled()) {
                    false
                } else {
                    ChatAdapterHelper.isFullWidthHolder(this@NewDingCardRVViewHolderV2)
                }
                sequence = messageSequence
            }

            cardView?.background = ChatBubbleDrawables.createChatBubbleBg(activity, isSelfMessage, false, params)
        }
    }

    /**
     * Parent binding runs first so bubbleView is set. If bubbleView is not a ViewGroup, nothing
     * after the cast runs and cardView stays null, so later card binding is skipped.
     */
    override fun bindItemViews(itemView: View) {
        super.bindItemViews(itemView)

        val parentView = bubbleView as? ViewGroup ?: return
        val layoutParams = parentView.layoutParams
        layoutParams.width = ViewWidthUtils.getBubbleWidth(activity)
        parentView.layoutParams = layoutParams

        // The interaction stub uses itemView only as a layout-params parent and becomes the card's
        // content view; itemView must be a ViewGroup, or the cast throws.
        val cardParams = DingCardParams().apply {
            interactive = true
            contentView = LayoutInflater.from(activity).inflate(
                    R.layout.im_stub_topic_interaction,
                    itemView as ViewGroup,
                    false
            )
        }

        cardView = DingInterface.getInstance().createCardView(activity, cardParams)

        val icon: TextView = parentView.findViewById<IconFontTextView>(R.id.ift_ding_logo)
        // Only the old style sets the glyph in code, choosing lightning or ding from
        // DingInterface; the new style keeps the layout's glyph.
        if (!newStyleEnabled) {
            icon.setText(if (DingInterface.getInstance().useLightningIcon()) R.string.icon_ding_lightning_fill else R.string.icon_ding_ding_fill)
        }

        val cardContainer = parentView.findViewById<ViewGroup>(R.id.fl_ding_card_container)
        // Clearing first stops repeated calls from stacking cards; the card is then inserted at
        // index 0, ahead of any other children.
        cardContainer.removeAllViews()
        cardView?.apply { cardContainer.addView(this, 0) }
        if (newStyleEnabled) styleActionButton(itemView)
    }

    /**
     * Only NewDingCardV2ViewModel items reach the card binding; other view models get just the
     * parent binding.
     */
    override fun bindViewModel(viewModel: UserMsgViewModel) {
        super.bindViewModel(viewModel)
        if (viewModel is NewDingCardV2ViewModel) {
            bindCardModelV2(viewModel)
        }
    }

    /**
     * With customBackground off, the parent's reply background is used unchanged. With it on, a
     * drawable built from createBubbleParams goes on cardView instead, and nothing is set while
     * cardView is null.
     */
    override fun bindReplyBackground() {
        if (!customBackground) {
            super.bindReplyBackground()
            return
        }

        val params = createBubbleParams()
        cardView?.background = ChatBubbleDrawables.createChatBubbleBg(
                activity,
                isSelfMessage,
                false,
                params
        )
    }
}
