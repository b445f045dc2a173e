/*
 * Older-style holder for isTo rows. It uses the shared card item layout, creates an AuthCardHelper
 * without extra params in bindItemViews, and rebinds it to each message after the parent's card
 * binding.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.view.View
import com.alibaba.android.dingtalkim.adapters.AuthCardHelper
import unnamed.InitParam
import unnamed.R
import unnamed.UserMsgViewModel

class NewDingCardToViewHolder(
        initParam: InitParam,
        itemView: View
) : NewDingCardViewHolder(initParam, itemView) {
    var cardAdapter: AuthCardHelper? = null

    override fun getLayoutRes(): Int {
        return R.layout.chatting_item_new_ding_card
    }

    override fun bindItemViews(itemView: View) {
        super.bindItemViews(itemView)
        cardAdapter = AuthCardHelper.create(itemView, itemListener)
    }

    override fun bindViewModel(viewModel: UserMsgViewModel) {
        super.bindViewModel(viewModel)
        cardAdapter?.bind(activity, message, isSpecialConversation)
    }
}
