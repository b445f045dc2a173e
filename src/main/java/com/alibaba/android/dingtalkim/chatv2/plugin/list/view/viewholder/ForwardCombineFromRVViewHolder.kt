/*
 * Shows a received forwarded chat history with the forward card's title and summary.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.view.View
import unnamed.InitParam

/**
 * The bubble of a forwarded chat history, received.
 */
class ForwardCombineFromRVViewHolder(initParam: InitParam, itemView: View) :
    ForwardCombineRVViewHolder(initParam, itemView) {
    companion object FACTORY {
        fun create(initParam: InitParam): ForwardCombineFromRVViewHolder {
            // false picks the frame of the receiving side, and inflateFrame stores that side on
            // the init param.
            return ForwardCombineFromRVViewHolder(initParam, ChatRowInflater.inflateFrame(initParam, false))
        }
    }
}
