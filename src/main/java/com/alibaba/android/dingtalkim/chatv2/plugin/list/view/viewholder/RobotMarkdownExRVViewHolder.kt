package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.view.View
import unnamed.BaseMsgViewModel
import unnamed.InitParam
import unnamed.R

/**
 * The bubble of a robot's extended markdown message (markdown with buttons); the markdown is
 * rendered as in RobotMarkdownRVViewHolder. Rows without an avatar answer -1 for its view id.
 */
open class RobotMarkdownExRVViewHolder(initParam: InitParam, itemView: View) :
    RobotMarkdownRVViewHolder(initParam, itemView) {

    /** How the bubble of the bound message is drawn. */
    class BubbleConfig(private val background: Boolean) {
        /** Whether the markdown sits on a bubble background (messages may ask for none). */
        fun showBackground(): Boolean = background
    }

    @JvmField
    var bubbleConfig = BubbleConfig(true)

    override fun bindItem(viewModel: BaseMsgViewModel) {
        bubbleConfig = BubbleConfig(viewModel.getMessage().extension(KEY_HIDE_BUBBLE) != "1")
        super.bindItem(viewModel)
    }

    /** The id of the row's avatar view; -1 for a row without one. */
    open fun getAvatarViewId(): Int {
        return R.id.chattting_avatar
    }

    override fun initItemView(view: View) {
        super.initItemView(view)
        val avatarId = getAvatarViewId()
        avatarView = if (avatarId == -1) null else view.findViewById(avatarId)
    }

    companion object FACTORY {
        private const val KEY_HIDE_BUBBLE = "hideBubble"

        fun create(initParam: InitParam, isTo: Boolean): RobotMarkdownExRVViewHolder {
            return RobotMarkdownExRVViewHolder(initParam, ChatRowInflater.inflateFrame(initParam, isTo))
        }
    }
}
