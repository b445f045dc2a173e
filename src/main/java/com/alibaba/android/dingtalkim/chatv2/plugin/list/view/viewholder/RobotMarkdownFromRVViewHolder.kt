/*
 * Shows an incoming robot markdown message and paints its markdown background view after the
 * superclass refresh. A custom background, when present, is used as is. Otherwise a bubble
 * drawable is built from the holder's bubble style and enabled flag.
 * FeatureSwitches2.isSwitchAt1200Enabled() picks between the v3 and v2 optimize layouts, and the
 * companion factory inflates a custom layout or one chosen by bubble type.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import com.alibaba.android.dingtalkim.adapters.AbsChatViewHolder
import com.alibaba.android.dingtalkim.adapters.ChatAdapterHelper
import unnamed.BubbleInfo
import unnamed.BubbleLayouts
import unnamed.ChatBubbleDrawables
import unnamed.FeatureSwitches2
import unnamed.InitParam
import unnamed.R

class RobotMarkdownFromRVViewHolder(initParam: InitParam, itemView: View) :
    RobotMarkdownRVViewHolder(initParam, itemView) {
    override fun refreshBackground() {
        super.refreshBackground()
        // Without a markdown background view nothing is painted here.
        val mdBackgroundView: View = getMarkdownBackgroundView() ?: return
        if (getCustomBackground() != null) {
            ViewCompat.setBackground(mdBackgroundView, getCustomBackground())
        } else {
            val bubble: BubbleInfo = BubbleInfo()
            bubble.bubbleStyle = ChatAdapterHelper.getBubbleStyle(this)
            bubble.enabled = enabledFlag
            // The second argument is false here rather than isSelfMessage(), and avatarOnRight
            // keeps the value BubbleInfo starts with.
            val bgDrawable: Drawable? = ChatBubbleDrawables.createChatBubbleBg(
                activity, false, false, bubble
            )
            applyBubbleBackground(mdBackgroundView, bgDrawable)
        }
    }

    override fun getLayoutId(): Int {
        return if (FeatureSwitches2.isSwitchAt1200Enabled()) {
            R.layout.chatting_item_from_markdown_text_v3_optimize
        } else {
            R.layout.chatting_item_from_markdown_text_v2_optimize
        }
    }

    companion object RobotMarkdownFromRVViewHolderFactory {
        fun create(initParam: InitParam): RobotMarkdownFromRVViewHolder {
            val parent: ViewGroup = initParam.getParent()
            // A custom layout id of 0 falls back to the layout of the bubble type
            val bubbleLayoutId: Int = initParam.customLayoutId?.takeIf { it != 0 } ?: getBubbleLayoutId(
                initParam.bubbleType
            )
            val itemView: View = LayoutInflater.from(parent.getContext())
                .inflate(bubbleLayoutId, parent, false)

            return RobotMarkdownFromRVViewHolder(initParam, itemView)
        }

        fun getBubbleLayoutId(chatBubbleType: AbsChatViewHolder.ChatBubbleType?): Int {
            // Uses getFromBubbleLayout where the outgoing holders use getToBubbleLayout.
            return BubbleLayouts.getFromBubbleLayout(chatBubbleType)
        }
    }
}
