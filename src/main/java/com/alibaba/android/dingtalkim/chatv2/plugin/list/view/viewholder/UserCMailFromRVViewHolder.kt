/*
 * Holder for incoming mail cards. create inflates the layout picked for the bubble type into the
 * parent from InitParam without attaching it, then wraps the view. getLayoutResId returns one
 * fixed layout whatever the bubble type.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.view.LayoutInflater
import android.view.View
import com.alibaba.android.dingtalkim.adapters.AbsChatViewHolder
import unnamed.BubbleLayouts
import unnamed.InitParam
import unnamed.R

class UserCMailFromRVViewHolder(initParam: InitParam, itemView: View) : UserCMailRVViewHolder(initParam, itemView) {

    override fun getLayoutResId(): Int = R.layout.chatting_item_from_third_party_v2

    companion object {
        @JvmStatic
        fun create(param: InitParam): UserCMailFromRVViewHolder {
            val container = param.getParent()
            val layoutRes = getLayoutForBubble(param.bubbleType)
            val root = LayoutInflater.from(container.context).inflate(layoutRes, container, false)
            return UserCMailFromRVViewHolder(param, root)
        }

        /**
         * Delegates to the incoming-side bubble lookup.
         */
        fun getLayoutForBubble(bubbleType: AbsChatViewHolder.ChatBubbleType): Int {
            return BubbleLayouts.getFromLayout(bubbleType)
        }
    }
}
