/*
 * To-side native card holder built on InteractiveCardToRVViewHolder, which reports every message
 * as long. Its instance layout is chosen by the topic-group gray switch. create marks initParam as
 * To and inflates customLayoutId when nonzero, otherwise the To bubble layout, through
 * ChatMsgItemViewFactory.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.view.View
import com.alibaba.android.dingtalkim.adapters.AbsChatViewHolder
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.ChatMsgItemViewFactory
import com.alibaba.wukong.im.Message
import unnamed.BubbleLayouts
import unnamed.ImGrayConfig
import unnamed.InitParam
import unnamed.R

class NativeCardToRVViewHolder(initParam: InitParam, itemView: View) :
    InteractiveCardToRVViewHolder(initParam, itemView) {
    override fun getLayoutRes(): Int {
        // Uses the v3 card layout when the topic-group switch is on and the v2 card layout
        // otherwise.
        return if (ImGrayConfig.isTopicGroupEnabled()) R.layout.chatting_item_to_card_opt_v3 else R.layout.chatting_item_to_card_opt_v2
    }

    override fun isLongMessage(message: Message): Boolean {
        return true
    }

    companion object {
        fun create(initParam: InitParam): NativeCardToRVViewHolder {
            initParam.setIsTo(true)

            val parent = initParam.getParent()
            // A customLayoutId of 0 means unset and falls back to the bubble layout; any other id
            // wins.
            val layoutRes = initParam.customLayoutId.takeIf {
                it != 0
            } ?: getLayoutRes(
                initParam.chatBubbleType
            )

            val itemView =
                ChatMsgItemViewFactory.inflateItemView(parent.getContext(), layoutRes, parent)
            return NativeCardToRVViewHolder(initParam, itemView)
        }

        /**
         * This companion lookup serves only create and is separate from the instance getLayoutRes
         * above.
         */
        fun getLayoutRes(chatBubbleType: AbsChatViewHolder.ChatBubbleType): Int {
            return BubbleLayouts.getToLayout(chatBubbleType)
        }
    }
}
