/*
 * Shows a robot markdown message with no avatar. The factory turns the avatar off and always
 * inflates chatting_item_markdown_no_avatar_card, ignoring any custom layout or bubble type.
 * getAvatarViewId returns -1 instead of a view id.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import unnamed.InitParam
import unnamed.R

class RobotMarkdownNoAvatarExRVViewHolder(initParam: InitParam, itemView: View) :
    RobotMarkdownExRVViewHolder(initParam, itemView) {
    override fun getLayoutId(): Int {
        return R.layout.chatting_item_from_markdown_ex_text
    }

    override fun getAvatarViewId(): Int {
        // -1 is not a valid view id, so no avatar view is named for this layout.
        return -1
    }

    companion object RobotMarkdownNoAvatarExRVViewHolderFactory {
        fun create(initParam: InitParam): RobotMarkdownNoAvatarExRVViewHolder {
            initParam.setShowAvatar(false)
            val parent: ViewGroup = initParam.getParent()
            val itemView: View = LayoutInflater.from(parent.getContext())
                .inflate(
                    R.layout.chatting_item_markdown_no_avatar_card,
                    parent, false
                )
            return RobotMarkdownNoAvatarExRVViewHolder(initParam, itemView)
        }
    }
}
