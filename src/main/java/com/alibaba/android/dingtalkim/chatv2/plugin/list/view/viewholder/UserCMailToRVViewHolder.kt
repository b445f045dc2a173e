/*
 * Holder for outgoing mail cards. It adds an AuthCardHelper on top of the shared mail binding: the
 * helper is created in initItemView and bound after the base bindViewModel with the activity,
 * message and special-conversation flag. create inflates the outgoing bubble layout into the
 * parent from InitParam without attaching it.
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

class UserCMailToRVViewHolder(initParam: InitParam, itemView: View) : UserCMailRVViewHolder(initParam, itemView) {
    /**
     * Null until initItemView runs; binding skips it while null.
     */
    var contentHolder: AuthCardHelper? = null

    override fun initItemView(itemView: View) {
        super.initItemView(itemView)
        // Built on the same item view, with the item listener passed through.
        contentHolder = AuthCardHelper.create(itemView, getItemListener())
    }

    override fun bindViewModel(viewModel: UserMsgViewModel) {
        super.bindViewModel(viewModel)
        // Runs after the mail fields are bound by the base class.
        contentHolder?.bind(activity, viewModel.getMessage(), isSpecialConversation)
    }

    override fun getLayoutResId(): Int = R.layout.chatting_item_to_third_party_v2

    companion object {
        @JvmStatic
        fun create(param: InitParam): UserCMailToRVViewHolder {
            val container = param.getParent()
            val layoutRes = getLayoutForBubble(param.bubbleType)
            val root = LayoutInflater.from(container.context).inflate(layoutRes, container, false)
            return UserCMailToRVViewHolder(param, root)
        }

        fun getLayoutForBubble(bubbleType: AbsChatViewHolder.ChatBubbleType): Int {
            // Delegates to the outgoing-side bubble lookup.
            return BubbleLayouts.getToLayout(bubbleType)
        }
    }
}
