package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.method.LinkMovementMethod
import android.view.View
import com.alibaba.wukong.im.Message
import com.alibaba.wukong.im.MessageContent
import unnamed.BaseMsgViewModel
import unnamed.InitParam

/**
 * The bubble of a robot's markdown message: the markdown rendered as styled text, links tappable.
 */
open class RobotMarkdownRVViewHolder(initParam: InitParam, itemView: View) :
    TextContentRVViewHolder(initParam, itemView) {
    override fun initItemView(view: View) {
        super.initItemView(view)
        chattingContentView?.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun bindItem(viewModel: BaseMsgViewModel) {
        super.bindItem(viewModel)
        refreshBackground()
    }

    /** Draws the markdown's background: the message's own colour when it sets one. */
    open fun refreshBackground() {
        val view = getMarkdownBackgroundView() ?: return
        getCustomBackground()?.let { applyBubbleBackground(view, it) }
    }

    /** The view the markdown's background is drawn on: the bubble. */
    fun getMarkdownBackgroundView(): View? {
        return bubbleView
    }

    /** The background the message asks for ("bgColor" in its extension, as #RRGGBB), or null. */
    fun getCustomBackground(): Drawable? {
        val color = message?.extension(KEY_BG_COLOR)?.takeIf { it.isNotEmpty() } ?: return null
        return try {
            GradientDrawable().apply {
                setColor(Color.parseColor(color))
                cornerRadius = itemView.resources.displayMetrics.density * CORNER_RADIUS_DP
            }
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    override fun contentText(message: Message): CharSequence {
        return MarkdownText.render((message.messageContent() as? MessageContent.RobotMarkdownContent)?.text())
    }

    companion object FACTORY {
        private const val KEY_BG_COLOR = "bgColor"
        private const val CORNER_RADIUS_DP = 8f

        fun create(initParam: InitParam, isTo: Boolean): RobotMarkdownRVViewHolder {
            return RobotMarkdownRVViewHolder(initParam, ChatRowInflater.inflateFrame(initParam, isTo))
        }
    }
}
