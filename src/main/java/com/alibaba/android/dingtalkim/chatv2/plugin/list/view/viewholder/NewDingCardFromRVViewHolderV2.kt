/*
 * Picks the From-side ding card layout, v3 when isNewStyleEnabled is true and v2 otherwise, and
 * inherits all other behavior from NewDingCardRVViewHolderV2.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.view.View
import unnamed.InitParam
import unnamed.R

class NewDingCardFromRVViewHolderV2(initParam: InitParam, itemView: View) :
    NewDingCardRVViewHolderV2(initParam, itemView) {
    override fun getLayoutRes(): Int {
        return if (this.isNewStyleEnabled()) R.layout.chatting_item_new_ding_card_v3_from else R.layout.chatting_item_new_ding_card_v2_from
    }
}
