/*
 * Holder for isTo rows in the V2 scheme. It picks the v3 or v2 layout from newStyleEnabled and
 * creates an AuthCardHelper tagged isDingCardV2 = "1" in bindItemViews.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.view.View
import com.alibaba.android.dingtalkim.adapters.AuthCardHelper
import unnamed.InitParam
import unnamed.R
import unnamed.UserMsgViewModel
import java.util.HashMap

class NewDingCardToRVViewHolderV2(
        initParam: InitParam,
        itemView: View
) : NewDingCardRVViewHolderV2(initParam, itemView) {
    var cardAdapter: AuthCardHelper? = null

    override fun getLayoutRes(): Int {
        return if (isNewStyleEnabled()) R.layout.chatting_item_new_ding_card_v3_to else R.layout.chatting_item_new_ding_card_v2_to
    }

    override fun bindItemViews(itemView: View) {
        super.bindItemViews(itemView)
        val params = HashMap<String, String>(1)
        params["isDingCardV2"] = "1"
        cardAdapter = AuthCardHelper.createWithParams(itemView, itemListener, params)
    }

    override fun bindViewModel(viewModel: UserMsgViewModel) {
        super.bindViewModel(viewModel)
        // Runs after the parent's card binding and is skipped if bindItemViews never created the
        // helper.
        cardAdapter?.bind(activity, message, isSpecialConversation)
    }
}
