/*
 * A received space file card: the shared card layout in the incoming frame.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.view.View
import unnamed.InitParam
import unnamed.R

/** A space file card received from someone else (incoming frame). */
class UserSpaceFromRVViewHolder(initParam: InitParam, itemView: View) : UserSpaceRVViewHolder(initParam, itemView) {

    /**
     * The sent side uses the same layout; only the frame differs.
     */
    override fun getLayoutRes(): Int = R.layout.chatting_item_space_file_card

    companion object {
        @JvmStatic
        fun from(initParam: InitParam): UserSpaceFromRVViewHolder =
            UserSpaceFromRVViewHolder(initParam, ChatRowInflater.inflateFrame(initParam, false))
    }
}
