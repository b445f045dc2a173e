package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.view.View
import unnamed.InitParam

/**
 * The greeting card shown when a chat opens from an advert or a shared page: its title and text;
 * a tap opens its page.
 */
class GreetingRVViewHolder(initParam: InitParam, itemView: View) :
    CardContentRVViewHolder(initParam, itemView) {
    companion object FACTORY {
        fun create(initParam: InitParam): GreetingRVViewHolder {
            return GreetingRVViewHolder(initParam, ChatRowInflater.inflateFrame(initParam, false))
        }
    }
}
