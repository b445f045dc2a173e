package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.view.View
import unnamed.InitParam

/**
 * The bubble of a link to a shared file, sent by the user; shown and opened like a link.
 */
class UserSpaceLinkToRVViewHolder(initParam: InitParam, itemView: View) :
    UserLinkRVViewHolder(initParam, itemView) {
    companion object FACTORY {
        fun create(initParam: InitParam): UserSpaceLinkToRVViewHolder {
            return UserSpaceLinkToRVViewHolder(initParam, ChatRowInflater.inflateFrame(initParam, true))
        }
    }
}
