/*
 * Builds the "to" video bubble. create inflates either the layout override from InitParam or a
 * layout picked by bubble type. bindItemViews then attaches an AuthCardHelper using the item
 * listener, and bindViewModel binds it after the video content using isSpecialConversation.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.view.LayoutInflater
import android.view.View
import com.alibaba.android.dingtalkim.adapters.AbsChatViewHolder
import com.alibaba.android.dingtalkim.adapters.AuthCardHelper
import unnamed.BubbleLayouts
import unnamed.InitParam
import unnamed.R
import unnamed.UserMsgViewModel

class UserVideoToRVViewHolder(param: InitParam, itemView: View) :
    UserVideoRVViewHolder(param, itemView) {

    /**
     * Null until bindItemViews runs, so bindViewModel skips the helper before that.
     */
    private var chatHelper: AuthCardHelper? = null

    override fun bindItemViews(view: View) {
        super.bindItemViews(view)
        chatHelper = AuthCardHelper.create(view, getItemListener())
    }

    override fun bindViewModel(viewModel: UserMsgViewModel) {
        super.bindViewModel(viewModel)
        chatHelper?.bind(activity, message, isSpecialConversation())
    }

    /**
     * A fixed layout, independent of the bubble-type layout that create inflates.
     */
    override fun getLayoutRes(): Int = R.layout.chatting_item_to_video

    companion object Factory {

        fun create(param: InitParam): UserVideoToRVViewHolder {
            val container = param.container()
            val layoutResOverride = param.layoutResOverride
            // a layout override of 0 means "not set"
            val layoutRes = layoutResOverride.takeIf { it != 0 } ?: getLayoutResId(param.bubbleType)
            val itemView = LayoutInflater.from(container.context)
                .inflate(layoutRes, container, false)
            return UserVideoToRVViewHolder(param, itemView)
        }

        fun getLayoutResId(chatBubbleType: AbsChatViewHolder.ChatBubbleType) =
            BubbleLayouts.getToLayoutRes(chatBubbleType)
    }
}
