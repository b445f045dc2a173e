package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.view.View
import unnamed.InitParam

/**
 * The bubble of a link to a shared file, received; shown and opened like a link.
 */
class UserSpaceLinkFromRVViewHolder(initParam: InitParam, itemView: View) :
    UserLinkRVViewHolder(initParam, itemView) {
    companion object FACTORY {
        fun create(initParam: InitParam): UserSpaceLinkFromRVViewHolder {
            return UserSpaceLinkFromRVViewHolder(initParam, ChatRowInflater.inflateFrame(initParam, false))
        }
    }
}
