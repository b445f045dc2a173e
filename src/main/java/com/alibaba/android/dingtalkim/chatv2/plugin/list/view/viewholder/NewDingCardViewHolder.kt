/*
 * Older card holder whose Factory inflates the to or from bubble layout and returns
 * NewDingCardToViewHolder or NewDingCardFromViewHolder. bindItemViews requires the bubble to be a
 * RelativeLayout: it sets the bubble width, creates a DingCardView and makes it the bubble's only
 * child. bindViewModel then binds that card for NewDingCardViewModel items, using boundCardId to
 * skip the unbind when the same card returns. There is no container, icon, action-button or
 * background handling here.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.alibaba.android.ding.base.interfaces.DingInterface
import com.alibaba.android.ding.base.objects.DingCardView
import com.alibaba.android.dingtalkim.adapters.AbsChatViewHolder
import com.alibaba.wukong.im.Message
import unnamed.DingCardParams
import unnamed.DensityUtils
import unnamed.InitParam
import unnamed.R
import unnamed.NewDingCardViewModel
import unnamed.UserMsgViewModel
import unnamed.BubbleLayouts
import unnamed.ViewWidthUtils

abstract class NewDingCardViewHolder(initParam: InitParam, itemView: View) : AbsUserMsgRVViewHolder(initParam, itemView) {

    var cardView: DingCardView? = null
    /**
     * 0 means no card yet; only ids above 0 are bound, so 0 never matches a real card.
     */
    var boundCardId = 0L

    companion object Factory {
        @JvmStatic
        fun create(initParam: InitParam, isTo: Boolean): AbsUserMsgRVViewHolder {
            initParam.setTo(isTo)
            val container = initParam.container
            val inflater = LayoutInflater.from(container.context)
            val itemView = inflater.inflate(layoutResource(initParam.bubbleType, isTo), container, false)

            return if (isTo) {
                NewDingCardToViewHolder(initParam, itemView)
            } else {
                NewDingCardFromViewHolder(initParam, itemView)
            }
        }

        @JvmStatic
        fun layoutResource(chatBubbleType: AbsChatViewHolder.ChatBubbleType, isTo: Boolean): Int {
            return if (isTo) {
                BubbleLayouts.getToLayoutRes(chatBubbleType)
            } else {
                BubbleLayouts.getFromLayoutRes(chatBubbleType)
            }
        }

        private fun onCardClick(holder: NewDingCardViewHolder, view: View) {
            holder.cardView?.handleClick()
        }

        /**
         * Receives the message captured at bind time instead of reading holder.message when fired.
         */
        private fun onCardComment(holder: NewDingCardViewHolder, message: Message) {
            holder.itemListener?.onComment(message)
        }
    }

    override fun bindItemViews(itemView: View) {
        super.bindItemViews(itemView)

        // A bubble that is not a RelativeLayout ends setup here, leaving cardView null so
        // bindCardModel returns early.
        val bubbleView = bubbleView as? RelativeLayout ?: return

        // Reassigning the same params object requests a relayout with the new width.
        bubbleView.layoutParams.apply {
            width = ViewWidthUtils.getBubbleWidth(activity)
            bubbleView.layoutParams = this
        }

        val cardParams = DingCardParams().apply {
            contentView = LayoutInflater.from(activity).inflate(
                    R.layout.im_stub_topic_interaction,
                    itemView as ViewGroup,
                    false
            )
        }

        cardView = DingInterface.getInstance().createCardView(activity, cardParams)

        // Removes everything the layout placed in the bubble, so the card becomes its only child.
        bubbleView.removeAllViews()
        cardView?.apply { bubbleView.addView(this) }
    }

    override fun bindViewModel(viewModel: UserMsgViewModel) {
        super.bindViewModel(viewModel)
        if (viewModel is NewDingCardViewModel) {
            bindCardModel(viewModel)
        }
    }

    /**
     * Acts only on tablet layouts with a positive card id after cardView exists. For example, ids
     * 5 then 7 unbind and store 7, while 5 then 5 bind again without unbinding.
     */
    private fun bindCardModel(viewModel: NewDingCardViewModel) {
        if (!DensityUtils.isTabletLayout(activity)) return

        // The comment callback reports the message bound at this point
        val message = this.message
        if (viewModel.cardId() <= 0 || cardView == null) return

        if (boundCardId != viewModel.cardId()) {
            cardView?.unbind()
            boundCardId = viewModel.cardId()
        }

        bubbleView?.setOnClickListener { onCardClick(this, it) }
        // Each call passes fresh card params from the view model, even when the card id is
        // unchanged.
        cardView?.bind(message, viewModel.cardParams(), Runnable { onCardComment(this, message) })
    }
}
