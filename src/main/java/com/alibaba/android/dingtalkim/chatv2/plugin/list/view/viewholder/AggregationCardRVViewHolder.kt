/*
 * Shows an aggregated interactive card with no avatar. After the views are bound, it turns off
 * long press and parent touch interception on the card container, whichever of the two container
 * types it is. The companion inflates the item view and wraps it in this holder.
 * getCardRequestObject builds an aggregation request when the bound item is an aggregation message
 * with card content.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.view.View
import com.alibaba.android.dingtalk.interactivecard.datacenter.models.CardRequestObject
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.ChatMsgItemViewFactory
import com.alibaba.android.dingtalkim.views.InteractiveCardViewContainer
import com.alibaba.android.dingtalkim.views.InteractiveCardViewContainerV2
import unnamed.AggregationCardMessage
import unnamed.CardRequestObjectFactory
import unnamed.InitParam

/**
 * 聚合卡片
 */
class AggregationCardRVViewHolder(initParam: InitParam, itemView: View) :
    InteractiveCardNoAvatarRVViewHolder(
        initParam,
        itemView
    ) {

    override fun bindItemViews(view: View) {
        super.bindItemViews(view)
        //禁止长按
        (cardContainer as? InteractiveCardViewContainer)?.let {
            it.setDisbleLongPress(true)
            it.setDisableParentInterceptTouchEvent(true)
        }
        //V2卡片禁止长按
        (cardContainer as? InteractiveCardViewContainerV2)?.let {
            it.setDisbleLongPress(true)
            it.setDisableParentInterceptTouchEvent(true)
        }
    }

    companion object AggregationCardFactory {

        fun createHolder(initParam: InitParam): AggregationCardRVViewHolder {
            val parent = initParam.parent
            // A layoutId of 0 means none was given, so the layout for viewType is used instead.
            val layout =
                if (initParam.layoutId == 0) InteractiveCardNoAvatarRVViewHolder.getLayoutResId(initParam.viewType) else initParam.layoutId

            val view = ChatMsgItemViewFactory.inflateItemView(parent.context, layout, parent)
            return AggregationCardRVViewHolder(initParam, view)
        }
    }

    override fun getCardRequestObject(): CardRequestObject {
        val viewModel = chatItem
        // Any other item type falls back to the parent's request.
        if (viewModel !is AggregationCardMessage) {
            return super.getCardRequestObject()
        }
        // Missing card content also falls back to the parent's request.
        val interactiveCard = viewModel.cardContent ?: return super.getCardRequestObject()
        return CardRequestObjectFactory.createAggregationObject(
            viewModel.aggregationId,
            viewModel.aggregationType,
            interactiveCard
        )
    }

}
