/*
 * From-side native card holder that inherits all binding from InteractiveCardFromRVViewHolder. It
 * swaps in its own layout and reports every message as long. create marks initParam as not-To,
 * then picks the layout: customLayoutId when it is nonzero, otherwise the From bubble layout for
 * the chat bubble type. It inflates that layout through ChatMsgItemViewFactory.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.view.View
import com.alibaba.android.dingtalkim.adapters.AbsChatViewHolder
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.ChatMsgItemViewFactory
import com.alibaba.wukong.im.Message
import unnamed.BubbleLayouts
import unnamed.InitParam
import unnamed.R

class NativeCardFromRVViewHolder(initParam: InitParam, itemView: View) :
    InteractiveCardFromRVViewHolder(initParam, itemView) {
    override fun getLayoutRes(): Int {
        return R.layout.chatting_item_from_card_opt_v2
    }

    /**
     * Returns true for every message, whatever its content.
     */
    override fun isLongMessage(message: Message): Boolean {
        return true
    }

    companion object {
        fun create(initParam: InitParam): NativeCardFromRVViewHolder {
            initParam.setIsTo(false)

            val parent = initParam.getParent()
            // takeIf turns 0 into null, so for example customLayoutId 0 falls back to
            // getLayoutRes(chatBubbleType), while any nonzero id is used as given.
            val layoutRes = initParam.customLayoutId.takeIf {
                it != 0
            } ?: getLayoutRes(
                initParam.chatBubbleType
            )

            val itemView =
                ChatMsgItemViewFactory.inflateItemView(parent.getContext(), layoutRes, parent)
            return NativeCardFromRVViewHolder(initParam, itemView)
        }

        fun getLayoutRes(chatBubbleType: AbsChatViewHolder.ChatBubbleType): Int {
            return BubbleLayouts.getFromLayout(chatBubbleType)
        }
    }
}
