/*
 * Concrete holder that NewDingCardViewHolder.create builds when isTo is false. It supplies only
 * the card item layout and inherits all view and card binding from its parent.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.view.View
import unnamed.InitParam
import unnamed.R

class NewDingCardFromViewHolder(
        initParam: InitParam,
        itemView: View
) : NewDingCardViewHolder(initParam, itemView) {
    override fun getLayoutRes(): Int {
        return R.layout.chatting_item_new_ding_card
    }
}
