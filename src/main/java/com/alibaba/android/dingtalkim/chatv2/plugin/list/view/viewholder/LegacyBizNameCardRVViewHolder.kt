/*
 * Shows a business name card message in either direction by replacing whatever the bubble view
 * holds with a BizNameCardViewImpl. Outgoing holders also get an AuthCardHelper, which is bound
 * with the special-conversation flag fixed to false. The factory picks the layout from the
 * explicit resource id, or else from the bubble type and the direction.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.view.View
import android.view.ViewGroup
import com.alibaba.android.dingtalkim.adapters.AuthCardHelper
import com.alibaba.android.dingtalkim.base.model.BizNameCardDo
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.ChatMsgItemViewFactory
import com.alibaba.android.dingtalkim.views.bizcard.BizNameCardViewImpl
import unnamed.BubbleLayouts
import unnamed.DisplayTypeUtils
import unnamed.InitParam
import unnamed.R
import unnamed.UserMsgViewModel

class LegacyBizNameCardRVViewHolder(
    initParam: InitParam,
    itemView: View,
    @JvmField val isOutgoing: Boolean,
) : AbsUserMsgRVViewHolder(initParam, itemView) {

    @JvmField
    var cardView: BizNameCardViewImpl? = null
    @JvmField
    var cardBinder: AuthCardHelper? = null

    override fun bindItemViews(itemView: View) {
        super.bindItemViews(itemView)
        // If the bubble view is not a ViewGroup, no card view is made and cardView stays null, so
        // bindViewModel shows no card data.
        val container = bubbleView as? ViewGroup ?: return
        // Clearing first keeps exactly one card view in the bubble.
        container.removeAllViews()
        BizNameCardViewImpl(activity).also(container::addView).also { cardView = it }
        if (isOutgoing) {
            cardBinder = AuthCardHelper.create(itemView, itemListener)
        }
    }

    override fun getLayoutRes() = if (isOutgoing) {
        R.layout.chatting_item_to_biz_namecard
    } else {
        R.layout.chatting_item_from_biz_namecard
    }

    override fun bindViewModel(viewModel: UserMsgViewModel) {
        super.bindViewModel(viewModel)
        cardView?.let {
            // Content that is not a BizNameCardDo is passed to the view as null.
            DisplayTypeUtils.getContentData(viewModel.getMessage()).also { bean ->
                it.setDataToView(bean as? BizNameCardDo)
            }
        }
        // Incoming holders never create cardBinder, so only outgoing messages are bound here.
        if (isOutgoing) {
            cardBinder?.bind(activity, viewModel.getMessage(), false)
        }
    }

    companion object Factory {
        fun create(initParam: InitParam, isOutgoing: Boolean): LegacyBizNameCardRVViewHolder {
            initParam.setOutgoing(isOutgoing)
            val parent = initParam.getParentView()
            // Layout order: a non-zero layoutResId wins. Otherwise the outgoing flag picks the
            // to-bubble layout for the bubble type, and an incoming message gets the from-bubble
            // layout.
            val itemView = ChatMsgItemViewFactory.inflateItemView(
                parent.context,
                initParam.layoutResId.takeUnless { it == 0 }
                    ?: isOutgoing.takeIf { it }?.let {
                        BubbleLayouts.getToBubbleLayout(initParam.bubbleType)
                    } ?: BubbleLayouts.getFromBubbleLayout(initParam.bubbleType),
                parent,
            )
            return LegacyBizNameCardRVViewHolder(initParam, itemView, isOutgoing)
        }
    }
}
