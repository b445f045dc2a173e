/*
 * Holds outgoing interactive cards: it picks the card layout by a gray config, creates an
 * AuthCardHelper when item views are bound and passes each message to it after the base binding.
 * Its factory marks the params as outgoing before inflating the item view.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.view.View
import com.alibaba.android.dingtalkim.adapters.AbsChatViewHolder
import com.alibaba.android.dingtalkim.adapters.AuthCardHelper
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.ChatMsgItemViewFactory
import unnamed.BubbleLayouts
import unnamed.R
import unnamed.FeatureSwitches2
import unnamed.ImGrayConfig
import unnamed.InitParam
import unnamed.UserMsgViewModel

open class InteractiveCardToRVViewHolder(
    initParam: InitParam,
    itemView: View) : InteractiveCardRVViewHolder(initParam, itemView) {
    @JvmField
    var contentBinder: AuthCardHelper? = null

    override fun getContentWidth2(): Int {
        // With the width fix on, a fixed-width bubble is set to the im_md_content_width dimension
        // instead of WRAP_CONTENT when the parent's setBaseCardWidth runs.
        if (!FeatureSwitches2.isNoAvatarCardWidthFixEnabled()) {
            return super.getContentWidth2()
        }
        // 卡片宽度限制 [R.dimen.im_md_content_width]
        return getDimensionPixelSize2(R.dimen.im_md_content_width)
    }

    override fun bindItemViews(itemView: View) {
        super.bindItemViews(itemView)
        contentBinder = AuthCardHelper.create(itemView, itemListener)
    }

    override fun getLayoutRes(): Int {
        return if (ImGrayConfig.isTopicGroupEnabled()) {
           R.layout.chatting_item_to_card_opt_v3
        } else {
            R.layout.chatting_item_to_card_opt_v2
        }
    }

    override fun bindViewModel(viewModel: UserMsgViewModel) {
        super.bindViewModel(viewModel)
        // This runs after super, so the base width and style are already in place. It does nothing
        // if bindItemViews has not created the helper.
        contentBinder?.apply {
            bind(activity, viewModel.getMessage(), isSpecialConversation)
        }
    }

    companion object Factory {
        fun create(initParam: InitParam): InteractiveCardToRVViewHolder
        {
            // This is set before inflation, so the params already describe an outgoing message
            // when the view and the holder are built.
            initParam.setOutgoing(true)
            val parent = initParam.getParentView()
            // A layoutResId of 0 means none was given, so the outgoing bubble layout for the
            // bubble type is used.
            val itemView = ChatMsgItemViewFactory.inflateItemView(
                parent.context,
                initParam.layoutResId.takeUnless { it == 0 }
                    ?: resolveBubbleLayout(initParam.bubbleType),
                parent,
            )
            return InteractiveCardToRVViewHolder(initParam, itemView)
        }

        fun resolveBubbleLayout(type: AbsChatViewHolder.ChatBubbleType?) = BubbleLayouts.getToBubbleLayout(type)
    }
}
