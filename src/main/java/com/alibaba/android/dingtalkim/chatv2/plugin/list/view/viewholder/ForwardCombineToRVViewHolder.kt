package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.view.View
import unnamed.InitParam

/**
 * The bubble of a forwarded chat history, sent by the user.
 */
class ForwardCombineToRVViewHolder(initParam: InitParam, itemView: View) :
    ForwardCombineRVViewHolder(initParam, itemView) {
    companion object FACTORY {
        fun create(initParam: InitParam): ForwardCombineToRVViewHolder {
            return ForwardCombineToRVViewHolder(initParam, ChatRowInflater.inflateFrame(initParam, true))
        }
    }
}
